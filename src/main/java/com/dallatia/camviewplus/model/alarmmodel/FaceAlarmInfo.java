package com.dallatia.camviewplus.model.alarmmodel;

/** The face match of a face alarm, stored as JSON in the alarm row. */
public class FaceAlarmInfo {
    private String name;
    private String groupName;
    private int similarity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }
}
