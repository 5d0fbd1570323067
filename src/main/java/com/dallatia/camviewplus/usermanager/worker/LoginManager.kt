/*
 * LoginManager restores an account session in the background from a stored login token, and reacts
 * to logout and expired-token events. After init, each newly created activity outside a fixed set
 * of screens asks needLogin whether stored credentials exist without a live session; if so,
 * loginBackground sends a token login. A successful reply initializes session data, marks the app
 * logged in, starts push sync and fetches cloud devices. An AuthTokenError event shows one
 * non-cancelable dialog whose confirm button deletes the Firebase token and then posts a Logout
 * event. The Logout event clears the session and opens LoginActivity; the loggingIn and
 * tokenDialogShown flags stop repeated requests and dialogs.
 */
package com.dallatia.camviewplus.usermanager.worker

import account.AccountHelper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import com.blankj.utilcode.util.ActivityUtils
import com.module.config.ConfigStore
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.DallaTiaApplication
import com.dallatia.camviewplus.model.data.ActionEvent
import com.dallatia.camviewplus.model.data.DeviceRepostiory
import com.dallatia.camviewplus.model.data.RSDefine
import com.dallatia.camviewplus.notification.PushHelper
import com.dallatia.camviewplus.task.SyncPushTask
import com.dallatia.camviewplus.usermanager.register.activity.LoginActivity
import com.dallatia.camviewplus.usermanager.register.http.AuthHttpService
import com.dallatia.camviewplus.usermanager.register.http.entity.user.AuthTokenParam
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper
import com.dallatia.camviewplus.utils.LogUtils
import com.dallatia.camviewplus.utils.configapp.AppConfig

import dialog.CommonDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * APP 账号登录管理类
 */
object LoginManager {
    private const val TAG = "LoginManager"

    /**
     * Holds the token login request in flight so that clear can cancel it.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Set before the request and reset by the success, error and completion callbacks or by clear,
     * so activities created in quick succession share one login attempt.
     */
    private var loggingIn = false
    private var syncPushTask: SyncPushTask? = null
    /**
     * Stays true while the expired-token dialog is on screen and is reset when the dialog is
     * dismissed.
     */
    private var tokenDialogShown = false

    @JvmStatic
    fun init(application: Application) {
        // Registering the object lets onEvent receive ActionEvents on the main thread, so init
        // must run before any Logout or AuthTokenError event is posted.
        EventBus.getDefault().register(this)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Screens are matched by simple class name as a string, so renaming one of these
                // classes would make background login start on that screen.
                if ("LoginActivity" == activity.javaClass.simpleName
                    || "VerificationCodeLoginActivity" == activity.javaClass.simpleName
                    || "MainActivity" == activity.javaClass.simpleName
                    || "RemotePlayActivity" == activity.javaClass.simpleName
                    || "StartupActivity" == activity.javaClass.simpleName
                ) {
                    return
                }
                if (needLogin()) {
                    // needLogin returns true only when the stored user id is non-empty, so the !!
                    // holds here.
                    DallaTiaApplication.getInstance().setUserId(ConfigStore.getInstance().getLatestUserId()!!)
                    loginBackground()
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun clear() {
        // Only an active request is cancelled and its flag reset; a finished request has already
        // cleared loggingIn through its own callbacks.
        if (loginDisposable != null && !loginDisposable!!.isDisposed) {
            loginDisposable!!.dispose()
            loggingIn = false
        }
    }

    @JvmStatic
    fun needLogin(): Boolean {
        // With user accounts turned off in config, automatic login never runs.
        if (!AppConfig.enableUserAccount()) {
            return false
        }
        val email = ConfigStore.getInstance().latestEmail
        val regionCode = ConfigStore.getInstance().lastRegionCode
        val uid = ConfigStore.getInstance().getLatestUserId()
        val terminalUuid = AccountHelper.getAccountUuid(email, regionCode)
        val loginToken = ConfigStore.getInstance().getLoginToken()
        val logined = DallaTiaApplication.getInstance().getLogined()
        // For example, logined false, token "abc", a non-empty terminal uuid and uid "42" give
        // true; an active session or any one empty value gives false.
        val needLogin = !logined && !loginToken.isNullOrEmpty() && terminalUuid.isNotEmpty() && !uid.isNullOrEmpty()
        LogUtils.error(
            TAG, "logined: " + logined
                    + "  loginToken is empty: " + loginToken.isNullOrEmpty()
                    + "  terminalUuid is empty: " + terminalUuid.isEmpty()
                    + "  uid is empty: " + uid.isNullOrEmpty()
                    + " needLogin: " + needLogin
        )
        return needLogin
    }

    private fun loginBackground() {
        // A second call made while a request is pending returns here instead of sending a
        // duplicate login.
        if (loggingIn) {
            LogUtils.info(TAG, "loginBackground authByToken is logging")
            return
        }
        val loginToken = ConfigStore.getInstance().getLoginToken()
        val uid = ConfigStore.getInstance().getLatestUserId()
        val email = ConfigStore.getInstance().latestEmail
        val regionCode = ConfigStore.getInstance().lastRegionCode
        val terminalUuid = AccountHelper.getAccountUuid(email, regionCode)
        // The values are read from ConfigStore again because this method does not receive the ones
        // needLogin checked.
        if (loginToken.isNullOrEmpty() || uid.isNullOrEmpty() || terminalUuid.isEmpty()) {
            return
        }
        LogUtils.info(TAG, "authByToken, uid: $uid, terminalUuid: $terminalUuid, regionCode = $regionCode")
        val param = AuthTokenParam(
            uid,
            terminalUuid,
            loginToken
        )
        loggingIn = true
        // The reply is observed on the main thread, so the flags and session calls below run
        // there.
        loginDisposable = AuthHttpService.authTokenLogin(param, regionCode ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authTokenResp ->
                if (authTokenResp.getRet() == "ok") {
                    // Session data is initialized before onLoginSuccess and before the logged-in
                    // flag is set.
                    AccountSessionHelper.initUserData(uid, regionCode!!)
                    AccountSessionHelper.onLoginSuccess(uid, email!!, regionCode!!, terminalUuid)
                    DallaTiaApplication.getInstance().setLogined(true)
                    syncPushTask = SyncPushTask(DallaTiaApplication.getInstance())
                    if (syncPushTask != null) {
                        syncPushTask!!.execute()
                    }
                    // The account's cloud devices reach the device list and the live page's rows.
                    DeviceRepostiory.INSTANCE.getCloudP2PDevList()
                    loggingIn = false
                } else if (authTokenResp.getRet() != "e_auth_token_expired") {
                    LogUtils.error(TAG, "loginBackground err ret: $authTokenResp")
                }
            }, { throwable: Throwable ->
                LogUtils.error(TAG, "loginBackground error: " + throwable.message)
                loggingIn = false
            }, { loggingIn = false }, {})
    }

    private fun showExpiredTokenDialog() {
        // The dialog appears only while a session is active or a login token is still stored.
        if (DallaTiaApplication.getInstance().getLogined() || !ConfigStore.getInstance().getLoginToken()
                .isNullOrEmpty()
        ) {
            // Stops a second AuthTokenError from stacking another dialog on top of the first.
            if (tokenDialogShown) return
            val activity = ActivityUtils.getTopActivity()
            CommonDialog(
                activity,
                Gravity.CENTER
            ).create()
                .setMessage(R.string.login_dialog_token_expired)
                .setConfirmButton(R.string.dialog_got_it) {
                    // Because the dialog cannot be cancelled, confirming is the only path to token
                    // deletion and logout.
                    deleteFirebaseToken()
                }
                .setOnDismiss { tokenDialogShown = false }
                .setCancelable(false)
                .show()
            tokenDialogShown = true
        }
    }

    private fun deleteFirebaseToken() {
        // The Firebase token is deleted on an io thread; the Logout event is then posted from the
        // main thread and handled by onEvent.
        Observable.create<Boolean> {
            PushHelper.deleteFirebaseToken()
            it.onNext(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LogUtils.error(TAG, "deleteFirebaseToken")
                EventBus.getDefault()
                    .post(ActionEvent(RSDefine.ActionEventType.Logout, "token expired"))
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        if (event.getEventType() == RSDefine.ActionEventType.Logout) {
            LogUtils.debug(TAG, "Account Logout reason: " + event.getObject())
            // 检测到账户退出时，标记已登出，跳转登录页
            AccountSessionHelper.onLogout()
            val activity = ActivityUtils.getTopActivity()
            // When LoginActivity is already on top nothing is restarted; otherwise every activity
            // except the newest is finished and LoginActivity is started above it.
            if (activity != null && activity !is LoginActivity) {
                ActivityUtils.finishAllActivitiesExceptNewest()
                ActivityUtils.startActivity(Intent(activity, LoginActivity::class.java))
            }
        } else if (event.getEventType() == RSDefine.ActionEventType.AuthTokenError) {
            // Token errors only show the dialog; logout waits until the user confirms it.
            LogUtils.debug(TAG, "showExpiredTokenDialog")
            showExpiredTokenDialog()
        }
    }
}
