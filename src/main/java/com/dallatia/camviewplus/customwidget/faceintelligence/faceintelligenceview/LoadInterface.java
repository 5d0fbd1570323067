package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

/** A screen that shows a loading indicator while a device request runs. */
public interface LoadInterface {
    void showLoading();

    void dismissLoading();
}
