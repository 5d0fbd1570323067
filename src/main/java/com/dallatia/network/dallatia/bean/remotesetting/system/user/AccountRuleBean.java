/*
 * Describes the device's account rules as two Rule objects, one for the user name and one for the
 * password. Gson parses both into the same six fields, and any field the JSON omits stays null.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The device's rules for user names and passwords. */
public class AccountRuleBean {
    /**
     * Both fields use the Rule type, so each can carry all six fields; there is no separate type
     * for user name rules and password rules.
     */
    private Rule username;
    private Rule password;

    public Rule getUsername() {
        return username;
    }

    public void setUsername(Rule username) {
        this.username = username;
    }

    public Rule getPassword() {
        return password;
    }

    public void setPassword(Rule password) {
        this.password = password;
    }


    /** Length bounds, allowed special characters and character combinations of one field. */
    public static class Rule {
        @SerializedName("minLength")
        private Integer inLength;
        @SerializedName("maxLength")
        private Integer axLength;
        /**
         * Kept as one unparsed string, exactly as sent.
         */
        private String special;
        /**
         * Stored apart from characterCombinations; this class does not check the count against the
         * list's size.
         */
        private Integer characterCombinationsNum;
        private Boolean notSameUsername;
        private List<String> characterCombinations;

        public Integer getInLength() {
            return inLength;
        }

        public void setInLength(Integer inLength) {
            this.inLength = inLength;
        }

        public Integer getAxLength() {
            return axLength;
        }

        public void setAxLength(Integer axLength) {
            this.axLength = axLength;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public Integer getCharacterCombinationsNum() {
            return characterCombinationsNum;
        }

        public void setCharacterCombinationsNum(Integer characterCombinationsNum) {
            this.characterCombinationsNum = characterCombinationsNum;
        }

        public Boolean getNotSameUsername() {
            return notSameUsername;
        }

        public void setNotSameUsername(Boolean notSameUsername) {
            this.notSameUsername = notSameUsername;
        }

        public List<String> getCharacterCombinations() {
            return characterCombinations;
        }

        public void setCharacterCombinations(List<String> characterCombinations) {
            this.characterCombinations = characterCombinations;
        }

    }
}
