/*
 * Runs the last step of adding a wireless device. It first sends the phone's clock to the device,
 * then sends the encrypted network settings, then waits for the newly added device to report that
 * it is connected. initView starts the chain by calling setUp. When setUp succeeds it calls
 * sendConfigMsg. When sendConfigMsg succeeds it calls loginNewDevice, and the device's connected
 * signal leads to setupSuccessful. Any error, a non-success reply, or the connecting view's finish
 * callback leads to setupFailed, and both outcome methods tear down the same two Rx subscriptions.
 * The three result layouts are inflated from stubs, so each binding exists only after its stub has
 * been made visible.
 */
package com.dallatia.camviewplus.serverlist.clouddevice.wireless.setup

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.google.gson.reflect.TypeToken
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.customwidget.dialog.PermissionDialog
import com.dallatia.camviewplus.databinding.FragmentDeviceInitSetupBinding
import com.dallatia.camviewplus.databinding.LayoutSetupConnectingBinding
import com.dallatia.camviewplus.databinding.LayoutSetupFailedBinding
import com.dallatia.camviewplus.databinding.LayoutSetupSuccessfulBinding
import com.dallatia.camviewplus.model.DeviceModel
import com.dallatia.camviewplus.model.data.DeviceRepostiory
import com.dallatia.camviewplus.model.data.RSDevice
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceActivity
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceViewModel
import com.dallatia.camviewplus.serverlist.clouddevice.set.SetFirstParamActivity
import com.dallatia.camviewplus.serverlist.clouddevice.utils.WifiManagerHelper
import com.dallatia.camviewplus.serverlist.clouddevice.utils.dispose
import com.dallatia.camviewplus.usermanager.base.BaseViewBindingFragment
import com.dallatia.camviewplus.usermanager.register.http.entity.device.BaseResponse
import com.dallatia.camviewplus.usermanager.register.http.DeviceHttpService
import com.dallatia.camviewplus.utils.JsonUtils
import com.dallatia.camviewplus.utils.QrCodeUtil

import com.dallatia.common.log.Logger

import com.module.config.ConfigStore

import encrypt.BaseXEncryptor

import f1.RetryWithDelay

import permission.PermissionRequester

import dialog.TipDialogBuilder

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class DeviceInitSetupFragment : BaseViewBindingFragment<FragmentDeviceInitSetupBinding>() {

    companion object {
        /**
         * Log tag for every message written by this fragment.
         */
        const val TAG = "WifiConfigurationSetup"
    }

    /**
     * Shared with the hosting activity. It supplies the Wi-Fi SSID and password, the device
     * credentials, the port, the p2pId and the QR values that were collected on earlier screens.
     */
    private val addDeviceViewModel: AddDeviceViewModel by activityViewModels()
    private lateinit var connectingBinding: LayoutSetupConnectingBinding
    private lateinit var successfulBinding: LayoutSetupSuccessfulBinding
    private lateinit var failedBinding: LayoutSetupFailedBinding
    /**
     * Stays null until loginNewDevice runs. setupFailed and the Next button both check or act on
     * it, so they behave correctly whether or not configuration got that far.
     */
    var newDevice: RSDevice? = null

    /**
     * Subscription for the time-sync request. It is disposed on view destruction and in both
     * outcome methods, so a late result cannot update a dead or already-finished screen.
     */
    private var setUpTimeTask: Disposable? = null


    /**
     * Subscription for the key fetch and network-config request. It is cleared in the same three
     * places as setUpTimeTask.
     */
    private var setUpWifiTask: Disposable? = null



    /**
     * Created lazily, on the first call to setUp.
     */
    private val deviceFunction: DeviceHttpService by lazy { DeviceHttpService() }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentDeviceInitSetupBinding {

        // Each listener runs once, when its stub is inflated, and assigns the matching lateinit
        // binding. Any code that reads one of these bindings must first make the corresponding
        // stub visible.
        return FragmentDeviceInitSetupBinding.inflate(inflater).apply {
            b.setOnInflateListener { _, inflated ->
                connectingBinding =
                    LayoutSetupConnectingBinding.bind(inflated)
            }
            d.setOnInflateListener { _, inflated ->
                successfulBinding =
                    LayoutSetupSuccessfulBinding.bind(inflated)
            }
            c.setOnInflateListener { _, inflated ->
                failedBinding =
                    LayoutSetupFailedBinding.bind(inflated)
            }
        }
    }


    @Suppress("DEPRECATION")
    override fun initView() {
        // Styles the status bar using the header view passed in here.
        StatusBarUtils.setTranslucentForActivity(
            requireActivity(),
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_statusbar_bg),
            binding.e.g,
            true
        )
        // In the header, one control is hidden and h is shown; clicking h asks for confirmation
        // before leaving the add flow.
        binding.e.apply {
            c.visibility = View.GONE
            h.visibility = View.VISIBLE
        }.h.setOnClickListener {
            showCancelAddingDialog()
        }
        // Making this stub visible inflates it, which runs the listener from inflateViewBinding
        // and assigns connectingBinding. Without this step, the next line would throw an
        // uninitialized-lateinit error.
        binding.b.visibility = View.VISIBLE
        connectingBinding.b.apply {
            // The status text is built by appending the per_of_setup string to the number passed
            // in. For example, 42 becomes "42" followed by that string.
            setOnTextStatus { progress ->
                StringBuilder().append("$progress").append(StringUtils.getString(R.string.per_of_setup)).toString()
            }
            // When this view reports that it has finished before any outcome has been reached, the
            // setup is treated as failed.
            setOnFinish {
                setupFailed()
            }
        }.start()
        // The Wi-Fi credentials are stored before any request is sent, so they are saved whether
        // the setup succeeds or fails.
        ConfigStore.getInstance().saveWifiInfo(
            addDeviceViewModel.wifiSsid,
            addDeviceViewModel.wifiPass
        )

        setUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are swallowed while the setup is running.
        handleOnBackPressed { }
    }


    /**
     * The DeviceModel takes its credentials and port from the view model, and the device's p2pId
     * is used as its address.
     */
    private fun loginNewDevice() {
        val model = DeviceModel().apply {
            this.userName = addDeviceViewModel.userName
            this.password = addDeviceViewModel.password
            this.port = addDeviceViewModel.port
            this.address = addDeviceViewModel.p2pId
        }
        newDevice = RSDevice(model)
        // Stored in the device list (which logs it in), so Next can find it by its primary key.
        DeviceRepostiory.INSTANCE.insertDevice(newDevice)
        // Only a true value counts; null and false are ignored. The observer is tied to the view
        // lifecycle, and setupFailed removes it, so a late connection after a failure cannot
        // switch the screen to success.
        newDevice!!.isConnectedLiveData.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected == true) {
                setupSuccessful()
            }
        }
    }

    /**
     * Used after the configuration exchange has ended either way, which leaves the device's access
     * point.
     */
    private fun disConnectToApWifi() {
        WifiManagerHelper.withContext(requireContext()).disConnectToApWifi()
    }

    private fun showCancelAddingDialog() {
        // The dialog is anchored to the current top activity. Only the confirm button does
        // anything: it casts the host to AddDeviceActivity and exits the add flow. Cancel just
        // closes the dialog.
        TipDialogBuilder(ActivityUtils.getTopActivity(), Gravity.CENTER).create().baseMessage(
            StringUtils.getString(R.string.add_device_cancel_connect),
            Gravity.START
        ).negativeButton(R.string.IDS_CANCEL, onClick = {}).positiveButton(R.string.IDS_CONFIRM, onClick = {
            (activity as AddDeviceActivity).exit()
        }
        ).show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing both tasks here stops network callbacks from touching views after they are
        // gone. connectingBinding is always assigned by this point, because initView inflates it.
        dispose(setUpTimeTask)
        dispose(setUpWifiTask)
        connectingBinding.b.stop()
    }

    private fun setUp() {
        // Current time in whole seconds. It is converted to Int for the request.
        val sendTime = System.currentTimeMillis() / 1000

        // Retrying is handled by RetryWithDelay, with 15 and a 500 ms delay. HttpException is
        // passed as its ignore predicate, so it decides how HTTP errors are treated differently
        // from other errors.
        setUpTimeTask = deviceFunction.initSystemTime(sendTime.toInt())
            .retryWhen(
                RetryWithDelay(
                    15,
                    500L,
                    ignore = { throwable: Throwable -> throwable is HttpException })
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.i(TAG, "setUpTimeTask Success")
                // The network settings are sent only after the time request succeeds, so these two
                // requests always go out in this order.
                sendConfigMsg()
            }, {
                when (it) {
                    is HttpException -> {
                        // For an HTTP error, the body is parsed as BaseResponse<Unit> only for
                        // logging. string() consumes the body, so it can be read just once.
                        val errorBody = it.response()?.errorBody()
                        if (errorBody != null) {
                            val errorType = object : TypeToken<BaseResponse<Unit>>() {}.type
                            val baseResponse =
                                JsonUtils.fromJson<BaseResponse<Unit>>(errorBody.string(), errorType)
                            Logger.e(TAG, baseResponse?.let { "setUpTimeTask HttpException: $it" }
                                ?: "setUpTimeTask HttpException errorBody is null")
                        }
                    }
                    else -> Logger.e(TAG, "setUpTimeTask Other Exception $it")
                }
                // Every error path leaves the access point before showing the failure layout.
                disConnectToApWifi()
                setupFailed()
            })

    }

    fun setupFailed() {
        // Undoes loginNewDevice. The device is removed from the repository only if it was added,
        // it is logged out, and its observers are dropped. If setup failed before loginNewDevice,
        // newDevice is null and the null-safe calls do nothing.
        if (DeviceRepostiory.INSTANCE.list.contains(newDevice)) {
            DeviceRepostiory.INSTANCE.deleteDevice(newDevice)
        }
        newDevice?.logout()
        newDevice?.isConnectedLiveData?.removeObservers(viewLifecycleOwner)
        dispose(setUpTimeTask)
        dispose(setUpWifiTask)
        connectingBinding.b.stop()
        // Shows only the failed stub. Making it visible inflates it and assigns failedBinding,
        // which is why failedBinding is used only after this block.
        binding.run {
            c.visibility = View.VISIBLE
            b.visibility = View.GONE
            d.visibility = View.GONE
        }
        failedBinding.b.setOnClickListener {
            // The retry button navigates back to the indicator screen along the setup-to-indicator
            // action.
            navigate(R.id.action_setup_to_indicator)
        }
        addDeviceViewModel.isWifiTypeSupport5G.run {
            // The same failure tip text is set in every case.
            failedBinding.e.setText(R.string.add_device_setup_failed_tips)
        }
    }

    @SuppressLint("MissingPermission")
    fun setupSuccessful() {
        // Stops both requests and the connecting view, so its finish callback cannot later call
        // setupFailed.
        dispose(setUpTimeTask)
        dispose(setUpWifiTask)
        connectingBinding.b.stop()
        // Showing the success stub assigns successfulBinding, which the code below depends on.
        binding.run {
            b.visibility = View.GONE
            c.visibility = View.GONE
            d.visibility = View.VISIBLE
        }
        // Hides the header control that opens the cancel dialog, so after success the user cannot
        // cancel the add flow from here.
        binding.e.h.visibility = View.GONE
        successfulBinding.run {
            e.setText(R.string.add_device_successful)
            b.setText(R.string.add_device_next)
            b.setOnClickListener {
                if (newDevice != null) {
                    // Passes the device's primary key as a Long under "device_key" so the next
                    // screen can look the device up in the repository. The activity is then
                    // finished so the user cannot come back to this flow.
                    startActivity(Intent(requireActivity(), SetFirstParamActivity::class.java).apply {
                        putExtra("device_key", newDevice!!.model.primaryKey.toLong())
                    })
                    requireActivity().finish()
                } else {
                    Logger.e(
                        TAG,
                        "setupSuccessful but device is null! it can't go to setting first parameter"
                    )
                }
            }
            c.setOnClickListener {
                // Below API 29 the app asks for WRITE_EXTERNAL_STORAGE before saving. On 29 and
                // above it saves directly without asking.
                if (Build.VERSION.SDK_INT < 29) {
                    PermissionRequester.init(requireActivity())
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                PermissionDialog(
                                    requireContext(),
                                    StringUtils.getString(R.string.permission_manually_setting),
                                    deniedList,
                                    R.string.permission_dialog_setting
                                )
                            )
                        }.request { allGranted, _, deniedList ->
                            if (allGranted) {
                                saveQrCode()
                            } else {
                                // If any permission is denied, a long toast lists the denied
                                // permissions and nothing is saved.
                                Toast.makeText(
                                    requireContext(),
                                    "These permissions are denied: $deniedList",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                } else {
                    saveQrCode()
                }
            }
        }
    }


    private fun sendConfigMsg() {
        // First fetches a key and a sequence number, then sends the network configuration. Both
        // requests run inside one chain, so a retry repeats the key fetch as well as the config
        // request.
        setUpWifiTask = deviceFunction.transKey
            .flatMap { response ->
                val key = response.data.key
                val seq = response.data.seq
                // Encrypts the Wi-Fi password and the device password, in that order, using the
                // fetched key and sequence number. The results are read back by index: the Wi-Fi
                // password result is at index 0 and the device password result is at index 1.
                val baseXPublicEnc = BaseXEncryptor.encrypt(
                    key,
                    listOf(addDeviceViewModel.wifiPass, addDeviceViewModel.password), seq
                )


                // An empty Wi-Fi password sends the security mode "NONE"; any other password sends
                // "WPA-PSK". The encrypted values fill the userName and password parameters in
                // list order, with the peer key sent as device_token.
                deviceFunction.setNetworkCfg(
                    if (addDeviceViewModel.wifiPass.isEmpty()) {
                        "NONE"
                    } else {
                        "WPA-PSK"
                    },
                    ssid = addDeviceViewModel.wifiSsid,
                    userName = baseXPublicEnc.cipherListAlias[0],
                    password = baseXPublicEnc.cipherListAlias[1],
                    device_token = baseXPublicEnc.peerKeyAlias,
                    seq = baseXPublicEnc.seqNumber
                )
            }
            .retryWhen(
                RetryWithDelay(
                    15,
                    500L,
                    ignore = { throwable: Throwable -> throwable is HttpException }
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.result == "success") {
                    // A "success" reply does not yet show success. It registers the device, and
                    // the success screen waits for that device's connected signal. Any other
                    // result string fails at once.
                    loginNewDevice()
                    Logger.i(TAG, "sendConfigMsg response Success")
                } else {
                    setupFailed()
                }
                // Runs after both branches, so the phone leaves the device's access point whatever
                // the reply was.
                disConnectToApWifi()
            }, {
                when (it) {
                    is HttpException -> {
                        // Handles errors the same way as setUp's error path: the HTTP error body
                        // is logged, the access point is left, and the setup fails.
                        val errorBody = it.response()?.errorBody()
                        if (errorBody != null) {
                            val errorType = object : TypeToken<BaseResponse<Unit>>() {}.type
                            val baseResponse =
                                JsonUtils.fromJson<BaseResponse<Unit>>(errorBody.string(), errorType)
                            Logger.e(TAG, baseResponse?.let { "sendConfigMsg HttpException: $it" }
                                ?: "sendConfigMsg HttpException errorBody is null")
                        }
                    }
                    else -> Logger.e(TAG, "sendConfigMsg Other Exception $it")
                }
                disConnectToApWifi()
                setupFailed()
            })
    }

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun saveQrCode() {
        // The QR content comes from the view model's qrcodeValue.
        val content = addDeviceViewModel.qrcodeValue
        val activity: Context? = activity
        var logoBm: Bitmap? = null
        if (activity != null) {
            // Renders the app icon at its intrinsic size onto a bitmap, which is passed as the
            // logo for the QR image. If the fragment has no activity, the QR is created with a
            // null logo.
            val drawable = activity.packageManager.getApplicationIcon(activity.applicationInfo.packageName)
            logoBm = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(logoBm)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }

        // The QR bitmap is requested at size 480.
        var bitmap = QrCodeUtil.createQRCode(content, 480, logoBm)
        // The caption is formed as the model label, then productCode, then cloudId in parentheses.
        val title =
            "${StringUtils.getString(R.string.add_device_model)}:${addDeviceViewModel.productCode}(${addDeviceViewModel.cloudId})"
        bitmap = addText(bitmap, title)

        // Saves the image as a JPEG to the album, under the app's name. A null uri is treated as a
        // failure, and the user is told through a short toast.
        val uri = ImageUtils.save2Album(bitmap, AppUtils.getAppName(), Bitmap.CompressFormat.JPEG, true)
        if (uri != null) {
            ToastUtils.showShort(StringUtils.getString(R.string.add_device_save_qrcode_success))
        } else {
            ToastUtils.showShort(StringUtils.getString(R.string.add_device_save_device_qr_code_failed))
        }
    }

    /**
     * Centres src on a white square of side size and draws text under it. For example, with the
     * default size of 600 and a 480 by 480 QR: x = y = (600 − 480) / 2 = 60, and the text baseline
     * is at 60 + 480 + 30 = 570, centred horizontally at 300.
     */
    private fun addText(src: Bitmap, text: String, size: Int = 600): Bitmap? {
        try {
            val b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(b)
            canvas.drawARGB(255, 255, 255, 255)
            // Dividing by 2.toFloat() makes this a float division, so an odd difference keeps its
            // half pixel.
            val x = (size - src.width) / 2.toFloat()
            var y = (size - src.height) / 2.toFloat()
            canvas.drawBitmap(src, x, y, null)
            val paint = Paint()
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = 20f
            paint.isAntiAlias = true
            y += src.height + 30
            canvas.drawText(text, size / 2f, y, paint)
            return b
        } catch (e: Exception) {
            // Any exception while drawing is logged, and the method returns null instead of a
            // bitmap.
            Logger.e(TAG, "SaveQRCode AddText " + e.message)
        }
        return null
    }

}
