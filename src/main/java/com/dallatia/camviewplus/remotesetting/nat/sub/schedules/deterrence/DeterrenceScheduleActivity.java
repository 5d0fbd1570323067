package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dallatia.camviewplus.remotesetting.nat.sub.component.ResultEditorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The deterrence schedule editor: the Bundle extra "data" hands the schedule ("schedule_data", a
 * list of lists of texts); each inner list is a field holding its texts separated by commas. OK
 * returns the schedule in the same form as "data".
 */
public class DeterrenceScheduleActivity extends ResultEditorActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void showRows(Intent intent) {
        Bundle data = intent.getBundleExtra("data");
        List<List<String>> schedule = data == null ? null : (List<List<String>>) data.getSerializable("schedule_data");
        if (schedule == null) {
            return;
        }
        for (List<String> part : schedule) {
            EditText field = new EditText(this);
            field.setText(part == null ? "" : TextUtils.join(",", part));
            rows.addView(field);
        }
    }

    @Override
    protected Intent result() {
        ArrayList<List<String>> schedule = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String text = ((EditText) rows.getChildAt(i)).getText().toString().trim();
            schedule.add(text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\\s*,\\s*"))));
        }
        return new Intent().putExtra("data", (Serializable) schedule);
    }
}
