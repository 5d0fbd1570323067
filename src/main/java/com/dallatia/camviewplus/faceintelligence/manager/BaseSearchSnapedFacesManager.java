package com.dallatia.camviewplus.faceintelligence.manager;

/** Searches of the device's snapped AI objects. */
public abstract class BaseSearchSnapedFacesManager {
    /** The search engine that snapped objects are searched with. */
    public static final int SEARCH_ENGINE = 0;
}
