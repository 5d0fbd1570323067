/*
 * Shows a fixed guide screen built from FragmentIndicatorOtherBinding. inflateViewBinding supplies
 * the binding that initView then reads through binding. initView makes the status bar translucent
 * over the shape_statusbar_bg drawable, sets the header text to the other-indicator-lights string,
 * and gives two views click handlers that both leave the screen.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.wireless.pre

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.FragmentIndicatorOtherBinding
import com.dallatia.camviewplus.usermanager.base.BaseViewBindingFragment
import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils

class OtherIndicatorLightFragment : BaseViewBindingFragment<FragmentIndicatorOtherBinding>() {


    override fun inflateViewBinding(inflater: LayoutInflater): FragmentIndicatorOtherBinding {
        return FragmentIndicatorOtherBinding.inflate(
            inflater
        )
    }

    override fun initView() {
        // 透明状态栏
        StatusBarUtils.setTranslucentForActivity(
            requireActivity(), ContextCompat.getDrawable(
                requireContext(), R.drawable.shape_statusbar_bg
            ), binding.b.g, true
        )

        // This handler and the one on binding.c both call navigateUp(), so either view returns the
        // user to the previous destination.
        binding.b.c.setOnClickListener { navigateUp() }
        binding.b.i.text = getString(R.string.add_device_other_indicator_lights)
        binding.c.setOnClickListener { navigateUp() }
    }
}
