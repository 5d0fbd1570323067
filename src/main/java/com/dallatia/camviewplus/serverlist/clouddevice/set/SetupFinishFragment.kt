/*
 * Shows a final screen with a translucent status bar. The title bar supplies two ways out: the
 * back button pops only this fragment, while the finish button closes the entire hosting activity.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.set

import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.FragmentSetupFinishBinding
import com.dallatia.camviewplus.usermanager.base.BaseViewBindingFragment

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils

class SetupFinishFragment : BaseViewBindingFragment<FragmentSetupFinishBinding>() {
    override fun inflateViewBinding(inflater: LayoutInflater): FragmentSetupFinishBinding {
        return FragmentSetupFinishBinding.inflate(inflater)
    }

    override fun initView() {
        // The title bar layout is passed along with the drawable so the status bar styling is
        // applied together with it.
        StatusBarUtils.setTranslucentForActivity(
            requireActivity(),
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_statusbar_bg),
            binding.titleBar.titleBarLayout,
            true
        )
        binding.titleBar.backButton.setOnClickListener {
            navigateUp()
        }

        binding.finishButton.setOnClickListener {
            // Finishing the activity discards every fragment it hosts, not just this one.
            requireActivity().finish()
        }
    }
}
