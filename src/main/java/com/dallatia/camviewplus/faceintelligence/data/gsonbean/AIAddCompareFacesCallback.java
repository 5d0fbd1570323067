package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The device's "AIAddCompareFacesCallback" reply, read by Gson; the session only hands it on.
 */
public class AIAddCompareFacesCallback extends AIMsgId {
}
