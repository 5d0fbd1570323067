package com.dallatia.network.dallatia.bean.ai;

/** The device's heat map settings, per channel. */
public class HeatMapResponse extends SwitchResponseBean {
}
