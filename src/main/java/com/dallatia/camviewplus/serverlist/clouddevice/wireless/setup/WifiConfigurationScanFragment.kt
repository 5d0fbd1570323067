/*
 * Lets the user pick or type a Wi-Fi name and password for a device being added, and warns before
 * going on with a 5 GHz network when the device lacks 5G support. initView wires the inputs. It
 * also starts a device-info request, which sets the shared view model's 5G-support and activation
 * flags, and a scan that runs only after location permission is granted. Scan results come from a
 * registered broadcast receiver or from an 8-second timer fallback, and both paths end in
 * showScanList, which caches the results for the 5 GHz check. The chosen name and password go into
 * the activity-scoped AddDeviceViewModel before navigating on, and onDestroyView cancels pending
 * work and unregisters the receiver.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.wireless.setup

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.module.config.ConfigStore
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.customwidget.dialog.PermissionDialog
import com.dallatia.camviewplus.databinding.FragmentWificonfigurationScanBinding
import com.dallatia.camviewplus.serverlist.carddevice.apmode.SetWorkWifiActivity
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceActivity
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceViewModel
import com.dallatia.camviewplus.serverlist.clouddevice.utils.WifiManagerHelper
import com.dallatia.camviewplus.serverlist.clouddevice.utils.dispose
import com.dallatia.camviewplus.serverlist.clouddevice.utils.openLocationSettings
import com.dallatia.camviewplus.usermanager.base.BaseViewBindingFragment
import com.dallatia.camviewplus.usermanager.register.http.DeviceHttpService
import com.dallatia.camviewplus.usermanager.register.http.entity.device.BaseResponse
import com.dallatia.camviewplus.usermanager.register.http.entity.device.DeviceInfoData
import com.dallatia.camviewplus.utils.JsonUtils
import com.dallatia.common.log.Logger

import dialog.CommonDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import permission.PermissionHelper

import retrofit2.HttpException

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils

import f1.RxTimerUtils

class WifiConfigurationScanFragment :
    BaseViewBindingFragment<FragmentWificonfigurationScanBinding>() {
    /**
     * Scoped to the activity, so the SSID, password, 5G flag and activation flag are shared with
     * the other screens of the add-device flow.
     */
    private val addDeviceViewModel by activityViewModels<AddDeviceViewModel>()
    private lateinit var wifiManager: WifiManager
    /**
     * Fallback timer that shows the scan list when no scan broadcast arrives; it is disposed
     * whenever the list is shown or the view is destroyed.
     */
    private var showListTask: Disposable? = null
    private var getDeviceInfoTask: Disposable? = null
    /**
     * Latest scan results with empty SSIDs removed. The click handler on c looks up the typed name
     * here to read its frequency, so the list stays empty until the first scan finishes.
     */
    private var wifiList: List<ScanResult> = emptyList()
    private var wifiScanReceiver: BroadcastReceiver? = null
    private val deviceFunction: DeviceHttpService by lazy { DeviceHttpService() }
    /**
     * Decides whether showScanList hands the names to e with setList (first scan) or with showPop
     * (every later scan, started from the right icon).
     */
    private var isFirstScan = true

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentWificonfigurationScanBinding {
        return FragmentWificonfigurationScanBinding.inflate(inflater)
    }

    override fun initView() {

        StatusBarUtils.setTranslucentForActivity(
            requireActivity(),
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_statusbar_bg),
            binding.b.g,
            true
        )
        binding.b.c.setOnClickListener {
            navigateUp()
        }
        binding.b.h.setOnClickListener {
            (activity as AddDeviceActivity).showCancelAddDialog()
        }
        binding.b.i.setText(R.string.add_device_wifi_config)
        binding.b.h.visibility = View.VISIBLE

        binding.e.disableRemove()


        // Caps the name input at 32 characters, the 802.11 SSID length limit.
        binding.e.setInputLimit(32)

        if (addDeviceViewModel.isWifiSsidInitialized()) {
            binding.e.setText(addDeviceViewModel.wifiSsid)
        }

        binding.e.rightIconClick {
            startWifiScan()
        }

        // Keeps c enabled only while e holds non-blank text.
        binding.e.getEditTextView()
            .doAfterTextChanged { binding.c.isEnabled = !it.isNullOrBlank() }

        // When an SSID is already known but no password has been set, the password stored in
        // ConfigStore for that SSID is preloaded.
        if (!addDeviceViewModel.isWifiPswInitialized() && addDeviceViewModel.isWifiSsidInitialized()) {
            addDeviceViewModel.wifiPass =
                ConfigStore.getInstance().getWifiPassword(
                    addDeviceViewModel.wifiSsid
                )
        }

        binding.d.setPasswordLimit(64)
        if (addDeviceViewModel.isWifiPswInitialized()) {
            binding.d.setText(addDeviceViewModel.wifiPass)
        }

        // Initial state of c: with no password in the view model it starts disabled and waits for
        // a text change in e.
        if (addDeviceViewModel.isWifiPswInitialized()) {
            binding.c.setEnabled(!addDeviceViewModel.wifiSsid.isBlank())
        } else {
            binding.c.isEnabled = false
        }

        // The first scan result whose SSID matches wins. For a name seen on both bands, the 5 GHz
        // decision therefore follows whichever result comes first. A name typed by hand that is
        // not in wifiList skips the warning and goes straight on.
        binding.c.setOnClickListener {
            val selectSSID = binding.e.getInputText()
            var selectScanResult: ScanResult? = null
            for (result in wifiList) {
                if (result.SSID == selectSSID) {
                    selectScanResult = result
                    break
                }
            }
            if (selectScanResult != null && !addDeviceViewModel.isWifiTypeSupport5G && is5GWifi(
                    selectScanResult.frequency
                )
            ) {
                showConnected5GWifiDialog()
            } else {
                goToWifiConfigurationSetup()
            }
        }

        // wifiManager must be assigned before startWifiScan, because scanWifi and showScanList
        // read it. The receiver is registered before the scan starts so that its broadcast is not
        // missed.
        wifiManager = WifiManagerHelper.withContext(
            requireContext()
        ).wifiManager
        registerWifiScanReceiver()

        getDeviceInfo()

        // 扫描
        isFirstScan = true
        startWifiScan()

    }


    /**
     * Fetches device info on an IO thread and handles the result on the main thread. On success it
     * records whether supportWifiType contains "5G" and whether the device is active, then
     * rebuilds the tips text.
     */
    private fun getDeviceInfo() {
        getDeviceInfoTask =
            deviceFunction.deviceInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    Logger.i(TAG, "getDeviceInfo Success ")
                    // A null or empty supportWifiType counts as no 5G support.
                    val wifiTypeSupport5G = if (CollectionUtils.isNotEmpty(response.data.supportWifiType)) {
                        response.data.supportWifiType.contains("5G")
                    } else {
                        false
                    }
                    addDeviceViewModel.isWifiTypeSupport5G = wifiTypeSupport5G
                    addDeviceViewModel.isActive = response.data.isActive
                    setTipsContent()
                }, { e ->
                    if (e is HttpException) {
                        // For HTTP errors the body is parsed as BaseResponse only so that it can
                        // be logged.
                        val errorBody = e.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            val errorObj = JsonUtils.fromJson(
                                errorBody,
                                object :
                                    TypeToken<BaseResponse<DeviceInfoData>>() {}.type
                            ) as BaseResponse<DeviceInfoData>?

                            Logger.e(
                                "WifiConfigurationSetup",
                                "getDeviceInfo HttpException"
                                        + (if (errorObj == null) " errorBody is null" else ": $errorObj")
                            )
                        }

                    } else {
                        Logger.e("WifiConfigurationSetup", "getDeviceInfo Other Exception $e")

                    }
                    // Every failure falls back to no 5G support, which keeps the 5 GHz warning in
                    // force; isActive keeps its previous value.
                    addDeviceViewModel.isWifiTypeSupport5G = false
                    setTipsContent()
                })
    }

    /**
     * Saves the current text of e and d into the view model. An active device then goes to the
     * login-password step, and an inactive one goes to set an activation password.
     */
    private fun goToWifiConfigurationSetup() {
        addDeviceViewModel.wifiSsid = binding.e.getInputText()
        addDeviceViewModel.wifiPass = binding.d.getInputText()

        if (addDeviceViewModel.isActive) {
            navigate(R.id.action_wifi_scan_to_inputLoginPasswordFragment)
        } else {
            navigate(R.id.action_wifi_scan_to_set_activate_password)
        }
    }


    /**
     * Frequency is in MHz: 5180 lies within 4901..5899 and counts as 5 GHz, while 2437 does not.
     */
    private fun is5GWifi(freq: Int): Boolean {
        return freq in 4901..5899
    }

    private fun registerWifiScanReceiver() {
        if (wifiScanReceiver == null) {
            wifiScanReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // EXTRA_RESULTS_UPDATED is false when the system delivers older cached results
                    // instead of a fresh scan.
                    val isSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    Logger.i(TAG, "wifiScanReceiver Received $isSuccess")
                    // The receiver acts only while the loading dialog is showing. Broadcasts that
                    // arrive after the list is shown, including those caused by other apps' scans,
                    // are ignored.
                    if (loadingDialog?.isShowing == true) {
                        showScanList(isSuccess)
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Registered once per initView call and removed in onDestroyView, so each view lifetime
        // holds one registration.
        requireContext().registerReceiver(wifiScanReceiver, intentFilter)
    }

    /**
     * 扫描并展示SSIDList
     */
    private fun scanWifi() {
        // Two checks run in order: Wi-Fi off, then location service off on Android N and later.
        // Each shows a dialog whose retry button restarts the whole permission and scan flow.
        if (!wifiManager.isWifiEnabled) {
            showWifiDisableDialog()
            return
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) and !SetWorkWifiActivity.isLocServiceEnable(requireContext())) {
            showLocationDisableDialog()
            return
        }

        showLoading()
        // startScan returns false when the system refuses the request, for example when scans are
        // throttled; the results it already holds are then shown at once.
        val isSuccess = wifiManager.startScan()
        if (!isSuccess) {
            // 如果扫描请求失败，直接展示已有ssidList
            showScanList(false)
        } else {
            // Replaces any earlier timer so that only one fallback is pending. After 8000 ms the
            // list is built from whatever results the system holds and logged as unsuccessful.
            dispose(showListTask)
            showListTask = RxTimerUtils
                .startTimer(8000, TimeUnit.MILLISECONDS) { showScanList(false) }
        }
    }

    private fun startWifiScan() {
        // Requests fine and coarse location, which Wi-Fi scan results need. The reason is
        // explained before asking, and a settings dialog is offered for permissions denied for
        // good. Scanning starts only when both are granted; otherwise a toast lists the denied
        // ones.
        PermissionHelper.init(this).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                PermissionDialog(
                    requireContext(),
                    StringUtils.getString(R.string.add_device_request_permission_explain),
                    deniedList
                )
            )
        }.explainReasonBeforeRequest()
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    PermissionDialog(
                        requireContext(), StringUtils.getString(R.string.permission_manually_setting), deniedList,
                        R.string.permission_dialog_setting
                    )
                )
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    scanWifi()
                } else {
                    Toast.makeText(
                        requireContext(),
                        "These permissions are denied: $deniedList", Toast.LENGTH_LONG
                    ).show()
                }
            }
    }

    /**
     * With 5G support only tips1 is shown. Otherwise tips1 and tips2 are joined by "\n \n" and
     * bolded from tips1.length - 1 to the end. With tips1 of length 10 and tips2 of length 6, the
     * text is 19 long and the span covers 9..19: the last character of tips1, the separator and
     * all of tips2.
     */
    private fun setTipsContent() {
        val tips1Str = StringUtils.getString(R.string.add_device_wifi_setup_tips1)
        val tips2Str = StringUtils.getString(R.string.add_device_wifi_setup_tips2)
        if (addDeviceViewModel.isWifiTypeSupport5G) {
            binding.f.text = tips1Str
        } else {
            val tipsStr = "$tips1Str\n \n$tips2Str"
            val tipsSpannableStr = SpannableString(tipsStr)
            tipsSpannableStr.setSpan(
                StyleSpan(Typeface.BOLD),
                tips1Str.length - 1,
                tips1Str.length + tips2Str.length + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.f.text = tipsSpannableStr
        }
    }

    /**
     * The dialog cannot be cancelled and offers only the continue button, which proceeds with the
     * same name and password.
     */
    private fun showConnected5GWifiDialog() {
        val builder = CommonDialog(
            ActivityUtils.getTopActivity(), Gravity.CENTER
        ).create()
        val msgStr = StringUtils.getString(R.string.add_device_wifi_notice_android)
        builder.setMessage(
            msgStr, Gravity.START
        ).setPositiveButton(R.string.dialog_continue_text) {
            goToWifiConfigurationSetup()
        }
            .setCancelable(false)
            .show()
    }

    private fun showScanList(isSuccess: Boolean) {
        // The loading dialog is dismissed and the timer disposed first. This stops the receiver,
        // which checks the dialog, and the timer from both delivering the same scan.
        dismissLoading()
        dispose(showListTask)
        Logger.w(
            TAG, "scanWIFI isSuccess [" + isSuccess + "] size "
                    + wifiManager.scanResults.size
        )
        // Hidden networks with empty SSIDs are dropped. Several access points sharing one name
        // stay as separate entries.
        wifiList =
            wifiManager.scanResults.filter { it.SSID.isNotEmpty() }.toList()
        val ssidList = ArrayList<String>()
        for (scanResult in wifiList) {
            ssidList.add(scanResult.SSID)
        }
        if (isFirstScan) {
            isFirstScan = false
            binding.e.setList(ssidList)
        } else {
            binding.e.showPop(ssidList)
        }

    }

    /**
     * The negative button opens the system wireless settings; the positive button retries the
     * permission and scan flow.
     */
    private fun showWifiDisableDialog() {
        CommonDialog(
            requireContext()
        ).create()
            .setMessageResource(R.string.add_device_wifi_disable)
            .setNegativeButton(R.string.add_device_wifi_setting) {
                NetworkUtils.openWirelessSettings()
            }
            .setPositiveButton(R.string.remote_setting_retry) {
                startWifiScan()
            }.setCancelable(false).show()
    }

    private fun showLocationDisableDialog() {
        CommonDialog(
            requireContext()
        ).create()
            .setMessageResource(R.string.add_device_location_disable)
            .setNegativeButton(R.string.add_device_location_setting) {
                openLocationSettings()
            }
            .setPositiveButton(R.string.remote_setting_retry) {
                startWifiScan()
            }
            .setCancelable(false).show()
    }

    /**
     * Cancels the fallback timer and the device-info request so their callbacks do not touch the
     * destroyed view. It then removes the receiver registered in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dispose(showListTask)
        dispose(getDeviceInfoTask)
        requireContext().unregisterReceiver(wifiScanReceiver)
    }

    companion object {
        const val TAG = "WifiConfigurationScanFragment"
    }
}
