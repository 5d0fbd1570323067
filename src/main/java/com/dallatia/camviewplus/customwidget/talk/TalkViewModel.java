package com.dallatia.camviewplus.customwidget.talk;

/**
 * The talk view's model, provided by Dagger.
 */
public class TalkViewModel {
}
