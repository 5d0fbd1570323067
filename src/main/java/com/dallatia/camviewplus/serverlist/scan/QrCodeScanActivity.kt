/*
 * Runs the camera QR scanner for adding devices and turns a scanned or album-picked code into the
 * next add-device screen. onCreate reads the deviceType extra, sets up the buttons and toolbar for
 * that type, registers the image-pick launcher and turns analysis on. Each camera result turns
 * analysis off and goes to handleQrContent, and album pictures are decoded by BarcodeDecoder and
 * reach the same method. handleQrContent routes by deviceType: it either starts another screen and
 * finishes, or shows the "already exists" or "incorrect code" dialog, whose button calls
 * startScanAnalyze to resume scanning. deviceType and launcherForPickImage are lateinit and are
 * set in onCreate before anything reads them.
 */
package com.dallatia.camviewplus.serverlist.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.mlkit.vision.barcode.common.Barcode
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.mlkit.vision.barcode.QRCodeCameraScanActivity
import com.permissionx.guolindev.request.ForwardScope
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog
import com.dallatia.camviewplus.customwidget.dialog.PermissionDialog
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity
import com.dallatia.camviewplus.functions.DeviceConnection
import com.dallatia.camviewplus.model.DeviceModel
import com.dallatia.camviewplus.model.data.DeviceRepostiory
import com.dallatia.camviewplus.model.data.RSDevice
import com.dallatia.camviewplus.serverlist.ImportDeviceActivity
import com.dallatia.camviewplus.serverlist.OnlineDeviceActivity
import com.dallatia.camviewplus.serverlist.carddevice.apmode.CardDeviceActivity
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceActivity
import com.dallatia.camviewplus.serverlist.scan.DeviceType
import com.dallatia.camviewplus.serverlist.scan.QrCodeUtils
import com.dallatia.camviewplus.serverlist.stationdevice.StationDeviceActivity
import com.dallatia.camviewplus.utils.LogUtils
import com.dallatia.camviewplus.utils.StringResUtils
import com.dallatia.camviewplus.utils.configapp.AppConfig
import com.dallatia.sdkwrapper.functions.JniHandler
import dialog.PromptDialog
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionHelper
import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils
import util.PermissionUtils

/**
 * Layout and preview view ids are supplied to the base scanner through the two overrides below.
 */
class QrCodeScanActivity : QRCodeCameraScanActivity() {

    private var mStartScanTime: Long = 0
    private var mZoomRatio = 2.0f
    private var mZoomDuration: Long = 3000
    private lateinit var deviceType: DeviceType
    private var mZoomStep = 2.0f

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode_scan
    }

    override fun getPreviewViewId(): Int {
        return R.id.preview_view
    }

    override fun initCameraScan(cameraScan: CameraScan<List<Barcode>>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display awake while the camera is aiming.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtils.setDrawable(this, resources.getDrawable(R.drawable.shape_statusbar_bg, theme))

        val onlineSearch = findViewById<Button>(R.id.search_online)
        val addDevice = findViewById<Button>(R.id.add_device)
        val torch = findViewById<ImageView>(R.id.ivTorch)
        val album = findViewById<ImageView>(R.id.open_thumbnail)
        val explain = findViewById<LinearLayout>(R.id.explain)

        // This config check can hide the online-search button for every type; the when below may
        // hide it again.
        if (!AppConfig.instance.isSupportOnlineSearchToAddDevice) {
            onlineSearch.visibility = View.GONE
        }
        // The safe cast means a missing extra, or an extra that is not a DeviceType, falls back to
        // NORMAL_DEVICE.
        deviceType = intent.getSerializableExtra("deviceType") as? DeviceType ?: DeviceType.NORMAL_DEVICE
        // Station, card and cloud scans keep torch, album and explanation but lose the
        // online-search and manual-add buttons; normal scans get the reverse and reach the album
        // through the toolbar icon instead.
        when (deviceType) {
            DeviceType.STATION_DEVICE, DeviceType.CARD_DEVICE -> {
                onlineSearch.visibility = View.GONE
                addDevice.visibility = View.GONE
            }
            DeviceType.CLOUD_DEVICE -> {
                onlineSearch.visibility = View.GONE
                addDevice.visibility = View.GONE
            }
            else -> {
                torch.visibility = View.GONE
                album.visibility = View.GONE
                explain.visibility = View.GONE
            }
        }

        // AndroidX requires registerForActivityResult before the activity reaches STARTED, which
        // is why it happens here in onCreate. Only a RESULT_OK result with a non-null Intent is
        // decoded.
        launcherForPickImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { handleAlbumPicture(it) }
            }
        }
        setUpToolBar()
        // 搜索在线设备
        onlineSearch.setOnClickListener {
            val intent = Intent(this@QrCodeScanActivity, OnlineDeviceActivity::class.java)
            startActivity(intent)
            finish()
        }
        // 手动添加设备
        addDevice.setOnClickListener {
            // Manual add is blocked once the repository holds the configured maximum; with a limit
            // of 64 and 64 stored devices a formatted toast is shown and the scanner stays open.
            if (DeviceRepostiory.INSTANCE.list.size >= AppConfig.instance.maxDeviceCountLimit) {
                val s = java.lang.String.format(getString(R.string.SERVERLIST_MAX_DEVICE_NUMBER_LIMIT), AppConfig.instance.maxDeviceCountLimit)
                ToastUtils.showShort(s)
                return@setOnClickListener
            }
            val intent = Intent(this@QrCodeScanActivity, DeviceAddActivity::class.java)
            startActivity(intent)
            finish()
        }
        // 闪光灯
        torch.setOnClickListener {
            // The torch state is read before toggling, so the icon's selected state matches the
            // state being switched to.
            torch.isSelected = !cameraScan.isTorchEnabled()
            cameraScan.enableTorch(!cameraScan.isTorchEnabled())
        }
        // 开启图库
        album.setOnClickListener { clickAlbum() }
        startScanAnalyze()
    }

    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
        // Analysis is paused so a single code is handled; the dialogs resume it through
        // startScanAnalyze.
        cameraScan.setAnalyzeImage(false)
        val results = result.result
        LogUtils.i(TAG, "onResultCallback result size: ${results.size}")
        // Only the first barcode is used; an empty list or a null displayValue becomes "", which
        // handleQrContent reports as an identification failure.
        handleQrContent(if (results.isNotEmpty()) results[0].displayValue ?: "" else "")
    }

    override fun onScanResultFailure() {
        super.onScanResultFailure()
    }

    /**
     * 点击相册进行解析图片
     */
    @SuppressLint("MissingPermission")
    private fun clickAlbum() {
        // Below Android 10 the storage read permission is requested first, and a denial is only
        // logged; from Android 10 on the picker opens straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionHelper.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request({ allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        openAlbum(this)
                    } else {
                        LogUtils.e(TAG, "request [READ_EXTERNAL_STORAGE] allGranted: false, SDK Version: " + Build.VERSION.SDK_INT)
                    }
                })
        } else {
            openAlbum(this)
        }
    }

    private fun openAlbum(activity: QrCodeScanActivity) {
        // The picked image comes back to the launcher registered in onCreate, which passes it to
        // handleAlbumPicture.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.launcherForPickImage.launch(intent)
    }

    private lateinit var launcherForPickImage: ActivityResultLauncher<Intent>

    private fun handleAlbumPicture(data: Intent) {
        // A result Intent without a Uri is ignored.
        val path = data.data ?: return
        val image = com.king.mlkit.vision.barcode.BarcodeDecoder.fromFilePath(this, path)

        // 相册图片解析，只识别二维码；未检测到二维码时成功返回的列表为空
        com.king.mlkit.vision.barcode.BarcodeDecoder.process(image, Barcode.FORMAT_QR_CODE)
            .addOnSuccessListener(this) {
                // The Activity-bound Task listeners are removed when the activity stops. As with
                // the camera path, only the first barcode is passed on.
                if (it.size > 0) {
                    handleQrContent(it[0].displayValue ?: "")
                } else {
                    //没有检测到条码
                    showIncorrectDialog()
                }
            }
            .addOnFailureListener(this) {
                showIncorrectDialog()
            }
    }

    /**
     * Empty content shows a toast and returns. Otherwise routing depends on deviceType, and each
     * branch checks DeviceRepostiory for duplicates before starting the next screen.
     */
    private fun handleQrContent(qrCodeValue: String) {
        if ("" == qrCodeValue) {
            Toast.makeText(this@QrCodeScanActivity, R.string.SERVERLIST_IDENTIFICATION_FAILURE, Toast.LENGTH_SHORT).show()
            return
        }
        when (deviceType) {
            DeviceType.NORMAL_DEVICE -> {
                // Base64 text is first tried as an old device-list code via JNI. If decoding gives
                // a string and scanningOldQR throws no JSONException, the screen finishes with
                // RESULT_OK. A JSONException falls through to the checks below with the original
                // text.
                if (StringResUtils.isBase64(qrCodeValue)) {
                    LogUtils.i(TAG, "result is Base64, it maybe old device info")
                    val qrResult = JniHandler.rs_qr_decode_base64(qrCodeValue)
                    if (qrResult != null) {
                        try {
                            scanningOldQR(qrResult)
                            setResult(RESULT_OK)
                            finish()
                            return
                        } catch (e: JSONException) {
                            //ignore
                        }
                    }
                }
                // Import links carry redirect_host and token as query parameters, passed on as the
                // host and token extras. The log at 221 records only whether a token is present,
                // not its value.
                if (qrCodeValue.startsWith("RSDev://devices/import")) {
                    val uri = Uri.parse(qrCodeValue)
                    LogUtils.i(TAG, "host: " + uri.getQueryParameter("redirect_host"))
                    LogUtils.i(TAG, "token received: " + !uri.getQueryParameter("token").isNullOrEmpty())
                    val intent = Intent()
                    intent.putExtra("host", uri.getQueryParameter("redirect_host"))
                    intent.putExtra("token", uri.getQueryParameter("token"))
                    intent.setClass(this@QrCodeScanActivity, ImportDeviceActivity::class.java)
                    startActivity(intent)
                    finish()
                    return
                } else {
                    val intent = Intent(this@QrCodeScanActivity, DeviceAddActivity::class.java)

                    // 解析二维码内容
                    val qrCodeMap = QrCodeUtils.instance.getQrCodeMap(qrCodeValue)
                    // 如果解析到有内容,则取P2P ID进行判断,否则解析Json

                    val id = qrCodeMap[QrCodeUtils.QrCodeType.P2pId.value]

                    // Duplicate checks run in order: the P2P id from the parsed map; if there is
                    // none, the JSON Address field; then the raw text. Without a duplicate, the
                    // extra holds the P2P id when one was found, and the raw text otherwise.
                    if (id != null && id.isNotEmpty()) {
                        if (DeviceRepostiory.INSTANCE.checkExist(id)) {
                            showDeviceExistDialog("")
                            return
                        }
                        // 传id
                        intent.putExtra(NAME_DECODE_CONTENT, id)
                    } else if (DeviceRepostiory.INSTANCE.checkExist(parseJSONWithJSONObject(qrCodeValue))) {
                        showDeviceExistDialog("")
                        return
                    } else if (DeviceRepostiory.INSTANCE.checkExist(qrCodeValue)) {
                        showDeviceExistDialog("")
                        return
                    } else {
                        intent.putExtra(NAME_DECODE_CONTENT, qrCodeValue)
                    }
                    startActivity(intent)
                    // The same Intent is also returned to the caller as the result before
                    // finishing.
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
            DeviceType.STATION_DEVICE, DeviceType.CARD_DEVICE -> {
                // The P2P type is derived from the raw text, and the duplicate check also uses the
                // raw text rather than the extracted id.
                val type = DeviceConnection.getP2PType(qrCodeValue)
                if (DeviceRepostiory.INSTANCE.checkExist(qrCodeValue)) {
                    showDeviceExistDialog("")
                    return
                }
                // Only these P2P types continue. For any other type the incorrect-code dialog is
                // shown and this screen stays open.
                if ("id" == type || "tutk" == type || "vv" == type || "rsvv" == type) {
                    // For JSON the id is the Address field, for example {"Address":"X1"} gives X1;
                    // text that is not JSON is used whole. optString yields "" when Address is
                    // missing, in which case nothing is started and the method still returns.
                    var deviceId: String? = ""
                    try {
                        val jsonObject = JSONObject(qrCodeValue)
                        deviceId = jsonObject.optString("Address")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        deviceId = qrCodeValue
                    }
                    if (deviceId != "") {
                        val intent = Intent()
                        intent.putExtra("deviceId", deviceId)
                        // The target screen follows deviceType: StationDeviceActivity for station,
                        // CardDeviceActivity for card.
                        intent.setClass(this@QrCodeScanActivity, if (deviceType == DeviceType.STATION_DEVICE) StationDeviceActivity::class.java else CardDeviceActivity::class.java)
                        startActivity(intent)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    return
                }
                showIncorrectDialog()
            }
            DeviceType.CLOUD_DEVICE -> {
                // Cloud codes are split into product code, cloud id, P2P id and custom id by
                // QrCodeUtils, and isProVersion is decided from the raw custom id.
                val map = QrCodeUtils.instance.getQrCodeMap(qrCodeValue)
                val productCode = map[QrCodeUtils.QrCodeType.ProductCode.value]
                val cloudId = map[QrCodeUtils.QrCodeType.CloudId.value]
                val p2pId = map[QrCodeUtils.QrCodeType.P2pId.value]
                val isProVersion = QrCodeUtils.instance.isProVersion(map[QrCodeUtils.QrCodeType.CustomId.value])
                val customId: String?
                if (isProVersion) {
                    // For pro codes the first two characters of the custom id are dropped before
                    // comparing, for example "P1A00" becomes "A00", which matches "a00" ignoring
                    // case.
                    customId = map[QrCodeUtils.QrCodeType.CustomId.value]?.substring(2)
                    val cloudCustomId = AppConfig.instance.getCloudCustomId()
                    // A pro code is accepted only if the app's cloud custom ID is "a00", the
                    // code's own custom ID is "a00", or the two match ignoring case. Otherwise the
                    // incorrect-code dialog is shown.
                    if ("a00" != cloudCustomId && !"a00".equals(customId, ignoreCase = true) && !cloudCustomId.equals(customId, ignoreCase = true)) {
                        showIncorrectDialog()
                        return
                    }
                } else {
                    customId = map[QrCodeUtils.QrCodeType.CustomId.value]
                }
                // Any missing field, or a cloud id that is not exactly 16 characters (one of 15
                // characters, say), sends the raw text to the generic DeviceAddActivity instead of
                // the cloud flow, after a duplicate check on that raw text.
                if (customId == null || customId.isEmpty() || productCode == null || productCode.isEmpty() || cloudId == null || cloudId.isEmpty() || cloudId.length != 16 || p2pId == null || p2pId.isEmpty()) {
                    if (DeviceRepostiory.INSTANCE.checkExist(qrCodeValue)) {
                        showDeviceExistDialog("")
                        return
                    }
                    val intent = Intent(this@QrCodeScanActivity, DeviceAddActivity::class.java)
                    intent.putExtra(NAME_DECODE_CONTENT, qrCodeValue)
                    startActivity(intent)
                    setResult(RESULT_OK, intent)
                    finish()
                    return
                }

                // Complete cloud codes are checked for duplicates by P2P id.
                if (DeviceRepostiory.INSTANCE.checkExist(p2pId)) {
                    showDeviceExistDialog("")
                    return
                }

                val intent = Intent(this@QrCodeScanActivity, AddDeviceActivity::class.java)
                // The AP name is "RP-" for pro or "RC-" otherwise, then product code and cloud id
                // joined by hyphens; a pro code with product AB and cloud id 0123456789ABCDEF
                // gives RP-AB-0123456789ABCDEF.
                val apList = "${if (isProVersion) "RP-" else "RC-"}$productCode-$cloudId"
                intent.putExtra("qrcode_value", qrCodeValue)
                intent.putExtra("ap_ssid", apList)
                intent.putExtra("product_code", productCode)
                intent.putExtra("p2p_id", p2pId)
                intent.putExtra("cloud_id", cloudId)
                startActivity(intent)
                finish()
                return
            }
            else -> {
                // Any other DeviceType value is ignored.
                return
            }

        }
    }


    /**
     * Returns the Address string of a JSON object, or "" when the text is not a JSON object or has
     * no Address, since getString throws in that case.
     */
    private fun parseJSONWithJSONObject(jsonData: String): String {
        var address: String
        try {
            val jsonObject = JSONObject(jsonData)
            address = jsonObject.getString("Address")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return address
    }

    companion object {
        /**
         * Extra key under which the decoded content or P2P id is passed to DeviceAddActivity.
         */
        const val NAME_DECODE_CONTENT = "decode_content"

        const val TAG = "QrCodeScanActivity"
    }

    /**
     * On refusal the request goes through PermissionHelper, which can forward to settings. A later
     * grant then calls startCamera and startScanAnalyze.
     */
    public override fun requestCameraPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        // Granted starts the camera; otherwise the request is retried through requestPermission.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera()
        } else {
            requestPermission()
        }
    }

    private fun requestPermission() {
        // If the user must enable the permission in settings, requestPermissionDenied supplies the
        // dialog; a later full grant starts both camera and analysis.
        PermissionHelper.init(this).permissions(Manifest.permission.CAMERA)
            .onForwardToSettings({ scope: ForwardScope, deniedList: List<String> -> requestPermissionDenied(this, scope, deniedList) })
            .request({ allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startCamera()
                    startScanAnalyze()
                }
            })
    }

    /**
     * Builds the settings dialog from the manual-setting message, the denied permissions and the
     * settings button label.
     */
    private fun requestPermissionDenied(activity: QrCodeScanActivity, scope: ForwardScope, deniedList: List<String>) {
        LogUtils.i(TAG, "PermissionX request [Manifest.permission.CAMERA] onForwardToSettings")
        val message = StringUtils.getString(R.string.permission_manually_setting)
        scope.showForwardToSettingsDialog(
            PermissionDialog(
                activity,
                message,
                deniedList,
                R.string.permission_dialog_setting
            )
        )
    }


    //四个参数，第一个参数为当前Activity，第二个参数为标题，第三个参数为左侧ImageView资源图片，第四个参数为右侧ImageView资源图片
    private fun changeToolbar(activity: QrCodeScanActivity, title: String, left_menu_image: Int, right_menu_image: Int) {
        // The id iv_title_menu receives left_menu_image and closes the screen when tapped;
        // iv_title_next receives right_menu_image and opens the album. An id of 0 or below hides
        // the icon, so the -1 from setUpToolBar hides it. The click listeners are attached either
        // way.
        val tv_title: TextView = activity.findViewById(R.id.tv_title)
        val tv_right: ImageView = activity.findViewById(R.id.iv_title_menu)
        val tv_add: ImageView = activity.findViewById(R.id.iv_title_next)
        tv_title.text = title //设置标题
        if (left_menu_image > 0) {
            tv_right.setImageDrawable(activity.resources.getDrawable(left_menu_image, theme))
            tv_right.visibility = View.VISIBLE
        } else {
            tv_right.visibility = View.GONE
        }
        tv_right.setOnClickListener { activity.finish() }

        if (right_menu_image > 0) {
            tv_add.setImageDrawable(activity.resources.getDrawable(right_menu_image, theme))
            tv_add.visibility = View.VISIBLE
        } else {
            tv_add.visibility = View.GONE
        }
        tv_add.setOnClickListener { clickAlbum() }
    }

    /*  解析老版本二维码中的设备列表并添加设备
     *  参数resultList：老版返回二维码字符串Json
     *
     * */
    @Throws(JSONException::class)
    fun scanningOldQR(resultList: String) {
        // Expects an object whose name is DevList (case ignored) and whose data is an array of
        // rows; each row supplies address, port, user name and password at indexes 1 to 4, and
        // index 0 is not read. Any other name returns silently, while a missing data array or a
        // bad row throws JSONException to handleQrContent.
        val jsonObject = JSONObject(resultList)
        val name = jsonObject.optString("name")
        if ("" == name || !"DevList".equals(name, ignoreCase = true)) return

        val jsonData = JSONObject(resultList)
        val data = jsonData.getJSONArray("data")

        val dataSize = data.length()
        for (indexData in 0 until dataSize) {
            val device = DeviceModel()
            device.address = data.getJSONArray(indexData).getString(1)
            device.port = data.getJSONArray(indexData).getInt(2)
            device.userName = data.getJSONArray(indexData).getString(3)
            device.password = data.getJSONArray(indexData).getString(4)

            val rsDevice = RSDevice(device)
            // Each device is inserted through its own Observable; success needs no action and
            // errors are only logged.
            val insertResult: Observable<Boolean> = DeviceRepostiory.INSTANCE.insertDeviceV2(rsDevice)
            insertResult.subscribe({ }, { throwable ->
                LogUtils.e(TAG, "scanningOldQR err: " + throwable.message)
            })
        }
    }

    private fun showDeviceExistDialog(content: String) {
        // Not cancelable, so only OK closes it, and that button also restarts analysis.
        val builder = CustomDialog.MessageDialogBuilder(this, 1)
        builder.setTitle(R.string.AUTHORITY_NOTICE_TITLE)
            .setMessage(R.string.add_device_device_already_exist_title)
            .setCancelable(false)
            .addAction(0, R.string.IDS_OK, 0) { dialog1: CustomDialog, _: Int ->
                dialog1.dismiss()
                startScanAnalyze()
            }
        builder.show()
    }

    private fun showIncorrectDialog() {
        // Not cancelable; the retry button restarts analysis so the user can scan again.
        PromptDialog(this)
            .create()
            .setMessage(R.string.add_device_incorrect_qrcode_message)
            .setCancelable(false)
            .setTitle(R.string.add_device_incorrect_qrcode)
            .setPositiveButton(R.string.remote_setting_retry) {
                startScanAnalyze()
            }.show()

    }

    private fun startScanAnalyze() {
        // Records when scanning resumed and re-enables frame analysis in the base scanner.
        if (cameraScan != null) {
            mStartScanTime = System.currentTimeMillis()
            cameraScan.setAnalyzeImage(true)
        }
    }

    /**
     * Every type gets the same title and the back icon; only the normal type gets the thumbnail
     * icon that opens the album, and -1 hides it for the others.
     */
    fun setUpToolBar() {
        var tool_title = ""
        var right_menu = -1
        when (deviceType) {
            DeviceType.CLOUD_DEVICE -> {
                tool_title = getString(R.string.SERVERLIST_ONLINE_SCAN_DEVICE)
                right_menu = -1
            }
            DeviceType.STATION_DEVICE, DeviceType.CARD_DEVICE -> {
                tool_title = getString(R.string.SERVERLIST_ONLINE_SCAN_DEVICE)
                right_menu = -1
            }
            else -> {
                tool_title = getString(R.string.SERVERLIST_ONLINE_SCAN_DEVICE)
                right_menu = R.drawable.ic_thumbnail
            }
        }
        changeToolbar(this, tool_title, R.drawable.ic_back, right_menu)
    }
}
