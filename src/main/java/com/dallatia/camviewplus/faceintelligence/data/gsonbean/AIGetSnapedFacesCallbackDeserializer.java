package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a AIGetSnapedFacesCallback reply; a reply that is not a JSON object is a parse error.
 */
public class AIGetSnapedFacesCallbackDeserializer implements JsonDeserializer<AIGetSnapedFacesCallback> {
    @Override
    public AIGetSnapedFacesCallback deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("not a AIGetSnapedFacesCallback reply: " + json);
        }
        return new Gson().fromJson(json, AIGetSnapedFacesCallback.class);
    }
}
