package com.dallatia.camviewplus.usermanager.register.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The sign-in screen, opened on logout. */
public class LoginActivity extends AppCompatActivity {
}
