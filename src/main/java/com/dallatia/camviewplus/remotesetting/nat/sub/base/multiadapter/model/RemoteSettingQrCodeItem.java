package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

/**
 * A row showing a text (its value) as a QR code.
 */
public class RemoteSettingQrCodeItem extends BaseSettingItem<String> {
    public RemoteSettingQrCodeItem(int id, String content) {
        super(id, "", new MutableLiveData<>(content));
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_qr_code_item;
    }
}
