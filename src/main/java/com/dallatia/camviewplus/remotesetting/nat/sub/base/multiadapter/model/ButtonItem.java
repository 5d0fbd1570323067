/*
 * A String-valued button row whose clicks are forwarded to one optional listener.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

public class ButtonItem extends BaseSettingItem<String>{

    private ButtonClickListener buttonClick;

    public ButtonItem(int id) {
        super(id);
    }

    public ButtonItem(int id, String labelText) {
        super(id, labelText);
    }

    public ButtonItem(int id, String labelText, MutableLiveData<String> labelValue) {
        super(id, labelText, labelValue);
    }

    @Override
    public int getItemType() {
        // Row kind the multi-type adapter uses to pick the view type for this item.
        return R.id.remote_setting_button_item;
    }

    public void setButtonClick(ButtonClickListener buttonClick) {
        this.buttonClick = buttonClick;
    }

    /**
     * Does nothing while no listener is set; setButtonClick replaces any earlier listener rather
     * than adding one.
     */
    public void onClick() {
        if(buttonClick != null) {
            buttonClick.onButtonClick();
        }
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }
}
