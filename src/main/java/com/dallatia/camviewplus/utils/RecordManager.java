package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.functions.PreviewSession;
import com.dallatia.camviewplus.model.data.RSDefine;

/** Records live streams to files. */
public enum RecordManager {
    INSTANCE;

    /** Starts writing the preview to path (its cover picture to coverPath). */
    public RSDefine.RSErrorCode startRecord(PreviewSession session, String path, String coverPath) {
        return session.startRecord(path, coverPath);
    }

    public RSDefine.RSErrorCode stopRecord(PreviewSession session) {
        return session.stopRecord();
    }
}
