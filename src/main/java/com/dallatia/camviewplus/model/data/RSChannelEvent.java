package com.dallatia.camviewplus.model.data;

/** A change of a channel posted on the EventBus; type 1: its abilities changed. */
public class RSChannelEvent {
    public static final int TYPE_ABILITY_CHANGE = 1;

    private final int eventType;
    private final RSChannel channel;

    public RSChannelEvent(int eventType, RSChannel channel) {
        this.eventType = eventType;
        this.channel = channel;
    }

    public int getEventType() {
        return eventType;
    }

    public RSChannel getChannel() {
        return channel;
    }
}
