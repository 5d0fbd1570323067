package com.dallatia.camviewplus.playback;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;

import java.util.List;

/**
 * What to play back from a device's records: the channel, the span ("yyyy-MM-dd HH:mm:ss"), the
 * stream, the window cell it plays in, the record types to draw and the file path it came from.
 */
public class BasePlaybackInfo {
    private final RSChannel mChannel;
    private final String mStartTime;
    private String mEndTime;
    private final RSDefine.StreamType mStreamType;
    private final int mChannelSelectedInWindow;
    private final List<Integer> mDrawSomeThing;
    private final List<String> mRecordTypeArr;
    private final String mPath;

    public BasePlaybackInfo(RSChannel channel, String startTime, RSDefine.StreamType streamType, int channelSelectedInWindow,
                            List<Integer> drawSomeThing, List<String> recordTypeArr, String path) {
        mChannel = channel;
        mStartTime = startTime;
        mStreamType = streamType;
        mChannelSelectedInWindow = channelSelectedInWindow;
        mDrawSomeThing = drawSomeThing;
        mRecordTypeArr = recordTypeArr;
        mPath = path;
    }

    public RSChannel getmChannel() {
        return mChannel;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String endTime) {
        mEndTime = endTime;
    }

    public RSDefine.StreamType getmStreamType() {
        return mStreamType;
    }
}
