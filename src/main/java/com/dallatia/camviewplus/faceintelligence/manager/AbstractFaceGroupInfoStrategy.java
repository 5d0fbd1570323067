package com.dallatia.camviewplus.faceintelligence.manager;

import android.app.Application;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.google.gson.JsonObject;

/**
 * How face groups are read and written for one kind of device, over the face-parameter session.
 * The device's replies reach the session's data callbacks.
 */
public abstract class AbstractFaceGroupInfoStrategy {
    protected final Application application;
    protected final FaceIntelligenceUtil faceIntelligenceUtil;
    private int msgId;

    protected AbstractFaceGroupInfoStrategy(Application application, FaceIntelligenceUtil faceIntelligenceUtil) {
        this.application = application;
        this.faceIntelligenceUtil = faceIntelligenceUtil;
    }

    /** Asks for the device's face groups (the reply: aiGetGroupConfigCallback). */
    public RSDefine.RSErrorCode loadGroups() {
        return send("AI_getGroupConfig", new JsonObject());
    }

    /** Asks for the faces added to the group (the reply: aiGetAddedFacesCallback). */
    public RSDefine.RSErrorCode loadFaces(int groupId) {
        JsonObject data = new JsonObject();
        data.addProperty("GrpId", groupId);
        return send("AI_getAddedFaces", data);
    }

    private RSDefine.RSErrorCode send(String msgType, JsonObject data) {
        data.addProperty("MsgId", ++msgId);
        JsonObject message = new JsonObject();
        message.addProperty("msgType", msgType);
        message.add("data", data);
        return faceIntelligenceUtil.sendHumanFaceParam(message.toString());
    }
}
