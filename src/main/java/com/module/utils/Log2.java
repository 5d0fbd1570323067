package com.module.utils;

import com.dallatia.camviewplus.DallaTiaApplication;

import java.io.File;

/** The app's per-user storage. */
public class Log2 {
    public static final UserStore userStore = new UserStore();

    /** Folders kept per signed-in user. */
    public static class UserStore {
        /** The user's folder (created when missing), ending with a separator. */
        public String getUserDir(String userId) {
            File dir = new File(DallaTiaApplication.getInstance().getFilesDir(), "users" + File.separator + userId);
            dir.mkdirs();
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
