/*
 * Validates the text of an editable setting row and publishes the outcome through LiveData.
 * regexType picks one check in checkTextRegex, and the TipsAfterTextChanged callback runs that
 * check on the row's labelValue. Every type except the port check (type 9) writes a message to
 * errorText, with an empty string meaning valid, while type 9 reports only through isPortError.
 * The int bounds min/max and the double bounds doubleMin/doubleMax are read at check time, so
 * changing them affects only later checks.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.NetworkChecks;
import com.dallatia.camviewplus.utils.LogUtils;

public class RemoteSettingEditTipsItem extends BaseSettingItem<String> {
    /**
     * Each of these eight characters (backslash, colon, star, question mark, double quote, both
     * angle brackets and bar) is rejected by type 21 and listed in its message.
     */
    private static String INVALID_CHARS = "\\:*?\"<>|";

    /**
     * Selects the check: 0 clears errorText, 1 to 21 run a check, and any other value leaves
     * errorText and isPortError untouched.
     */
    public int regexType = 0;
    /**
     * tipsTextIsRed, tipsText and imeActionDone are only stored and returned in this class.
     */
    private MutableLiveData<Boolean> tipsTextIsRed = new MutableLiveData<>(false);
    private int min;
    /**
     * min defaults to 0 and max to 65535; types 9, 12, 17 and 19 read them as an inclusive range.
     */
    private int max = 65535;
    private String tipsText;

    /**
     * Empty string means the last check passed; a non-empty value is the message for the user.
     */
    private MutableLiveData<String> errorText = new MutableLiveData<>();
    /**
     * Set only by type 9, which never writes errorText.
     */
    private MutableLiveData<Boolean> isPortError = new MutableLiveData<>(false);
    /**
     * One listener per item, created with it and exposed for binding to the text field's
     * after-text-changed event.
     */
    private TipsAfterTextChanged afterTextChanged = new TipsAfterTextChanged();
    /**
     * Used by type 14 as an inclusive range and by type 16 only inside its message; both default
     * to 0.0.
     */
    private double doubleMin;
    private double doubleMax;
    private boolean imeActionDone = false;

    public boolean isImeActionDone() {
        return imeActionDone;
    }

    public void setImeActionDone(boolean imeActionDone) {
        this.imeActionDone = imeActionDone;
    }

    public void setDoubleMax(double doubleMax) {
        this.doubleMax = doubleMax;
    }

    public void setDoubleMin(double doubleMin) {
        this.doubleMin = doubleMin;
    }

    public RemoteSettingEditTipsItem(int id, String labelText) {
        super(id, labelText);
    }

    public MutableLiveData<Boolean> getmTipsTextIsRed() {
        return tipsTextIsRed;
    }

    public void setmTipsTextIsRed(MutableLiveData<Boolean> tipsTextIsRed) {
        this.tipsTextIsRed = tipsTextIsRed;
    }

    public int getRegexType() {
        return regexType;
    }

    public void setRegexType(int regexType) {
        this.regexType = regexType;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    /**
     * Runs the check chosen by regexType on str and sets errorText or isPortError through
     * setValue, so like any MutableLiveData.setValue it must run on the main thread.
     */
    public void checkTextRegex(String str) {
        switch (this.regexType) {
            case 0:
                this.errorText.setValue("");
                break;
            case 1:
                // Types 1, 2, 3 and 6 all use the IPv4 test and differ only in their messages;
                // empty input gets its own message before the format test.
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_IP_ADDRESS_CANNOT_BE_EMPTY));
                    break;
                } else if (!RegexUtils.isIP(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_IP_FORMAT_ERROR));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 2:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_SUBNET_MASK_CANNOT_BE_EMPTY));
                    break;
                } else if (!RegexUtils.isIP(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_SUBNET_MASK_NOT_VALID));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 3:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_GATEWAY_CANNOT_BE_EMPTY));
                    break;
                } else if (!RegexUtils.isIP(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_GATEWAY_NOT_VALID));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 4:
                // Types 4, 5 and 13 delegate the format test to NetworkChecks, one method per
                // type.
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_IP_ADDRESS_CANNOT_BE_EMPTY));
                    break;
                } else if (!NetworkChecks.isIpv6Address(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_IP_ADDRESS_NOT_VALID));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 5:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_GATEWAY_CANNOT_BE_EMPTY));
                    break;
                } else if (!NetworkChecks.isIpv6Gateway(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_GATEWAY_NOT_VALID));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 6:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_DOMAIN_NAME_SERVER_CANNOT_BE_EMPTY));
                    break;
                } else if (!RegexUtils.isIP(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_DOMAIN_NAME_ILLEGAL));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 7:
                // Types 7, 8, 11, 15 and 18 only require non-empty text.
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_NO_USERNAME));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 8:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_NO_PASSWORD));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 9:
                // Empty or null text makes Integer.parseInt throw NumberFormatException, so it
                // counts as a port error too.
                int port = 0;
                try {
                    port = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    try {
                        LogUtils.e(TAG, "parseInt: " + e.getMessage());
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                        getLabelValue().setValue("");
                        isPortError.setValue(true);
                        break;
                    }
                    isPortError.setValue(true);
                    break;
                }
                // An unparsable entry is reported as a port error; a parsed port is judged
                // against min and max.
                if (port > max) {
                    // Bounds are inclusive: with min 1 and max 65535, "0" and "65536" are errors
                    // while "1" and "65535" pass.
                    isPortError.setValue(true);
                } else if (port < min) {
                    isPortError.setValue(true);
                } else {
                    isPortError.setValue(false);
                }
                break;
            case 10:
                if (!RegexUtils.isEmail(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_ERR_RECEIVEREMAILFORMAT));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 11:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SMTP_EMPTY));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 12:
                // Empty or unparsable text counts as 0 rather than as an error, so it passes
                // whenever min is 0. With min 5 and max 60, "abc" becomes 0 and yields "5~60".
                // String.valueOf turns null into "null", which also fails parsing and becomes 0.
                int cycleTime = 0;
                if (!StringUtils.isEmpty(String.valueOf(str))) {
                    try {
                        cycleTime = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        LogUtils.e(TAG, "parseInt: " + e.getMessage());
                    }
                }
                if (cycleTime < min || cycleTime > max) {
                    this.errorText.setValue(min + "~" + max);
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 13:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_DOMAIN_NAME_SERVER_CANNOT_BE_EMPTY));
                    break;
                } else if (!NetworkChecks.isIpv6Dns(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SETTINGS_DOMAIN_NAME_ILLEGAL));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 14:
                // Any failure (empty, unparsable or out of range) shows the range built from the
                // doubles: bounds 0.5 and 2.0 give "0.5~2.0", and "1.5" passes.
                if (!StringUtils.isEmpty(String.valueOf(str))) {
                    try {
                        double step = Double.parseDouble(str);
                        if (step < doubleMin || step > doubleMax) {
                            this.errorText.setValue(doubleMin + "~" + doubleMax);
                            break;
                        } else {
                            this.errorText.setValue("");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        this.errorText.setValue(doubleMin + "~" + doubleMax);
                        LogUtils.e(TAG, "parseDouble: " + e.getMessage());
                        break;
                    }
                } else {
                    this.errorText.setValue(doubleMin + "~" + doubleMax);
                    break;
                }
            case 15:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_NO_SSID));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 16:
                if (TextUtils.isEmpty(str)) {
                    // Only emptiness is tested; the double bounds appear in the message alone,
                    // e.g. 1.0 and 32.0 give "1.0~32.0 utf8 char".
                    this.errorText.setValue(doubleMin + "~" + doubleMax + " utf8 char");
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 17:
                // Unlike types 12 and 19, empty or unparsable text is an error here, reported as
                // "min~max".
                int step = -1;
                if (!StringUtils.isEmpty(String.valueOf(str))) {
                    try {
                        step = Integer.parseInt(str);
                        if (step < min || step > max) {
                            this.errorText.setValue(min + "~" + max);
                            break;
                        } else {
                            this.errorText.setValue("");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        this.errorText.setValue(min + "~" + max);
                        LogUtils.e(TAG, "parseInt: " + e.getMessage());
                        break;
                    }
                } else {
                    this.errorText.setValue(min + "~" + max);
                    break;
                }
            case 18:
                if (TextUtils.isEmpty(str)) {
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_SENDER_NO_EMPTY));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 19:
                // Same rule as type 12, so unparsable text counts as 0, but the message adds
                // units: min 32 and max 8192 give "(32~8192)Kbps".
                int value = 0;
                if (!StringUtils.isEmpty(String.valueOf(str))) {
                    try {
                        value = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        LogUtils.e(TAG, "parseInt: " + e.getMessage());
                    }
                }
                if (value < min || value > max) {
                    this.errorText.setValue("(" + min + "~" + max + ")Kbps");
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 20:
                if (!RegexUtils.isIP(str) || !isMulticastIPv4(str)) {
                    this.errorText.setValue("(224.0.0.0 ~ 239.255.255.255)");
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
            case 21:
                if (containsInvalidChars(str)) {
                    // The message resource is formatted with the invalid-character list as its
                    // argument.
                    this.errorText.setValue(StringUtils.getString(R.string.IDS_CHARACTERS_NOT_ALLOWED_TIP, INVALID_CHARS));
                    break;
                } else {
                    this.errorText.setValue("");
                    break;
                }
        }
    }

    /**
     * Scans each character against INVALID_CHARS and stops at the first match; empty input returns
     * false, and null input throws on toCharArray.
     */
    public static boolean containsInvalidChars(String input) {
        for (char chara : input.toCharArray()) {
            if (INVALID_CHARS.indexOf(chara) != -1) {
                return true;
            }
        }

        return false;
    }

    private static boolean isMulticastIPv4(String ip) {
        // Parses the digits before the first dot and accepts 224 to 239 inclusive, the IPv4
        // multicast first-octet range; the caller checks the IP format first.
        int first = Integer.parseInt(ip.substring(0, ip.indexOf('.')));
        return first >= 224 && first <= 239;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_edit_tips_item;
    }

    public MutableLiveData<String> getErrorText() {
        return errorText;
    }

    public TipsAfterTextChanged getAfterTextChanged() {
        return afterTextChanged;
    }

    public MutableLiveData<Boolean> getIsPortError() {
        return isPortError;
    }

    private static final String TAG = "RemoteSettingEditTipsItem";

    /**
     * An inner class, so it reads the enclosing item's labelValue. The edited Editable is ignored,
     * and the check sees whatever labelValue holds when the callback fires.
     */
    public class TipsAfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
        @Override
        @SuppressLint("RestrictedApi")
        public void afterTextChanged(Editable editable) {
            checkTextRegex(getLabelValue().getValue());
        }
    }
}
