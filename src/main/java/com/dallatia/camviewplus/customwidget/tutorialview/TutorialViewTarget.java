package com.dallatia.camviewplus.customwidget.tutorialview;

import android.app.Activity;
import android.view.View;

/**
 * One target of a tutorial overlay: a view of the screen (by id) and the hint shown beside it.
 * Position: 0 below the view, 1 to its left, 2 above it; size: the highlight's radius in dp;
 * rectangle: the highlight is the view's rectangle rather than a circle.
 */
public class TutorialViewTarget {
    private final View view;
    private final String text;
    private final int position;
    private final int size;
    private final boolean rectangle;

    public TutorialViewTarget(int viewId, Activity activity, int textRes, int position, int size, boolean rectangle) {
        this.view = activity.findViewById(viewId);
        this.text = activity.getString(textRes);
        this.position = position;
        this.size = size;
        this.rectangle = rectangle;
    }

    /** The target view, or null when the screen does not show it. */
    public View getView() {
        return view;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public boolean isRectangle() {
        return rectangle;
    }
}
