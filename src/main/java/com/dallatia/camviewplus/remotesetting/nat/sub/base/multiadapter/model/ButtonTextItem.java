/*
 * A button row like ButtonItem with an extra String tip held in LiveData; clicks go to one
 * optional listener, if any is set.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;

public class ButtonTextItem extends BaseSettingItem<String>{

    private ButtonTextClickListener buttonClick;

    /**
     * Starts as its own SingleLiveEvent; setTipText swaps in a new object, and observers already
     * attached to the old one are not moved to it.
     */
    private MutableLiveData<String> tipText = new SingleLiveEvent<>();

    public ButtonTextItem(int id) {
        super(id);
    }

    public ButtonTextItem(int id, String labelText) {
        super(id, labelText);
    }

    public ButtonTextItem(int id, String labelText, MutableLiveData<String> labelValue) {
        super(id, labelText, labelValue);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_button_text_item;
    }

    public void setButtonClick(ButtonTextClickListener buttonClick) {
        this.buttonClick = buttonClick;
    }

    /**
     * Without a listener the click is ignored.
     */
    public void onClick() {
        if(buttonClick != null) {
            buttonClick.onButtonClick();
        }
    }

    public MutableLiveData<String> getTipText() {
        return tipText;
    }

    public void setTipText(MutableLiveData<String> tipText) {
        this.tipText = tipText;
    }

    public interface ButtonTextClickListener {
        void onButtonClick();
    }
}
