package com.dallatia.camviewplus.serverlist.clouddevice.wireless.setup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceActivity
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceViewModel
import com.obrora.uikit.edittext.CustomEditLayout

/**
 * Wireless setup step of a camera that is already active: its login password goes to
 * AddDeviceViewModel.password, then the setup step runs. A forgotten password leads to the reset
 * guide.
 */
open class InputLoginPasswordFragment : Fragment(R.layout.fragment_device_password) {
    private val addDeviceViewModel by activityViewModels<AddDeviceViewModel>()

    /** Whether the password is typed twice, as a new password is. */
    protected open val confirmed = false
    protected open val title = R.string.add_device_input_login_password
    protected open val next = R.id.action_input_login_password_to_setup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val password = view.findViewById<CustomEditLayout>(R.id.device_password)
        val confirm = view.findViewById<CustomEditLayout>(R.id.device_password_confirm)
        val nextButton = view.findViewById<View>(R.id.device_password_next)
        val forgot = view.findViewById<View>(R.id.device_password_forgot)
        view.findViewById<TextView>(R.id.title_text).setText(title)
        view.findViewById<View>(R.id.title_back).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<View>(R.id.title_cancel).apply {
            visibility = View.VISIBLE
            setOnClickListener { (activity as AddDeviceActivity).showCancelAddDialog() }
        }
        confirm.visibility = if (confirmed) View.VISIBLE else View.GONE
        forgot.visibility = if (confirmed) View.GONE else View.VISIBLE
        forgot.setOnClickListener { findNavController().navigate(R.id.action_input_login_password_to_reset_guide) }

        // Next needs a password, and a new one the same text again.
        val check = {
            nextButton.isEnabled = password.getInputText().isNotEmpty()
                    && (!confirmed || confirm.getInputText() == password.getInputText())
        }
        password.getPasswordView().doAfterTextChanged { check() }
        confirm.getPasswordView().doAfterTextChanged { check() }
        check()
        nextButton.setOnClickListener {
            addDeviceViewModel.password = password.getInputText()
            findNavController().navigate(next)
        }
    }
}
