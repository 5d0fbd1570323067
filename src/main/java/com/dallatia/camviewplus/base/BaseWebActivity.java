package com.dallatia.camviewplus.base;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A screen showing a local web page in a WebView. The page and the screen talk through a
 * JavaScript bridge; the progress dialog of DialogBaseActivity covers the page while it waits.
 */
public abstract class BaseWebActivity extends DialogBaseActivity {
    protected WebView mWebView;

    @Override
    protected void onDestroy() {
        // The WebView was made with the application context, so it is taken out and destroyed here.
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
