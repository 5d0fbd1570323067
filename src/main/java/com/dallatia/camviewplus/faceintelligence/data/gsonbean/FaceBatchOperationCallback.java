/*
 * Gson fills these fields from a batch reply by JSON key. The same four values are the arguments
 * of the batch methods in HumanFaceParamCallback.DataCallback.
 */
package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * A batch reply (add, change, delete): a result for each face id.
 */
public class FaceBatchOperationCallback extends AIMsgId {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer MsgId;
        private int Count;
        /**
         * Missing lists stay null, and a missing Count reads 0.
         */
        private List<Integer> Result;
        private List<String> Id;

        public Integer getMsgId() {
            return MsgId;
        }

        public int getCount() {
            return Count;
        }

        public List<Integer> getResult() {
            return Result;
        }

        public List<String> getId() {
            return Id;
        }
    }
}
