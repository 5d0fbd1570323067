/*
 * Lays a translucent full-screen layer over an activity's content and puts a white text hint
 * beside each target view. The Builder collects targets, attaches the overlay to the content
 * frame, and then calls setViewTargets, which turns window coordinates into margins. A tap
 * anywhere on the layer, or a call to hide, takes it away.
 */
package com.dallatia.camviewplus.customwidget.tutorialview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A first-run tutorial overlay laid over a screen: a dimmed layer with a hint beside each target
 * view; a tap or hide() takes it away.
 */
public class TutorialView extends FrameLayout {

    public TutorialView(Context context) {
        super(context);
        // Black at alpha 0xB0 dims the screen but leaves it visible behind the hints.
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        // Because the layer is clickable, it takes every tap, and the views underneath get none
        // while it is shown.
        setClickable(true);
        setOnClickListener(v -> hide());
    }

    public void hide() {
        setVisibility(GONE);
        // On a second call the parent is already null, so only the visibility is set again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Shows a hint for each target that the screen shows, in the order given. */
    public void setViewTargets(TutorialViewTarget... viewTargets) {
        // Clearing first means a repeated call replaces the hints instead of adding to them.
        removeAllViews();
        int[] origin = new int[2];
        // Target locations are window coordinates, so subtracting the overlay's own location turns
        // them into offsets inside the overlay.
        getLocationInWindow(origin);
        for (TutorialViewTarget target : viewTargets) {
            if (target.getView() == null) {
                continue;
            }
            TextView hint = new TextView(getContext());
            hint.setText(target.getText());
            hint.setTextColor(Color.WHITE);
            int[] at = new int[2];
            target.getView().getLocationInWindow(at);
            at[0] -= origin[0];
            at[1] -= origin[1];
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            int below = at[1] + target.getView().getHeight();
            // Take a 40-pixel-high target at offset (100, 220) with size 60. Position 0 puts the
            // hint at top 260, position 2 at top 160, and position 1 at left 40 and top 220; any
            // other position uses the target's top-left corner. Clamping at 0 keeps the margins
            // from going negative.
            params.topMargin = target.getPosition() == 2 ? Math.max(0, at[1] - target.getSize()) : target.getPosition() == 0 ? below : at[1];
            params.leftMargin = target.getPosition() == 1 ? Math.max(0, at[0] - target.getSize()) : at[0];
            addView(hint, params);
        }
    }

    /** Builds an overlay over the activity's content. */
    public static class Builder {
        private final Activity activity;
        private final List<TutorialViewTarget> targets = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setViewTargets(TutorialViewTarget... viewTargets) {
            targets.addAll(Arrays.asList(viewTargets));
            return this;
        }

        public TutorialView build() {
            TutorialView view = new TutorialView(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The overlay is attached before setViewTargets reads window locations.
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setViewTargets(targets.toArray(new TutorialViewTarget[0]));
            return view;
        }
    }
}
