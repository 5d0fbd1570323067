package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

/**
 * A search reply: how many faces or objects the device found.
 */
public class SearchQuantityCallBack extends AIMsgId {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer MsgId;
        private int Result;
        private int Count;

        public Integer getMsgId() {
            return MsgId;
        }

        public int getResult() {
            return Result;
        }

        public int getCount() {
            return Count;
        }
    }
}
