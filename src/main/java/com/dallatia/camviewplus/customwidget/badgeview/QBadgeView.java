/*
 * Draws a number badge as a pill in one corner of a target view. bindTarget places the badge in a
 * frame over the target. The setters then change the paints or fields and invalidate, so the next
 * onDraw picks up the change. getBadgeText decides what is drawn, and onDraw sizes and places the
 * pill from the text size and the gravity.
 */
package com.dallatia.camviewplus.customwidget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A Badge as a view. bindTarget wraps the target in a frame (in the target's place and with its
 * layout params) and lays the badge over it; binding again to the same target replaces the
 * earlier badge. A number of 0 or less shows nothing; outside exact mode numbers over 99 show
 * as "99+".
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private boolean exact;
    /**
     * By default the badge goes in the top corner on the end side, resolved for the layout
     * direction when drawn.
     */
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp converted to pixels; the pill's height and width both follow from this size.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Badge bindTarget(View targetView) {
        // A target without a parent falls through both branches, and the badge is returned
        // unattached.
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent instanceof BadgeContainer) {
            // Counts down so that removing a badge does not shift the children still to be
            // checked.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof QBadgeView) {
                    parent.removeViewAt(i);
                }
            }
            parent.addView(this, matchParent());
        } else if (parent != null) {
            // The frame takes the target's index and layout params so it sits where the target
            // was; the target and the badge then both fill the frame.
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            parent.addView(container, index, params);
            container.addView(targetView, matchParent());
            container.addView(this, matchParent());
        }
        return this;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The text the badge shows, or null when it shows nothing.
     */
    String getBadgeText() {
        if (badgeNumber <= 0) {
            return null;
        }
        // For example, 0 or -3 show nothing, and 150 shows "99+", or "150" in exact mode.
        return !exact && badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getBadgeText();
        if (text == null) {
            return;
        }
        float height = textPaint.getTextSize() * 1.6f;
        // At least as wide as it is tall, so short text draws a circle: with text size 33 px the
        // height is 52.8, and text measuring 20 px gives 20 + 26.4 = 46.4, so the width stays
        // 52.8.
        float width = Math.max(height, textPaint.measureText(text) + height / 2);
        // START and END are resolved to LEFT or RIGHT for the layout direction; any other
        // horizontal value centres the badge.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? 0
                : horizontal == Gravity.RIGHT ? getWidth() - width : (getWidth() - width) / 2;
        // Vertical gravity is used as given: TOP, BOTTOM, or centred for anything else.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.TOP ? 0
                : vertical == Gravity.BOTTOM ? getHeight() - height : (getHeight() - height) / 2;
        canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2,
                backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, left + width / 2,
                top + height / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        // Each setter invalidates so the change shows on the next draw, and returns this so calls
        // can be chained.
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    /**
     * The frame that holds a target and its badge.
     */
    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
