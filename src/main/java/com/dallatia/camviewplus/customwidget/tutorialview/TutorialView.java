package com.dallatia.camviewplus.customwidget.tutorialview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run tutorial overlay laid over a screen; hide() takes it away.
 */
public class TutorialView extends FrameLayout {

    public TutorialView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
