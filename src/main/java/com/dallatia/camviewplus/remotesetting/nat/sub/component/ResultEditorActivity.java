package com.dallatia.camviewplus.remotesetting.nat.sub.component;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.camviewplus.R;

/**
 * An editor started for a result: its rows show what it is handed, and OK returns RESULT_OK with
 * {@link #result()}.
 */
public abstract class ResultEditorActivity extends AppCompatActivity {
    protected LinearLayout rows;

    /** Fills {@link #rows} from what the Intent hands over. */
    protected abstract void showRows(Intent intent);

    /** The result the caller reads. */
    protected abstract Intent result();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText(R.string.IDS_OK);
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, result());
            finish();
        });
        page.addView(confirm);
        setContentView(page);
        showRows(getIntent());
    }
}
