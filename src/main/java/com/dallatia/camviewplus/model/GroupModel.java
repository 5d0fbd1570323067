/*
 * Stores a named group. LocalConfigActivity lists each group name as a launch page choice and
 * saves the group's primary key as that choice's value.
 */
package com.dallatia.camviewplus.model;

/** greenDAO entity, table GROUP_MODEL. */
public class GroupModel {
    private Long primaryKey;
    private String groupName;

    public GroupModel() {
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
