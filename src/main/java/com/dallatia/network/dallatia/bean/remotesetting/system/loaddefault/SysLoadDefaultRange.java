/*
 * Lists which default-restore sections the device offers, as fifteen Object fields with plain
 * getters and setters. The same fifteen names, in the same order, appear as Boolean flags in
 * SysLoadDefaultSet.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault;

/** The sections of the device's settings that can be restored to defaults (present = offered). */
public class SysLoadDefaultRange {
    /**
     * Each field is Object, so Gson accepts whatever value sits under the key. Any non-null value
     * counts, so even an empty object {} or a JSON false leaves the field non-null.
     */
    private Object ai;
    private Object alarm;
    private Object attendance;
    private Object channel;
    private Object device;
    private Object event;
    private Object thermal;
    private Object intelligent;
    private Object network;
    /**
     * exceptNetworkParam is a section key of its own, separate from network; nothing in this class
     * links the two.
     */
    private Object exceptNetworkParam;
    private Object record;
    private Object storage;
    private Object system;
    private Object systemMaintain;
    private Object ptz;

    /**
     * The getters return the raw parsed value. A null means the key was either absent or
     * explicitly null in the JSON, and this class cannot tell those two cases apart.
     */
    public Object getAi() {
        return ai;
    }

    public void setAi(Object ai) {
        this.ai = ai;
    }

    public Object getAlarm() {
        return alarm;
    }

    public void setAlarm(Object alarm) {
        this.alarm = alarm;
    }

    public Object getAttendance() {
        return attendance;
    }

    public void setAttendance(Object attendance) {
        this.attendance = attendance;
    }

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public Object getDevice() {
        return device;
    }

    public void setDevice(Object device) {
        this.device = device;
    }

    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

    public Object getThermal() {
        return thermal;
    }

    public void setThermal(Object thermal) {
        this.thermal = thermal;
    }

    public Object getIntelligent() {
        return intelligent;
    }

    public void setIntelligent(Object intelligent) {
        this.intelligent = intelligent;
    }

    public Object getNetwork() {
        return network;
    }

    public void setNetwork(Object network) {
        this.network = network;
    }

    public Object getExceptNetworkParam() {
        return exceptNetworkParam;
    }

    public void setExceptNetworkParam(Object exceptNetworkParam) {
        this.exceptNetworkParam = exceptNetworkParam;
    }

    public Object getRecord() {
        return record;
    }

    public void setRecord(Object record) {
        this.record = record;
    }

    public Object getStorage() {
        return storage;
    }

    public void setStorage(Object storage) {
        this.storage = storage;
    }

    public Object getSystem() {
        return system;
    }

    public void setSystem(Object system) {
        this.system = system;
    }

    public Object getSystemMaintain() {
        return systemMaintain;
    }

    public void setSystemMaintain(Object systemMaintain) {
        this.systemMaintain = systemMaintain;
    }

    public Object getPtz() {
        return ptz;
    }

    public void setPtz(Object ptz) {
        this.ptz = ptz;
    }
}
