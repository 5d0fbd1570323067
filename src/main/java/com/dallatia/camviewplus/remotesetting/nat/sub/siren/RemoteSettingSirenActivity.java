package com.dallatia.camviewplus.remotesetting.nat.sub.siren;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class RemoteSettingSirenActivity extends AppCompatActivity {
}
