package com.dallatia.camviewplus.customwidget.talk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The talk button panel; its view model is injected by TalkView_MembersInjector.
 */
public class TalkView extends FrameLayout {
    TalkViewModel viewModel;

    public TalkView(Context context) {
        super(context);
    }
}
