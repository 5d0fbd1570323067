/*
 * Carries an event type and, depending on the constructor, either a payload object or a sub-type
 * with a boolean flag. Fields the chosen constructor does not set stay null or false.
 */
package com.dallatia.camviewplus.model.data;

/** An app event posted on the EventBus: its type and an optional object. */
public class ActionEvent {
    private final RSDefine.ActionEventType eventType;
    /**
     * Null unless the two-argument constructor supplied it.
     */
    private Object object;
    /**
     * Set only by the three-argument constructor, together with flag.
     */
    private RSDefine.ActionEventType subType;
    private boolean flag;

    public ActionEvent(RSDefine.ActionEventType eventType) {
        this.eventType = eventType;
    }

    public ActionEvent(RSDefine.ActionEventType eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    public ActionEvent(RSDefine.ActionEventType eventType, RSDefine.ActionEventType subType, boolean flag) {
        this.eventType = eventType;
        this.subType = subType;
        this.flag = flag;
    }

    public RSDefine.ActionEventType getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }

    public RSDefine.ActionEventType getSubType() {
        return subType;
    }

    public boolean isFlag() {
        return flag;
    }
}
