package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import java.util.List;

/**
 * The faces added to the device's face groups, as the device's "AI_getAddedFaces" reply gives them.
 */
public class AIGetAddedFacesCallback extends AIMsgId {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer MsgId;
        private int Result;
        private List<Face> Face;

        public Integer getMsgId() {
            return MsgId;
        }

        public int getResult() {
            return Result;
        }

        public List<Face> getFace() {
            return Face;
        }
    }

    public static class Face {
        private String Id;
        private int GrpId;
        private String Name;

        public String getId() {
            return Id;
        }

        public int getGrpId() {
            return GrpId;
        }

        public String getName() {
            return Name;
        }
    }
}
