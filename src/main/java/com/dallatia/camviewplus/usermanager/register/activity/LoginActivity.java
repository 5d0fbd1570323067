package com.dallatia.camviewplus.usermanager.register.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.usermanager.register.ui.PasswordLoginFragment;

/** The sign-in screen: it shows PasswordLoginFragment, passing on the "path" extra. */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            PasswordLoginFragment fragment = new PasswordLoginFragment();
            Bundle args = new Bundle();
            args.putString("path", getIntent().getStringExtra("path"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
