/*
 * Holds the validation state for a password row in a settings list. The row's error message lives
 * in a LiveData. Each call to checkTextRegex rewrites that message, and it is triggered by
 * setLabelText, by checkInitPassword, or by the nested text-change listener, which reads the label
 * value back. What the check does depends on regexType: 0 clears the message, and 8 shows the
 * no-password string when the text is empty. The row also stores tip text and a default-password
 * flag, which it only keeps and returns through getters and setters.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseRemoteSettingItem;

public class UserPasswordNotNullTipItem extends BaseRemoteSettingItem {
    public int getRegexType() {
        return regexType;
    }

    public void setRegexType(int regexType) {
        this.regexType = regexType;
    }

    /**
     * Public, and also reachable through the setter. It defaults to 0, so until it is set to 8,
     * every check just clears the error.
     */
    public int regexType = 0;

    // Other regex types leave the current error text unchanged.
    public void checkTextRegex(String value) {
        switch (regexType) {
            case 0:
                errorText.setValue("");
                break;
            case 8:
                // TextUtils.isEmpty treats null and "" the same, so a null label value also shows
                // the no-password message.
                if(TextUtils.isEmpty(value)) {
                    errorText.setValue(StringUtils.getString(R.string.IDS_NO_PASSWORD));
                    break;
                } else {
                    errorText.setValue("");
                    break;
                }
        }
    }

    /**
     * Created without a value, so observers see nothing until the first check runs.
     */
    private MutableLiveData<String> errorText = new MutableLiveData<>();
    /**
     * One listener per row. Because it is an inner class, it validates against this row's label
     * and regexType.
     */
    private TipsAfterTextChanged afterTextChanged = new TipsAfterTextChanged();
    private boolean useDefaultPassword = false;

    /**
     * Runs the same check as typing does, so an initial value can be validated before any edit.
     */
    public void checkInitPassword(String value) {
        checkTextRegex(value);
    }

    public TipsAfterTextChanged getAfterTextChanged() {
        return afterTextChanged;
    }

    public MutableLiveData<String> getErrorText() {
        return errorText;
    }

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    private String tipsText;

    public UserPasswordNotNullTipItem(int labelId, String label) {
        super(labelId, label);
    }

    @Override
    public int getItemType() {
        // This resource id is the row's item type, and it differs from the id returned by
        // UserPasswordTipItem.
        return R.id.remote_setting_user_default_password_tip;
    }

    @SuppressLint("RestrictedApi")
    public class TipsAfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the label's current value rather than the Editable passed in. The cast throws
            // ClassCastException if that value is not a String.
            checkTextRegex((String) getLabelValue().getValue());
        }
    }

    public boolean isUseDefaultPassword() {
        return useDefaultPassword;
    }

    public void setUseDefaultPassword(boolean useDefaultPassword) {
        this.useDefaultPassword = useDefaultPassword;
    }

    @Override
    public void setLabelText(String labelText) {
        super.setLabelText(labelText);
        // Validates the same text just handed to the base class, so the error follows programmatic
        // label changes as well as typing.
        checkTextRegex(labelText);
    }
}
