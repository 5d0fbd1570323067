package com.dallatia.camviewplus.serverlist.clouddevice.wireless.setup

import com.dallatia.camviewplus.R

/**
 * Wireless setup step of a camera not yet active: the activation password, typed twice, goes to
 * AddDeviceViewModel.password, then the setup step runs.
 */
class SetActivatePasswordFragment : InputLoginPasswordFragment() {
    override val confirmed = true
    override val title = R.string.add_device_set_activate_password
    override val next = R.id.action_set_activate_password_to_setup
}
