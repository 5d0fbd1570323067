package com.dallatia.camviewplus.model;

/** One stream choice in a list: item is the stream number as text, name its label. */
public class StreamItemModel {
    private String item;
    private String name;

    public StreamItemModel(String item, String name) {
        this.item = item;
        this.name = name;
    }

    public String getItem() {
        return item;
    }

    public String getName() {
        return name;
    }
}
