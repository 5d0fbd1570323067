package com.dallatia.camviewplus.customwidget.talk;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.sdkwrapper.callback.TalkCallback;

/**
 * Talk start hook; this implementation never starts talk and always returns false.
 */
public final class TalkHelper {
    /**
     * All four arguments are ignored; callers must treat false as no talk session being started.
     */
    public static boolean startTalk(TalkFunction talkFunction, RSDevice rsDevice, int mStreamChannel, TalkCallback talkCallback) {
        return false;
    }
}
