package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;

import org.json.JSONException;

/** A live view whose stream type can be changed. */
public interface PreviewControl {
    RSDefine.RSErrorCode changeStreamType(RSDefine.StreamType streamType) throws JSONException;
}
