package com.dallatia.camviewplus.usermanager.register.ui

import android.content.DialogInterface

/** Told how a sign-in with a verification code ended: on success the code dialog closes. */
class VerificationCodeCallback(private val dialog: DialogInterface) {
    fun onResult(success: Boolean) {
        if (success) {
            dialog.dismiss()
        }
    }
}
