/*
 * Declares seven parallel features (face, human/vehicle, PID, LCD, SOD, heat map and CC), each
 * with a query, an enable getter, an enable setter and a save, plus a channel setter, clear and
 * isNeedCheckRule. The setters and getters work on a loaded copy, so a feature is queried before
 * its flag is read, and setting the flag needs a save to reach the device.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

import com.dallatia.camviewplus.model.data.RSChannel;

/**
 * A channel's smart-detection settings: query loads a feature from the device, get/set read and
 * edit the loaded copy, save sends it back.
 */
public interface FaceIntelligenceInterface {
    /**
     * FaceIntelligencePanel calls this right after creating its manager and before it issues any
     * query.
     */
    void setRsChannel(RSChannel rsChannel);

    void clear();

    String queryFaceInfo();

    String queryCC();

    String queryHumanVehicle();

    String queryLCD();

    String queryPID();

    String querySOD();

    String queryHeatMap();

    boolean getSODEnable();

    boolean getCCEnable();

    boolean getHeatMapEnable();

    boolean getFaceEnable();

    boolean getPIDEnable();

    boolean getHumanVehicleEnable();

    boolean getLCDEnable();

    boolean isNeedCheckRule();

    /**
     * The panel ignores these return values and learns of a failed save only through
     * OnRequestCallback.onFailed(type, response).
     */
    boolean saveFaceInfo();

    boolean saveHumanVehicle();

    boolean savePID();

    boolean saveLCD();

    boolean saveSOD();

    boolean saveHeatMap();

    boolean saveCC();

    void setSODEnable(boolean enable);

    void setHeatMapEnable(boolean enable);

    void setCCEnable(boolean enable);

    void setFaceEnable(boolean enable);

    void setPIDEnable(boolean enable);

    void setHumanVehicleEnable(boolean enable);

    void setLCDEnable(boolean enable);
}
