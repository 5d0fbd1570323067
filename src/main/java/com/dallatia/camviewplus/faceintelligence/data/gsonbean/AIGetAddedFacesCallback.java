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
        private List<Face> Face;

        public List<Face> getFace() {
            return Face;
        }
    }

    public static class Face {
        private int GrpId;
        private String Name;

        public int getGrpId() {
            return GrpId;
        }

        public String getName() {
            return Name;
        }
    }
}
