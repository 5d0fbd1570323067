package com.dallatia.camviewplus.live.fling;

/** The player picker's model: the players and the current one are kept by FlingManager. */
public class FlingViewModel {
}
