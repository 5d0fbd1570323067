package com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.dallatia.camviewplus.remotesetting.nat.sub.component.ResultEditorActivity;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlBean;

/**
 * The rule-area editor of the image control page: the Bundle extra "data" hands the channel's
 * settings ("AreaSettingChannelsBean"); each rule's rectangle (left, top, width, height) is a row
 * of number fields. OK returns the settings with the rectangles as edited, as "AreaSettingData".
 */
public class AreaSettingActivity extends ResultEditorActivity {
    private ImageControlBean.ChannelInfo channel;

    @Override
    protected void showRows(Intent intent) {
        Bundle data = intent.getBundleExtra("data");
        channel = data == null ? null : (ImageControlBean.ChannelInfo) data.getSerializable("AreaSettingChannelsBean");
        if (channel == null || channel.getRuleInfo() == null) {
            return;
        }
        for (ImageControlBean.ChannelInfo.RuleInfo rule : channel.getRuleInfo()) {
            ImageControlBean.ChannelInfo.RuleRect rect = rule.getRuleRect();
            for (Integer value : new Integer[]{rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight()}) {
                EditText field = new EditText(this);
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
                field.setText(value == null ? "" : String.valueOf(value));
                rows.addView(field);
            }
        }
    }

    @Override
    protected Intent result() {
        if (channel != null && channel.getRuleInfo() != null) {
            for (int i = 0; i < channel.getRuleInfo().size(); i++) {
                ImageControlBean.ChannelInfo.RuleRect rect = channel.getRuleInfo().get(i).getRuleRect();
                rect.setLeft(number(4 * i, rect.getLeft()));
                rect.setTop(number(4 * i + 1, rect.getTop()));
                rect.setWidth(number(4 * i + 2, rect.getWidth()));
                rect.setHeight(number(4 * i + 3, rect.getHeight()));
            }
        }
        return new Intent().putExtra("AreaSettingData", channel);
    }

    /** The number in that field, or the value it had when the field holds none. */
    private Integer number(int field, Integer old) {
        try {
            return Integer.valueOf(((EditText) rows.getChildAt(field)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return old;
        }
    }
}
