/*
 * Hosts the password sign-in fragment in a container view built in code, whose id comes from
 * R.id.fragment_container.
 */
package com.dallatia.camviewplus.usermanager.register.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.usermanager.register.ui.PasswordLoginFragment

/** The sign-in screen: it shows PasswordLoginFragment, passing on the "path" extra. */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing it would discard its state.
        if (savedInstanceState == null) {
            val fragment = PasswordLoginFragment()
            fragment.arguments = Bundle().apply { putString("path", intent.getStringExtra("path")) }
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
}
