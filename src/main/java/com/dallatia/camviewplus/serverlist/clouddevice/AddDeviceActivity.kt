/*
 * Starts the cloud add-device flow. onCreate copies the scan results from the intent into the
 * activity-scoped AddDeviceViewModel, then puts a NavHostFragment for add_device_nav into a plain
 * FrameLayout. The step fragments share that view model, and a step such as
 * InputLoginPasswordFragment calls showCancelAddDialog to leave the flow.
 */
package com.dallatia.camviewplus.serverlist.clouddevice

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.dallatia.camviewplus.R

/**
 * Hosts the cloud add-device steps (navigation graph add_device_nav) and their shared state, filled
 * from the scanned code: "qrcode_value", "ap_ssid", "product_code", "p2p_id", "cloud_id".
 */
class AddDeviceActivity : AppCompatActivity() {
    private val addDeviceViewModel: AddDeviceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addDeviceViewModel.apply {
            // Missing extras become empty strings, so steps never read null; the copy runs again
            // on recreation, from the same intent.
            qrcodeValue = intent.getStringExtra("qrcode_value") ?: ""
            apSsid = intent.getStringExtra("ap_ssid") ?: ""
            productCode = intent.getStringExtra("product_code") ?: ""
            p2pId = intent.getStringExtra("p2p_id") ?: ""
            cloudId = intent.getStringExtra("cloud_id") ?: ""
        }
        setContentView(FrameLayout(this).apply { id = R.id.add_device_nav_host })
        // After recreation the fragment manager restores the host, so creating it again would add
        // a second graph. commitNow makes the host exist before onCreate returns, and the
        // primary-navigation flag lets it take back presses.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.add_device_nav)
            supportFragmentManager.beginTransaction()
                .replace(R.id.add_device_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    /** Asks whether to give up adding the device; yes closes the steps. */
    fun showCancelAddDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.add_device_cancel_connect)
            .setNegativeButton(R.string.IDS_CANCEL, null)
            .setPositiveButton(R.string.IDS_CONFIRM) { _, _ -> exit() }
            .show()
    }

    fun exit() {
        finish()
    }
}
