package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class PersonalPolicyActivity extends AppCompatActivity {
}
