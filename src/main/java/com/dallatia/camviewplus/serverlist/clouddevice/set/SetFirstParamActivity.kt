/*
 * Looks up the device by the key in the intent, hands it to FirstParamViewModel and shows the
 * device's name.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.set

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.dallatia.camviewplus.model.data.DeviceRepostiory

/** The first settings of a newly set-up device, found by its primary key (extra "device_key"). */
class SetFirstParamActivity : AppCompatActivity() {
    private val firstParamViewModel: FirstParamViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(intent.getLongExtra("device_key", -1))
        // A missing extra gives -1, and when no device has the key, the screen closes before any
        // content is set.
        if (device == null) {
            finish()
            return
        }
        firstParamViewModel.device = device
        setContentView(TextView(this).apply { text = device.model.devName })
    }
}
