/*
 * Shows a centered, animated rationale dialog for a PermissionX request and hands the library its
 * two buttons and its permission list. onCreate inflates the layout and sizes the root to half the
 * screen width on tablets or in landscape, and otherwise to the screen width minus 32dp. It then
 * sets the message and two button labels, which are string resource ids.
 */
package com.dallatia.camviewplus.customwidget.dialog

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.permissionx.guolindev.dialog.RationaleDialog
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.LayoutPermissionDialogBinding

@TargetApi(Build.VERSION_CODES.Q)
class PermissionDialog(
    context: Context,
    val message: String,
    val permissions: List<String>,
    private val positiveText: Int = R.string.dialog_confirm_text,
    private val negativeText: Int = R.string.dialog_cancel_text
): RationaleDialog(context,R.style.PermissionDialog) {

    /**
     * binding is lateinit and only assigned in onCreate, so this getter and the positive-button
     * getter throw if called before the dialog has been created.
     */
    override fun getNegativeButton(): View = binding.btnCancel

    /**
     * Returns the constructor list unchanged, as the set of permissions the library asks for.
     */
    override fun getPermissionsToRequest(): List<String> = permissions

    override fun getPositiveButton(): View = binding.btnConfirm


    private lateinit var binding: LayoutPermissionDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPermissionDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.CustomDialogAnimStyle)
        }
        if (DeviceUtils.isTablet() || !ScreenUtils.isPortrait()) {
            // Example: a landscape screen 1080px wide gives a 540px dialog.
            binding.root.layoutParams.width = ScreenUtils.getScreenWidth() / 2
        } else {
            // Example: a portrait screen 1080px wide at density 3 gives 1080 − 96 = 984px.
            binding.root.layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
        }

        binding.tvMessage.text = message
        // positiveText and negativeText are resource ids, so setText(Int) resolves them as
        // strings.
        binding.btnConfirm.setText(positiveText)
        binding.btnCancel.setText(negativeText)
    }
}
