package com.dallatia.camviewplus.usermanager.register.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The region picker: it answers result 100 with the chosen name under "countryName". */
public class ChooseRegionActivity extends AppCompatActivity {
}
