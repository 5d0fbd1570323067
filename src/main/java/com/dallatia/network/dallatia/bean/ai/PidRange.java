package com.dallatia.network.dallatia.bean.ai;

/** The range (schema) of the PID settings. */
public class PidRange extends ItemsRange {
}
