package com.dallatia.network.dallatia.bean;

/** Keys the device hands out for a secondary authentication. */
public class TransKeyResponseBean {
    private java.util.List<KeyList> keyLists;

    public java.util.List<KeyList> getKeyLists() {
        return keyLists;
    }

    public void setKeyLists(java.util.List<KeyList> keyLists) {
        this.keyLists = keyLists;
    }

    /** One key: Base64 text, PBKDF2 iteration count and sequence number. */
    public static class KeyList {
        private String key;
        private int iter;
        private Integer seq;

        public String getKey() {
            return key;
        }

        public int getIter() {
            return iter;
        }

        public Integer getSeq() {
            return seq;
        }
    }
}
