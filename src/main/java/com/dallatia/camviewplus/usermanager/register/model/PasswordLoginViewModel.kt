/*
 * Drives the password sign-in screen. initData fills a LoginParam from ConfigStore, and pwLogin
 * validates the e-mail and region, then posts the attempt. The screen observes the LiveData flags
 * for loading, wrong password, locked account, code dialog and success. The code path needs
 * getVerificationCode and then verificationCodeLogin, and both reuse the e-mail and region that
 * pwLogin remembered, so pwLogin must run first. Both sign-ins end in onSignedIn, which stores the
 * token, opens the account's data and moves the account to the head of the saved list.
 */
package com.dallatia.camviewplus.usermanager.register.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import account.AccountHelper
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallatia.camviewplus.DallaTiaApplication
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.task.SyncPushTask
import com.dallatia.camviewplus.usermanager.register.data.LoginParam
import com.dallatia.camviewplus.usermanager.register.http.AuthHttpService
import com.dallatia.camviewplus.usermanager.register.http.entity.user.CodeLoginParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.LoginResp
import com.dallatia.camviewplus.usermanager.register.http.entity.user.PwdLoginParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.VerificationCodeParam
import com.dallatia.camviewplus.usermanager.register.ui.VerificationCodeCallback
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper
import com.dallatia.camviewplus.usermanager.register.util.CountryRegionHelper
import com.dallatia.camviewplus.usermanager.register.util.fromJson
import com.dallatia.camviewplus.usermanager.register.util.toJson
import com.dallatia.camviewplus.utils.LogUtils
import com.google.gson.reflect.TypeToken
import com.module.config.ConfigStore

/**
 * Sign-in with e-mail, region and password against the account server, with the verification-code
 * sign-in a locked account needs. The accounts signed in before are kept in the config store.
 */
class PasswordLoginViewModel : ViewModel() {
    private val TAG = "PasswordLoginViewModel"

    /**
     * Set only through value, so only from the main thread. The sign-in answers reach it there
     * because AuthHttpService observes them on the main thread.
     */
    private val _loginLiveData = MutableLiveData<LoginParam>()
    val loginLiveData: LiveData<LoginParam> = _loginLiveData

    val mShowLoading = MutableLiveData<Boolean>()
    val mShowErrorPwdDialog = MutableLiveData<Boolean>()
    val mShowPwdLockDialog = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Boolean>()
    val showProgressDialog = MutableLiveData<Boolean>()

    /** Seconds before another verification code may be asked for. */
    var countdown: Float = 120f
    /** The saved account last picked from the dropdown. */
    var clickPosition: Int = -1

    /** The e-mail and region of the last password attempt, which a code sign-in continues. */
    private var pendingEmail = ""
    private var pendingRegion = ""

    fun initData() {
        val config = ConfigStore.getInstance()
        val param = LoginParam()
        param.lastUserEmail = config.latestEmail
        param.lastRegionCode = config.lastRegionCode
        param.lastRegion = config.getLastRegion()
        // The name is looked up from the code only when none was saved. The lookup can give null,
        // which leaves the name unset.
        if (param.lastRegion.isNullOrEmpty() && !param.lastRegionCode.isNullOrEmpty()) {
            param.lastRegion = CountryRegionHelper.getContainCountryCode(DallaTiaApplication.getInstance(), "", param.lastRegionCode!!)?.name
        }
        val saved = config.getAccountList()
        if (saved.isNotEmpty()) {
            // The saved accounts are kept as JSON; the TypeToken carries the generic list type for
            // Gson.
            param.accounts = saved.fromJson(object : TypeToken<MutableList<LoginParam.SavedAccount>>() {}.type)
        }
        _loginLiveData.value = param
    }

    /** Shows the changed parameters and keeps the saved accounts. */
    fun setLoginParam(param: LoginParam) {
        // Persisted on every change, so edits to the saved accounts survive a restart.
        ConfigStore.getInstance().setAccountList(param.accounts.toJson())
        _loginLiveData.value = param
    }

    fun pwLogin(context: Context, account: String, password: String, path: String?) {
        // The region is taken from the shown parameters, so the picked region must be stored there
        // before signing in.
        val regionCode = _loginLiveData.value?.lastRegionCode.orEmpty()
        if (!RegexUtils.isEmail(account.trim())) {
            ToastUtils.showShort(R.string.login_alarm_email_format_error)
            return
        }
        // The text "null" is rejected the same way as an empty code.
        if (regionCode.isEmpty() || regionCode == "null") {
            ToastUtils.showShort(R.string.login_choose_region)
            return
        }
        LogUtils.info(TAG, "pwLogin from %s", path ?: "start")
        // These must be set before terminalUuid() is called below, because it derives the uuid
        // from them. The code sign-in reuses them as well.
        pendingEmail = account.trim()
        pendingRegion = regionCode
        mShowLoading.value = true
        AuthHttpService.pwLogin(PwdLoginParam(pendingEmail, password, terminalUuid()), regionCode)
            .subscribe({ resp ->
                mShowLoading.value = false
                // Loading has already been cleared, so every branch leaves the screen usable. Rets
                // other than the three named ones go to AccountHelper's generic handling.
                when (resp.ret) {
                    "ok" -> onSignedIn(resp)
                    "e_password_error" -> mShowErrorPwdDialog.value = true
                    "e_account_locked" -> mShowPwdLockDialog.value = true
                    else -> AccountHelper.exceptionHandling(resp.ret)
                }
            }, { error -> onRequestError(error) })
    }

    /** Asks for a code to the e-mail of the last attempt; the code dialog then opens. */
    fun getVerificationCode() {
        mShowLoading.value = true
        AuthHttpService.getVerificationCode(VerificationCodeParam(pendingEmail, "/usr/login"), pendingRegion)
            .subscribe({ resp ->
                mShowLoading.value = false
                if (resp.ret == "ok") {
                    // A missing retry_after_secs keeps the previous countdown (120 at first). An
                    // answer of 60 sets it to 60.0.
                    countdown = resp.retryAfterSecs?.toFloat() ?: countdown
                    // The code dialog opens only after the server has accepted the request.
                    showProgressDialog.value = true
                } else {
                    AccountHelper.exceptionHandling(resp.ret)
                }
            }, { error -> onRequestError(error) })
    }

    fun verificationCodeLogin(context: Context, code: String, callback: VerificationCodeCallback) {
        mShowLoading.value = true
        AuthHttpService.codeLogin(CodeLoginParam(pendingEmail, code, terminalUuid()), pendingRegion)
            .subscribe({ resp ->
                mShowLoading.value = false
                // The callback is told before onSignedIn runs, so the code dialog closes before
                // loginSuccess is set. A failed code keeps the dialog open.
                callback.onResult(resp.ret == "ok")
                if (resp.ret == "ok") onSignedIn(resp) else AccountHelper.exceptionHandling(resp.ret)
            }, { error -> onRequestError(error) })
    }

    /**
     * Only meaningful after pwLogin has set the pending e-mail and region.
     */
    private fun terminalUuid() = AccountHelper.getAccountUuid(pendingEmail, pendingRegion)

    /**
     * Any failure, whether network or parsing, clears loading and shows the same toast.
     */
    private fun onRequestError(error: Throwable) {
        mShowLoading.value = false
        LogUtils.error(TAG, "request failed: %s", error.message)
        ToastUtils.showShort(R.string.login_network_error)
    }

    /**
     * Opens the account's data, records it at the head of the saved accounts, then reports success.
     */
    private fun onSignedIn(resp: LoginResp) {
        val uid = resp.uid.orEmpty()
        val config = ConfigStore.getInstance()
        config.token = resp.token
        config.setLastRegion(CountryRegionHelper.getContainCountryCode(DallaTiaApplication.getInstance(), "", pendingRegion)?.name)
        AccountSessionHelper.initUserData(uid, pendingRegion)
        AccountSessionHelper.onLoginSuccess(uid, pendingEmail, pendingRegion, terminalUuid())
        DallaTiaApplication.getInstance().setLogined(true)
        val param = _loginLiveData.value ?: LoginParam()
        // Removing any earlier entry for this e-mail keeps one entry per account, now first and
        // with the region just used.
        param.accounts.removeAll { it.account == pendingEmail }
        param.accounts.add(0, LoginParam.SavedAccount(pendingEmail, pendingRegion))
        param.lastUserEmail = pendingEmail
        setLoginParam(param)
        SyncPushTask(DallaTiaApplication.getInstance()).execute()
        // Set last, after the token, account data, saved list and push sync have all been started.
        loginSuccess.value = true
    }
}
