/*
 * Fetches the device's account rule through RemoteSettingApi, caches the returned bean, and turns
 * its password section into a multi-line hint built from localized resources. getAccountRule is
 * the only method that fills the cache. The username and password getters read the cached bean and
 * fall back to 0, false or null until a response with data has been stored. The login info must be
 * supplied through the constructor or setApiLoginInfo before a request, since it is passed
 * straight to the API call.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.AccountRuleBean;
import com.dallatia.network.dallatia.function.RemoteSettingApi;

import io.reactivex.Observable;

import java.util.List;

import apimodel.RequestWrapper;

public class AccountRuleLoader {

    /**
     * Data from the last response; it stays null after a failed request, so a later getAccountRule
     * call asks the device again.
     */
    private AccountRuleBean rule;
    private ApiLoginInfo loginInfo;
    /**
     * Hint built from rule or from the fallback text; together with rule it decides whether
     * getAccountRule can skip the request.
     */
    private String ruleText;

    public AccountRuleLoader() {
    }

    public AccountRuleLoader(ApiLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public Observable<String> getAccountRule() {
        // Both must be set to reuse the cache. After the fallback path only ruleText is set, and
        // when the password section is missing only rule is set, so either case leads to a new
        // request on the next call.
        if (rule != null && ruleText != null) {
            return Observable.just(ruleText);
        }

        RequestWrapper<Object> wrapper = new RequestWrapper<>();
        return RemoteSettingApi.getAccountRule(Utils.getApp(), wrapper, loginInfo)
                .flatMap(response -> {
                    // A non-success result that carries a reason is not handled here. It falls
                    // through to the data check, and with no data the previous ruleText, or an
                    // empty string, is emitted.
                    if (!"success".equals(response.getResult()) && response.getReason() == null) {
                        // Request failed without a reason: show the default weak-password rule
                        String specialText = StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_RULE_SPECIAL_CHAR) + " !@#$%^&*()_+{}|:\\\"\\<>?~`-=[]|;',./ ";
                        ruleText = StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_WEAK_RULE) + "\n" + specialText;
                    } else if (response.getData() != null) {
                        rule = response.getData();

                        if (rule != null && rule.getPassword() != null) {

                            String special = rule.getPassword().getSpecial();
                            Integer characterCombinationsNum = rule.getPassword().getCharacterCombinationsNum();
                            // Absent limits become 0, so the check below fails and no length line
                            // is added.
                            Integer minNum = 0;
                            Integer maxNum = 0;
                            if (rule.getPassword().getInLength() != null) {
                                minNum = rule.getPassword().getInLength();
                            }
                            if (rule.getPassword().getAxLength() != null) {
                                maxNum = rule.getPassword().getAxLength();
                            }

                            boolean notSameUsername = false;
                            if (rule.getPassword().getNotSameUsername() != null) {
                                notSameUsername = rule.getPassword().getNotSameUsername();
                            }

                            StringBuilder stringBuilder = new StringBuilder();

                            // Both limits must exceed 1. For example, min 8 and max 16 add one
                            // length line, while min 1 and max 16 add none.
                            if (minNum > 1 && maxNum > 1) {
                                String passwordLengthText = StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, rule.getPassword().getInLength(), rule.getPassword().getAxLength()) + "\n";
                                stringBuilder.append(passwordLengthText);
                            }
                            if (notSameUsername) {
                                String notSameUsernameText = StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_CANNOT_SAME_AS_USERNAME) + "\n";
                                stringBuilder.append(notSameUsernameText);
                            }
                            // Clearing the builder also drops the username line added above, so
                            // this case shows at most the length sentence, with no trailing newline.
                            if (special == null || characterCombinationsNum == null) {
                                // Without combination and special-character rules only the length requirement is shown
                                String passwordLengthText = StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, rule.getPassword().getInLength(), rule.getPassword().getAxLength());
                                stringBuilder.setLength(0);
                                // Here the length line depends only on both limits being present,
                                // not on their size, so min 0 and max 0 would still be shown.
                                if (rule.getPassword().getInLength() != null
                                        && rule.getPassword().getAxLength() != null) {
                                    stringBuilder.append(passwordLengthText);
                                }
                            } else {
                                // The combination count and the special characters follow any
                                // length and username lines. The special-character text has no
                                // trailing newline, so it ends the hint.
                                String combinationsText = StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_RULE_COMBINATION, characterCombinationsNum) + "\n";
                                String specialText = StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_RULE_SPECIAL_CHAR) + " " + special;
                                stringBuilder.append(combinationsText);
                                stringBuilder.append(specialText);
                            }
                            ruleText = stringBuilder.toString();
                        } else {
                            // Emits an empty hint but leaves rule set and ruleText unchanged.
                            return Observable.just("");
                        }
                    }
                    // ruleText is still null when no branch above set it and no earlier call did,
                    // hence the empty-string fallback.
                    return Observable.just(ruleText != null ? ruleText : "");
                });
    }


    public int getUsernameMinLen() {
        // Reads the cached rule, so it returns 0 until getAccountRule has stored a response with
        // data.
        if (rule != null && rule.getUsername().getInLength() != null) {
            return rule.getUsername().getInLength();
        }
        return 0;
    }

    public int getUsernameMaxLen() {
        if (rule != null && rule.getUsername().getAxLength() != null) {
            return rule.getUsername().getAxLength();
        }
        return 0;
    }

    /**
     * Returns null, not an empty list, when nothing is loaded or the rule lists no combinations.
     */
    public List<String> getUsernameCharacterCombinations() {
        if (rule != null && rule.getUsername().getCharacterCombinations() != null) {
            return rule.getUsername().getCharacterCombinations();
        }

        return null;
    }

    public String getUsernameSpecial() {
        if (rule != null && rule.getUsername().getSpecial() != null) {
            return rule.getUsername().getSpecial();
        }
        return null;
    }

    public int getPasswordMinLen() {
        if (rule != null && rule.getPassword() != null && rule.getPassword().getInLength() != null) {
            return rule.getPassword().getInLength();
        }
        return 0;
    }

    public int getPasswordMaxLen() {
        if (rule != null && rule.getPassword() != null && rule.getPassword().getAxLength() != null) {
            return rule.getPassword().getAxLength();
        }
        return 0;
    }

    public boolean getNotSameUsername() {
        if (rule != null && rule.getPassword() != null && rule.getPassword().getNotSameUsername() != null) {
            return rule.getPassword().getNotSameUsername();
        }
        return false;
    }

    /**
     * Returns null rather than 0 when the value is absent, so callers can tell a missing
     * requirement from a zero count.
     */
    public Integer getPasswordCombinationsNum() {
        if (rule != null && rule.getPassword() != null && rule.getPassword().getCharacterCombinationsNum() != null) {
            return rule.getPassword().getCharacterCombinationsNum();
        }
        return null;
    }

    public String getPasswordSpecial() {
        if (rule != null && rule.getPassword() != null && rule.getPassword().getSpecial() != null) {
            return rule.getPassword().getSpecial();
        }
        return null;
    }

    /**
     * Only affects requests made after this call; a hint that is already cached is still reused.
     */
    public void setApiLoginInfo(ApiLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
