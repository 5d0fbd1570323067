package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * The reply to adding a face group: the result and the new group's id.
 */
public class AIAddGroupCallback extends AIMsgId {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer MsgId;
        private int Result;
        private int Id;

        public Integer getMsgId() {
            return MsgId;
        }

        public int getResult() {
            return Result;
        }

        public int getId() {
            return Id;
        }
    }
}
