/*
 * Builds a face-playback request by passing the channel, start time, stream type, window slot,
 * draw list and path to the base playback info, with null for the remaining argument, and then
 * storing the end time through the inherited setter.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.playback.BasePlaybackInfo;

import java.util.List;

public class FacePlaybackInfo extends BasePlaybackInfo {

    public FacePlaybackInfo(RSChannel rsChannel,
                            String startTime,
                            String endTime,
                            RSDefine.StreamType streamType,
                            int channelSelectedInWindow,
                            List<Integer> drawSomeThing,
                            String path) {

        super(rsChannel, startTime, streamType, channelSelectedInWindow, drawSomeThing, null, path);
        setmEndTime(endTime);
    }
}
