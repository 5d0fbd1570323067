// Stand-in for the WhisperLink SDK's service description
// (com.amazon.whisperlink.service.ServiceDescription): a service's name, access level, security
// bits and optional minimum version.
package com.amazon.whisperlink.service;

public class ServiceDescription {
    public String name;
    public int accessLevel;
    public int security;
    private short minVersion;
    private boolean hasMinVersion;

    public ServiceDescription(String name, int accessLevel, int security) {
        this.name = name;
        this.accessLevel = accessLevel;
        this.security = security;
    }

    public boolean hasMinimumVersion() {
        return hasMinVersion;
    }

    public short getMinimumVersion() {
        return minVersion;
    }

    public void setMinimumVersion(short version) {
        minVersion = version;
        hasMinVersion = true;
    }
}
