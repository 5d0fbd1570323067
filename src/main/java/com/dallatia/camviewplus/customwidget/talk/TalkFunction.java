package com.dallatia.camviewplus.customwidget.talk;

/**
 * A talk the user can start from the talk view.
 */
public interface TalkFunction {
}
