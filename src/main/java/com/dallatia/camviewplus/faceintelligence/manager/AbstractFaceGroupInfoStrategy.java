package com.dallatia.camviewplus.faceintelligence.manager;

import android.app.Application;

import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

/**
 * How face groups are read and written for one kind of device, over the face-parameter session.
 */
public abstract class AbstractFaceGroupInfoStrategy {
    protected final Application application;
    protected final FaceIntelligenceUtil faceIntelligenceUtil;

    protected AbstractFaceGroupInfoStrategy(Application application, FaceIntelligenceUtil faceIntelligenceUtil) {
        this.application = application;
        this.faceIntelligenceUtil = faceIntelligenceUtil;
    }
}
