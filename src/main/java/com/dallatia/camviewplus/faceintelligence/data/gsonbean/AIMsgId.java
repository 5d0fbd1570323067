package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The message type every face-parameter reply carries.
 */
public class AIMsgId {
    private String msgType;

    public String getMsgType() {
        return msgType;
    }
}
