package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The device's "AIGetAddedFacesCallback" reply, read by Gson; the session only hands it on.
 */
public class AIGetAddedFacesCallback extends AIMsgId {
}
