/*
 * Backs the new-password row of the user settings list. The label text is run through
 * checkTextRegex whenever it is set, on each text-change callback and through checkInitPassword.
 * The check writes an error message into a LiveData: regexType 0 clears it, and 8 shows the
 * no-password string for null or empty text. The row also carries tip text that callers set and
 * read.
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

public class UserPasswordTipItem extends BaseRemoteSettingItem {
    public int getRegexType() {
        return regexType;
    }

    public void setRegexType(int regexType) {
        this.regexType = regexType;
    }

    /**
     * Defaults to 0, meaning every check clears the error until the type is changed to 8.
     */
    public int regexType = 0;

    // Other regex types leave the current error text unchanged.
    public void checkTextRegex(String value) {
        switch (regexType) {
            case 0:
                errorText.setValue("");
                break;
            case 8:
                // Null and "" both count as empty here.
                if(TextUtils.isEmpty(value)) {
                    errorText.setValue(StringUtils.getString(R.string.IDS_NO_PASSWORD));
                    break;
                } else {
                    errorText.setValue("");
                    break;
                }
        }
    }

    private MutableLiveData<String> errorText = new MutableLiveData<>();
    /**
     * An inner-class listener, so it reads this row's label and regexType.
     */
    private TipsAfterTextChanged afterTextChanged = new TipsAfterTextChanged();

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

    public UserPasswordTipItem(int labelId, String label) {
        super(labelId, label);
    }

    @Override
    public int getItemType() {
        // This resource id is the row's item type, and it differs from the id used by
        // UserPasswordNotNullTipItem.
        return R.id.remote_setting_user_password_tip;
    }

    @SuppressLint("RestrictedApi")
    public class TipsAfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {

        @Override
        public void afterTextChanged(Editable s) {
            // Validates the label's stored value, not the Editable argument. A non-String value
            // makes the cast throw.
            checkTextRegex((String) getLabelValue().getValue());
        }
    }

    @Override
    public void setLabelText(String labelText) {
        super.setLabelText(labelText);
        // Rechecks after every programmatic label change, keeping the error in step with the text.
        checkTextRegex(labelText);
    }
}
