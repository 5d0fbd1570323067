package com.dallatia.camviewplus.usermanager.register.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The sign-in screen (its content comes with the account issue). */
public class LoginActivity extends AppCompatActivity {
}
