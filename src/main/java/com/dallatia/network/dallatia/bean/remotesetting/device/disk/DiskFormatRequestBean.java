/*
 * Carries a format order for one or more recorder disks: hddId lists the disk ids and
 * hddFormatType the kind of format. Two fields can carry the second authentication, a plain string
 * and the BaseSecondaryAuthentication object.
 */
package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

/** An order to format recorder disks, with the admin's second authentication. */
public class DiskFormatRequestBean {
    private Integer[] hddId;
    private String hddFormatType;
    private String secondaryAuthentication;
    private BaseSecondaryAuthentication baseSecondaryAuthentication;

    public Integer[] getHddId() {
        return hddId;
    }

    /**
     * Stores the caller's array itself, so later writes to that array change what this request
     * holds.
     */
    public void setHddId(Integer[] hddId) {
        this.hddId = hddId;
    }

    public String getHddFormatType() {
        return hddFormatType;
    }

    public void setHddFormatType(String hddFormatType) {
        this.hddFormatType = hddFormatType;
    }

    public void setSecondaryAuthentication(String secondaryAuthentication) {
        this.secondaryAuthentication = secondaryAuthentication;
    }

    public BaseSecondaryAuthentication getBaseSecondaryAuthentication() {
        return baseSecondaryAuthentication;
    }

    public void setBaseSecondaryAuthentication(BaseSecondaryAuthentication baseSecondaryAuthentication) {
        this.baseSecondaryAuthentication = baseSecondaryAuthentication;
    }

    /** The password's PBKDF2 key (Base64) under the device's trans key of sequence seq. */
    public static class BaseSecondaryAuthentication {
        private String cipher;
        private int seq;

        public String getCipher() {
            return cipher;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public int getSeq() {
            return seq;
        }

        /**
         * seq names which trans key produced cipher, so both must be set from the same key.
         */
        public void setSeq(int seq) {
            this.seq = seq;
        }
    }
}
