/*
 * Carries an upgrade order: the list of channels to upgrade and a nested authentication pair of
 * cipher text and sequence number. Neither class overrides equals, so two instances compare by
 * identity.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

/** Starts a firmware upgrade, authenticated by the PBKDF2 cipher of the password. */
public class IpcUpgradeRequestBean {
    private BaseSecondaryAuthentication baseSecondaryAuthentication;
    private java.util.List<String> upgradeChannels;

    public BaseSecondaryAuthentication getBaseSecondaryAuthentication() {
        return baseSecondaryAuthentication;
    }

    public void setBaseSecondaryAuthentication(BaseSecondaryAuthentication baseSecondaryAuthentication) {
        this.baseSecondaryAuthentication = baseSecondaryAuthentication;
    }

    public java.util.List<String> getUpgradeChannels() {
        return upgradeChannels;
    }

    public void setUpgradeChannels(java.util.List<String> upgradeChannels) {
        this.upgradeChannels = upgradeChannels;
    }

    /** The cipher of the password and the key's sequence number. */
    public static class BaseSecondaryAuthentication {
        private String cipher;
        /**
         * seq is a primitive int, so an unset value is 0 and cannot be told apart from a real
         * sequence number 0.
         */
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

        public void setSeq(int seq) {
            this.seq = seq;
        }
    }
}
