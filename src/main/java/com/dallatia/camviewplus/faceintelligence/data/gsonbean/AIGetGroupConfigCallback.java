/*
 * Gson fills these fields straight from the group reply by their JSON keys. FaceCameraActivity
 * reads Group to get each group's id and name.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * The device's face groups.
 */
public class AIGetGroupConfigCallback extends AIMsgId {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer MsgId;
        private int Result;
        /**
         * Null when the reply has no Group key, so readers check it before looping.
         */
        private List<Group> Group;

        public Integer getMsgId() {
            return MsgId;
        }

        public int getResult() {
            return Result;
        }

        public List<Group> getGroup() {
            return Group;
        }
    }

    public static class Group {
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
