package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The device's "AIGetSnapedObjectsCallback" reply, read by Gson; the session only hands it on.
 */
public class AIGetSnapedObjectsCallback extends AIMsgId {
}
