package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The device's account rules: lengths, character kinds and special characters allowed. */
public class AccountRuleBean {
    @SerializedName("username")
    private Rule username;
    @SerializedName("password")
    private Rule password;

    public Rule getUsername() {
        return username;
    }

    public Rule getPassword() {
        return password;
    }

    public static class Rule {
        @SerializedName("min_length")
        private Integer inLength;
        @SerializedName("max_length")
        private Integer axLength;
        @SerializedName("special")
        private String special;
        @SerializedName("character_combinations")
        private List<String> characterCombinations;
        @SerializedName("character_combinations_num")
        private Integer characterCombinationsNum;
        @SerializedName("not_same_username")
        private Boolean notSameUsername;

        public Integer getInLength() {
            return inLength;
        }

        public Integer getAxLength() {
            return axLength;
        }

        public String getSpecial() {
            return special;
        }

        public List<String> getCharacterCombinations() {
            return characterCombinations;
        }

        public Integer getCharacterCombinationsNum() {
            return characterCombinationsNum;
        }

        public Boolean getNotSameUsername() {
            return notSameUsername;
        }
    }
}
