package com.dallatia.camviewplus.live.cast;

import com.dallatia.camviewplus.model.data.RSChannel;

public interface CastChannelListener {

    /**
     * Values passed as channelMode to onCastChannel.
     */
    int MODE_PRIMARY = 0;
    int MODE_SECONDARY = 1;

    /**
     * Casts the given channel.
     *
     * @param channel channel model
     * @param channelMode 0 for primary, 1 for secondary
     */
    void onCastChannel(RSChannel channel, int channelMode);
}
