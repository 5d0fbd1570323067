/*
 * Makes Gson reject a snapped-objects reply that is an array, string or number. It throws a
 * JsonParseException that carries the raw text.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a AIGetSnapedObjectsCallback reply; a reply that is not a JSON object is a parse error.
 */
public class AIGetSnapedObjectsCallbackDeserializer implements JsonDeserializer<AIGetSnapedObjectsCallback> {
    @Override
    public AIGetSnapedObjectsCallback deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("not a AIGetSnapedObjectsCallback reply: " + json);
        }
        // A new Gson, which does not have this deserializer, reads the object, so the call does
        // not come back here.
        return new Gson().fromJson(json, AIGetSnapedObjectsCallback.class);
    }
}
