/*
 * Shows a fixed password-reset guide screen built from FragmentResetPasswordGuideBinding.
 * inflateViewBinding supplies the binding, and initView then reads it through binding. initView
 * makes the status bar translucent over the shape_statusbar_bg drawable, then sets up the header
 * through binding.b.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.wireless.setup

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.FragmentResetPasswordGuideBinding
import com.dallatia.camviewplus.usermanager.base.BaseViewBindingFragment
import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils

class PasswordResetGuideFragment : BaseViewBindingFragment<FragmentResetPasswordGuideBinding>() {

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentResetPasswordGuideBinding {
        return FragmentResetPasswordGuideBinding.inflate(inflater)
    }

    override fun initView() {
        // 透明状态栏
        StatusBarUtils.setTranslucentForActivity(
            requireActivity(), ContextCompat.getDrawable(
                requireContext(), R.drawable.shape_statusbar_bg
            ), binding.b.g, true
        )
        // Inside apply, the names c and i refer to the fields of binding.b, not to fields of the
        // fragment.
        binding.b.apply {
            // back
            c.setOnClickListener { navigateUp() }
            i.text = getString(R.string.add_device_password_reset_guide)
        }
    }
}
