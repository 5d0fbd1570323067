/*
 * Carries the reset page's values as a plain mutable bean: the disk-format switch, the chosen
 * reset modes, a factory type and an authentication object. It has no validation and no equality
 * methods.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault;

import java.util.List;

import bean.BaseSecondaryAuthentication;

/** The reset page: reset modes offered, formatting the disks, and a factory-type reset order. */
public class SysLoadDefaultCloud {
    private Boolean formatHddSwitch;
    /**
     * A flat list of mode strings. In SysLoadDefaultCloudRange, by contrast, the offered modes sit
     * two "items" levels deep.
     */
    private List<String> resetMode;
    private String factoryType;
    /**
     * Typed with the BaseSecondaryAuthentication imported from the bean package, not the class
     * nested in SysLoadDefaultSet. A value of one type cannot be assigned to the other.
     */
    private BaseSecondaryAuthentication baseSecondaryAuthentication;

    public Boolean getFormatHddSwitch() {
        return formatHddSwitch;
    }

    public void setFormatHddSwitch(Boolean formatHddSwitch) {
        this.formatHddSwitch = formatHddSwitch;
    }

    public List<String> getResetMode() {
        return resetMode;
    }

    public void setResetMode(List<String> resetMode) {
        this.resetMode = resetMode;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public BaseSecondaryAuthentication getBaseSecondaryAuthentication() {
        return baseSecondaryAuthentication;
    }

    public void setBaseSecondaryAuthentication(BaseSecondaryAuthentication baseSecondaryAuthentication) {
        this.baseSecondaryAuthentication = baseSecondaryAuthentication;
    }
}
