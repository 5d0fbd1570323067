package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The device's "AIGetSnapedFacesCallback" reply, read by Gson; the session only hands it on.
 */
public class AIGetSnapedFacesCallback extends AIMsgId {
}
