package com.dallatia.camviewplus.customwidget.badgeview;

/**
 * A number badge drawn over a target view; the setters chain.
 */
public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setExactMode(boolean isExact);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeGravity(int gravity);
}
