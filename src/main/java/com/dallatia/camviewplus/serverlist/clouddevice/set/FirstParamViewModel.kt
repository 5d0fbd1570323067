/*
 * Holds one RSDevice, which is shared within this ViewModel's scope. Reading it before it is
 * assigned throws.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.set

import androidx.lifecycle.ViewModel

import com.dallatia.camviewplus.model.data.RSDevice

class FirstParamViewModel : ViewModel() {
    lateinit var device: RSDevice
}
