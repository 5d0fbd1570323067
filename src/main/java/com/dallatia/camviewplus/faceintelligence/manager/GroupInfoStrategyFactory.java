/*
 * Returns a bare anonymous subclass, so every device gets the base loadGroups and loadFaces
 * requests.
 */
package com.dallatia.camviewplus.faceintelligence.manager;

import android.app.Application;

import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

/**
 * Builds the face-group strategy for the session's device.
 */
public class GroupInfoStrategyFactory {
    public static AbstractFaceGroupInfoStrategy build(Application application, FaceIntelligenceUtil faceIntelligenceUtil) {
        return new AbstractFaceGroupInfoStrategy(application, faceIntelligenceUtil) {
        };
    }
}
