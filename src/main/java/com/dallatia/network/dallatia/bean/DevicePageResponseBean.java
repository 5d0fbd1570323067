package com.dallatia.network.dallatia.bean;

/** The pages (menus) the device offers; the app looks for feature names in it. */
public class DevicePageResponseBean {
    private java.util.List<String> pages;

    public java.util.List<String> getPages() {
        return pages;
    }

    public void setPages(java.util.List<String> pages) {
        this.pages = pages;
    }

    @Override
    public String toString() {
        return "DevicePageResponseBean{pages=" + pages + "}";
    }
}
