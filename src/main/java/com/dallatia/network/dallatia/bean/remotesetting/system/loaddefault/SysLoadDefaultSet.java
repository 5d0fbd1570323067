/*
 * Builds a restore-defaults request from fifteen Boolean section flags plus a nested
 * authentication object holding a cipher and a key sequence number. The flags match the fields of
 * SysLoadDefaultRange by name. Every field is a wrapper or reference, so an unset flag stays null,
 * and Gson with default settings leaves null fields out of the JSON it writes. The class defines
 * no equals or hashCode, and its toString prints only the section flags.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault;

/** Restores the chosen sections to defaults, authenticated by the PBKDF2 cipher of the password. */
public class SysLoadDefaultSet {
    /**
     * Boolean rather than boolean keeps three states: true, false and null. Under Gson's default
     * settings, a null flag is omitted from the output, while false is written as false.
     */
    private Boolean ai;
    private Boolean alarm;
    private Boolean attendance;
    private Boolean channel;
    private Boolean device;
    private Boolean event;
    private Boolean thermal;
    private Boolean intelligent;
    private Boolean network;
    private Boolean exceptNetworkParam;
    private Boolean record;
    private Boolean storage;
    private Boolean system;
    private Boolean systemMaintain;
    private Boolean ptz;
    /**
     * Inside this class the name resolves to the nested BaseSecondaryAuthentication declared
     * below. The object held by SysLoadDefaultCloud, whose type comes from the bean package,
     * cannot be passed here directly.
     */
    private BaseSecondaryAuthentication baseSecondaryAuthentication;

    public Boolean getAi() {
        return ai;
    }

    public void setAi(Boolean ai) {
        this.ai = ai;
    }

    public Boolean getAlarm() {
        return alarm;
    }

    public void setAlarm(Boolean alarm) {
        this.alarm = alarm;
    }

    public Boolean getAttendance() {
        return attendance;
    }

    public void setAttendance(Boolean attendance) {
        this.attendance = attendance;
    }

    public Boolean getChannel() {
        return channel;
    }

    public void setChannel(Boolean channel) {
        this.channel = channel;
    }

    public Boolean getDevice() {
        return device;
    }

    public void setDevice(Boolean device) {
        this.device = device;
    }

    public Boolean getEvent() {
        return event;
    }

    public void setEvent(Boolean event) {
        this.event = event;
    }

    public Boolean getThermal() {
        return thermal;
    }

    public void setThermal(Boolean thermal) {
        this.thermal = thermal;
    }

    public Boolean getIntelligent() {
        return intelligent;
    }

    public void setIntelligent(Boolean intelligent) {
        this.intelligent = intelligent;
    }

    public Boolean getNetwork() {
        return network;
    }

    public void setNetwork(Boolean network) {
        this.network = network;
    }

    public Boolean getExceptNetworkParam() {
        return exceptNetworkParam;
    }

    public void setExceptNetworkParam(Boolean exceptNetworkParam) {
        this.exceptNetworkParam = exceptNetworkParam;
    }

    public Boolean getRecord() {
        return record;
    }

    public void setRecord(Boolean record) {
        this.record = record;
    }

    public Boolean getStorage() {
        return storage;
    }

    public void setStorage(Boolean storage) {
        this.storage = storage;
    }

    public Boolean getSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    public Boolean getSystemMaintain() {
        return systemMaintain;
    }

    public void setSystemMaintain(Boolean systemMaintain) {
        this.systemMaintain = systemMaintain;
    }

    public Boolean getPtz() {
        return ptz;
    }

    public void setPtz(Boolean ptz) {
        this.ptz = ptz;
    }

    public BaseSecondaryAuthentication getBaseSecondaryAuthentication() {
        return baseSecondaryAuthentication;
    }

    public void setBaseSecondaryAuthentication(BaseSecondaryAuthentication baseSecondaryAuthentication) {
        this.baseSecondaryAuthentication = baseSecondaryAuthentication;
    }

    /**
     * Concatenates the fifteen flags in declaration order and prints null for unset ones, for
     * example "SysLoadDefaultSet{ai=true, alarm=null, ...}". baseSecondaryAuthentication is not
     * included, so the cipher never appears in this string.
     */
    @Override
    public String toString() {
        return "SysLoadDefaultSet{" + "ai=" + ai + ", " + "alarm=" + alarm + ", " + "attendance=" + attendance + ", " + "channel=" + channel + ", " + "device=" + device + ", " + "event=" + event + ", " + "thermal=" + thermal + ", " + "intelligent=" + intelligent + ", " + "network=" + network + ", " + "exceptNetworkParam=" + exceptNetworkParam + ", " + "record=" + record + ", " + "storage=" + storage + ", " + "system=" + system + ", " + "systemMaintain=" + systemMaintain + ", " + "ptz=" + ptz + "}";
    }

    /** The cipher of the password and the key's sequence number. */
    public static class BaseSecondaryAuthentication {
        /**
         * Kept as an opaque string; this class neither computes nor checks it.
         */
        private String cipher;
        /**
         * Integer so that an unset seq stays null. Under default Gson settings it is then dropped
         * from the output rather than sent as 0.
         */
        private Integer seq;

        public String getCipher() {
            return cipher;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

    }
}
