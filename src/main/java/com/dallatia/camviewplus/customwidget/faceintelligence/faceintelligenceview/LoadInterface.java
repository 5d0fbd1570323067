package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

/** Shows and hides the loading indicator while a request runs. */
public interface LoadInterface {
    void showLoading();

    void dismissLoading();
}
