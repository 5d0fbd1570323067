package com.dallatia.network.dallatia.bean.ai;

/** The range (schema) of the LCD settings. */
public class LcdRange extends ItemsRange {
}
