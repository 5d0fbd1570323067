package com.dallatia.network.dallatia.bean;

/** A channel's floodlight, siren and red-blue light settings as the device answers them. */
public class Floodlight2AudioAlarmResponseBean extends Floodlight2AudioAlarmRequestBean {
}
