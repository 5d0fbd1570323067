/*
 * A two-string request body with no defaults; type and userLevel stay null until a caller sets
 * them.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

/** Asks for one user level's rights. */
public class UserPermissionRequest {
    private String type;
    private String userLevel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
