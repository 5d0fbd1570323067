package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The device's "AIGetExtFacesCallback" reply, read by Gson; the session only hands it on.
 */
public class AIGetExtFacesCallback extends AIMsgId {
}
