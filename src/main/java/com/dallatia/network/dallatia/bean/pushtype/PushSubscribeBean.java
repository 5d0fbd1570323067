package com.dallatia.network.dallatia.bean.pushtype;

/** A device's push subscription as the HTTP API reports it. */
public class PushSubscribeBean {
}
