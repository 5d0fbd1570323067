package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

/**
 * The policy on personal (face) data, shown before the face library until the user agrees: Agree
 * saves "agreePersonal" and goes on to the face library with the same extras; Disagree leaves.
 */
public class PersonalPolicyActivity extends DialogBaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_blank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = findViewById(R.id.page_content);
        TextView policy = new TextView(this);
        policy.setText(R.string.IDS_PERSONAL_POLICY);
        Button agree = new Button(this);
        agree.setText(R.string.IDS_AGREE);
        agree.setOnClickListener(v -> {
            SharedPrefsUtils.setBoolean(this, "agreePersonal", true);
            startActivity(new Intent(getIntent()).setClass(this, FaceCameraActivity.class));
            finish();
        });
        Button disagree = new Button(this);
        disagree.setText(R.string.IDS_DISAGREE);
        disagree.setOnClickListener(v -> finish());
        layout.addView(policy);
        layout.addView(agree);
        layout.addView(disagree);
    }
}
