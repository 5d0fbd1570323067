/*
 * Builds the copy-target picker on the ResultEditorActivity frame. showRows fills rows with one
 * CheckBox per handed channel and records that channel in a parallel list, and result reads the
 * boxes back by index. The two lists stay aligned because each channel is added to both in the
 * same step.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.component.copy;

import android.content.Intent;
import android.widget.CheckBox;

import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.ResultEditorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the channels a page's settings are copied to: a check per channel it is handed
 * ("Channels", less "CurrentChannel"); OK returns the picked ones as "Channels" with
 * "CurrentChannel".
 */
public class ParameterCopyActivity extends ResultEditorActivity {
    /**
     * Holds the channel key for each CheckBox in rows at the same index; result relies on that
     * pairing.
     */
    private final List<String> channels = new ArrayList<>();

    @Override
    protected void showRows(Intent intent) {
        ArrayList<String> handed = intent.getStringArrayListExtra("Channels");
        // Without a "Channels" extra the page stays empty, and result then returns an empty list.
        if (handed == null) {
            return;
        }
        for (String channel : handed) {
            // The current channel is left out; when "CurrentChannel" is absent, equals(null) is
            // false and nothing is skipped.
            if (channel.equals(intent.getStringExtra("CurrentChannel"))) {
                continue;
            }
            channels.add(channel);
            CheckBox check = new CheckBox(this);
            // channelKeyListLocale takes a list, so the key is wrapped in a one-element list and
            // its single result is read back.
            check.setText(ChannelKeyUtils.channelKeyListLocale(Collections.singletonList(channel)).get(0));
            rows.addView(check);
        }
    }

    @Override
    protected Intent result() {
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            // Child i is the box built for channels.get(i). For example, [CH1, CH2, CH3] handed
            // with CH2 current gives boxes for CH1 at 0 and CH3 at 1.
            if (((CheckBox) rows.getChildAt(i)).isChecked()) {
                picked.add(channels.get(i));
            }
        }
        return new Intent().putStringArrayListExtra("Channels", picked)
                .putExtra("CurrentChannel", getIntent().getStringExtra("CurrentChannel"));
    }
}
