/*
 * Holds the device's e-mail settings in a form Gson reads and writes, with @SerializedName mapping
 * the snake_case keys and a Recvemail nest holding three receiver addresses. The same object
 * carries a test run, as emailTestFlag, testId and testState sit beside the settings. equals and
 * hashCode cover every field, including the password and test fields, so two objects that differ
 * only in test state are not equal.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.email.configuration;

import api.TransKey;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/** The device's e-mail settings; also a test request and its answer. */
public class EmailParameter implements Serializable {
    @SerializedName("email_enable")
    private boolean emailEnable;
    @SerializedName("smtp_server")
    private String smtpServer;
    @SerializedName("smtp_port")
    private int smtpPort;
    private String username;
    private String password;
    /**
     * Boxed, so it is null when the key is absent; isPasswordEmpty returns the Boolean itself, and
     * a caller that writes if (p.isPasswordEmpty()) throws NullPointerException when it is null.
     */
    @SerializedName("password_empty")
    private Boolean passwordEmpty;
    /**
     * The TransKey read from "base_enc_password", held beside the plain password field; equality
     * uses TransKey's own equals.
     */
    @SerializedName("base_enc_password")
    private TransKey baseEncPassword;
    private String encryption;
    private String sender;
    private Recvemail recvemail;
    /**
     * Primitive int, so a missing key parses as 0, as smtpPort does.
     */
    @SerializedName("interval_time")
    private int intervalTime;
    @SerializedName("email_test_flag")
    private String emailTestFlag;
    /**
     * Boxed: null when the reply has no test_id, distinct from an id of 0.
     */
    @SerializedName("test_id")
    private Integer testId;
    @SerializedName("test_state")
    private String testState;

    public boolean isEmailEnable() {
        return emailEnable;
    }

    public void setEmailEnable(boolean emailEnable) {
        this.emailEnable = emailEnable;
    }

    public String getSmtpServer() {
        return smtpServer;
    }

    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    public int getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(int smtpPort) {
        this.smtpPort = smtpPort;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean isPasswordEmpty() {
        return passwordEmpty;
    }

    public void setPasswordEmpty(Boolean passwordEmpty) {
        this.passwordEmpty = passwordEmpty;
    }

    public TransKey getBaseEncPassword() {
        return baseEncPassword;
    }

    public void setBaseEncPassword(TransKey baseEncPassword) {
        this.baseEncPassword = baseEncPassword;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Recvemail getRecvemail() {
        return recvemail;
    }

    public void setRecvemail(Recvemail recvemail) {
        this.recvemail = recvemail;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getEmailTestFlag() {
        return emailTestFlag;
    }

    public void setEmailTestFlag(String emailTestFlag) {
        this.emailTestFlag = emailTestFlag;
    }

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public String getTestState() {
        return testState;
    }

    public void setTestState(String testState) {
        this.testState = testState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // EmailParameter.
        if (o == null || getClass() != o.getClass()) return false;
        EmailParameter that = (EmailParameter) o;
        // Objects.equals boxes the primitive fields first; for ints and booleans this gives the
        // same result as ==.
        return Objects.equals(emailEnable, that.emailEnable)
                && Objects.equals(smtpServer, that.smtpServer)
                && Objects.equals(smtpPort, that.smtpPort)
                && Objects.equals(username, that.username)
                && Objects.equals(password, that.password)
                && Objects.equals(passwordEmpty, that.passwordEmpty)
                && Objects.equals(baseEncPassword, that.baseEncPassword)
                && Objects.equals(encryption, that.encryption)
                && Objects.equals(sender, that.sender)
                && Objects.equals(recvemail, that.recvemail)
                && Objects.equals(intervalTime, that.intervalTime)
                && Objects.equals(emailTestFlag, that.emailTestFlag)
                && Objects.equals(testId, that.testId)
                && Objects.equals(testState, that.testState);
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields equals compares, so equal objects hash alike; Recvemail
        // and TransKey contribute their own hashCode.
        return Objects.hash(emailEnable, smtpServer, smtpPort, username, password, passwordEmpty, baseEncPassword, encryption, sender, recvemail, intervalTime, emailTestFlag, testId, testState);
    }

    /**
     * The three receiver addresses under recvemail_1 to recvemail_3; any of them is null when the
     * reply omits it.
     */
    public static class Recvemail implements Serializable {
        @SerializedName("recvemail_1")
        private String recvEmail1;
        @SerializedName("recvemail_2")
        private String recvEmail2;
        @SerializedName("recvemail_3")
        private String recvEmail3;

        public String getRecvEmail1() {
            return recvEmail1;
        }

        public void setRecvEmail1(String recvEmail1) {
            this.recvEmail1 = recvEmail1;
        }

        public String getRecvEmail2() {
            return recvEmail2;
        }

        public void setRecvEmail2(String recvEmail2) {
            this.recvEmail2 = recvEmail2;
        }

        public String getRecvEmail3() {
            return recvEmail3;
        }

        public void setRecvEmail3(String recvEmail3) {
            this.recvEmail3 = recvEmail3;
        }

        /**
         * Null-safe and slot by slot, e.g. (a, null, null) equals (a, null, null) but not (null,
         * a, null).
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Recvemail that = (Recvemail) o;
            return Objects.equals(recvEmail1, that.recvEmail1)
                    && Objects.equals(recvEmail2, that.recvEmail2)
                    && Objects.equals(recvEmail3, that.recvEmail3);
        }

        @Override
        public int hashCode() {
            return Objects.hash(recvEmail1, recvEmail2, recvEmail3);
        }
    }
}
