package com.dallatia.camviewplus.usermanager.register.util;

/** A country or region: its ISO 3166 two-letter code and its name. */
public class CountryBean {
    public String ISO2;
    private final String name;

    public CountryBean(String iso2, String name) {
        this.ISO2 = iso2;
        this.name = name;
    }

    public String getIso2() {
        return ISO2;
    }

    public String getName() {
        return name;
    }
}
