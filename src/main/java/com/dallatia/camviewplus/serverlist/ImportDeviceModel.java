/*
 * Talks to an import-device service over Retrofit and reports each outcome as an ImportDeviceEvent
 * on the default EventBus, with code 1 for the client-ready handshake and code 2 for uploading a
 * device list. Building an instance normalizes the base URL and immediately starts the handshake,
 * so construction already begins network work on the RxJava io scheduler. Device lists are
 * serialized with Gson, keeping only @Expose fields, and Base64-encoded off the calling thread
 * before being posted with the client key. Failures from either call go through handleException,
 * which turns them into an RSDefine.HttpStatus that is attached to a failure event.
 */
package com.dallatia.camviewplus.serverlist;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.GsonBuilder;
import retrofit2.HttpException;
import com.dallatia.camviewplus.model.data.ImportDeviceEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.retrofit.RetrofitHelper;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.StringResUtils;
import com.dallatia.camviewplus.utils.encrypt.AesEncryptor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import api.ImportDeviceApi;
import crypto.EncryptException;

public class ImportDeviceModel extends BaseObservable {
    /**
     * Backing store for the bindable selection count. It starts at 0 and setSelectCount changes it
     * while also raising the change notification.
     */
    private ObservableInt selectCount = new ObservableInt(0);
    private static final String TAG = ImportDeviceModel.class.getSimpleName();
    /**
     * Ends with "/" once the constructor has run, which Retrofit needs so that relative endpoint
     * paths resolve beneath it.
     */
    private String baseUrl;
    /**
     * Both API calls send this as their identifying argument. Together with secret, it also feeds
     * the key derivation in printCreateDeviceInfo.
     */
    private String clientKey;
    private String secret;
    private Context context;

    /**
     * A null baseUrl throws a NullPointerException at endsWith, and nothing here catches it.
     */
    public ImportDeviceModel(Context context, String baseUrl, String clientKey, String secret) {
        this.context = context;
        this.baseUrl = baseUrl;

        // An input without a trailing slash gets one appended. An input that already ends with "/"
        // is kept unchanged.
        if(!baseUrl.endsWith("/")) {
            this.baseUrl += "/";
        }

        this.clientKey = clientKey;
        this.secret = secret;
        // The handshake starts before the constructor returns. Only an IllegalArgumentException
        // thrown synchronously while the request is being built is caught here.
        try {
            sendClientReady();
        } catch (IllegalArgumentException e) {
            LogUtils.error(TAG, e.getMessage());
            // An IllegalArgumentException matches none of the checks in handleException, so the
            // code-1 failure event posted here always carries UnknownError.
            RSDefine.HttpStatus httpStatus = handleException(e);
            ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(1);
            importDeviceEvent.setSuccess(false);
            importDeviceEvent.setHttpStatus(httpStatus);
            EventBus.getDefault().post(importDeviceEvent);
        }

    }

    /**
     * Builds a fixed list of ten sample camera entries that differ only in name, serial and host,
     * and returns them as one JSON array. Within this class, only printCreateDeviceInfo calls it.
     */
    private String createDeviceImportObjectString() {
        List<DeviceImportBean> deviceImportBeans = new ArrayList<>();
        DeviceImportBean device1 = new DeviceImportBean("version2",
                "Device001", "IP CAMERA", "RSV1804000414041",
                "172.18.12.41", 9000, "admin",
                "123456");
        DeviceImportBean device2 = new DeviceImportBean("version2",
                "Device002", "IP CAMERA", "RSV1804000424042",
                "172.18.12.42", 9000, "admin",
                "123456");
        DeviceImportBean device3 = new DeviceImportBean("version2",
                "Device003", "IP CAMERA", "RSV1804000434043",
                "172.18.12.43", 9000, "admin",
                "123456");
        DeviceImportBean device4 = new DeviceImportBean("version2",
                "Device004", "IP CAMERA", "RSV1804000444044",
                "172.18.12.44", 9000, "admin",
                "123456");
        DeviceImportBean device5 = new DeviceImportBean("version2",
                "Device005", "IP CAMERA", "RSV1804000454045",
                "172.18.12.45", 9000, "admin",
                "123456");
        DeviceImportBean device6 = new DeviceImportBean("version2",
                "Device006", "IP CAMERA", "RSV1804000464046",
                "172.18.12.46", 9000, "admin",
                "123456");
        DeviceImportBean device7 = new DeviceImportBean("version2",
                "Device007", "IP CAMERA", "RSV1804000474047",
                "172.18.12.47", 9000, "admin",
                "123456");
        DeviceImportBean device8 = new DeviceImportBean("version2",
                "Device008", "IP CAMERA", "RSV1804000484048",
                "172.18.12.48", 9000, "admin",
                "123456");
        DeviceImportBean device9 = new DeviceImportBean("version2",
                "Device009", "IP CAMERA", "RSV1804000494049",
                "172.18.12.49", 9000, "admin",
                "123456");
        DeviceImportBean device10 = new DeviceImportBean("version2",
                "Device010", "IP CAMERA", "RSV1804000504050",
                "172.18.12.50", 9000, "admin",
                "123456");
        deviceImportBeans.add(device1);
        deviceImportBeans.add(device2);
        deviceImportBeans.add(device3);
        deviceImportBeans.add(device4);
        deviceImportBeans.add(device5);
        deviceImportBeans.add(device6);
        deviceImportBeans.add(device7);
        deviceImportBeans.add(device8);
        deviceImportBeans.add(device9);
        deviceImportBeans.add(device10);
        // Because of excludeFieldsWithoutExposeAnnotation, any DeviceImportBean field without
        // @Expose is left out of the JSON.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(deviceImportBeans);
    }

    /**
     * Maps a failure to the status carried by failure events. The checks are separate because
     * SSLHandshakeException and UnknownHostException are IOExceptions but not SocketExceptions,
     * yet all three connection-level failures collapse to ConnectError. An HTTP error keeps its
     * numeric code; for example, a 404 HttpException passes 404 to RSDefine.HttpStatus.valueOf.
     * Anything unmatched, such as an IllegalArgumentException or a Gson runtime error, yields
     * UnknownError.
     */
    private RSDefine.HttpStatus handleException(Throwable throwable) {
        if (throwable instanceof SocketException) {
            return RSDefine.HttpStatus.ConnectError;
        }
        if (throwable instanceof SSLHandshakeException) {
            return RSDefine.HttpStatus.ConnectError;
        }
        if (throwable instanceof HttpException) {
            return RSDefine.HttpStatus.valueOf(((HttpException) throwable).code());
        }
        if (throwable instanceof UnknownHostException) {
            return RSDefine.HttpStatus.ConnectError;
        }
        if (throwable instanceof EncryptException) {
            return RSDefine.HttpStatus.EncryAESError;
        }
        return RSDefine.HttpStatus.UnknownError;
    }

    /**
     * Diagnostic path that logs the sample JSON and its length, derives an AES key from clientKey
     * and secret, then logs the ciphertext and its length. An EncryptException only prints its
     * stack trace, so no ciphertext is logged and no event is posted.
     */
    private void printCreateDeviceInfo(){
        String plainText = createDeviceImportObjectString();
        LogUtils.info(TAG, "plainText data.size: " + plainText.length());
        LogUtils.info(TAG, "plainText: " + plainText);
        String key = StringResUtils.createEncryptKey(clientKey, secret);
        try {
            String encryData = AesEncryptor.encrypt(plainText, key);
            LogUtils.info(TAG, "encryptData: " + encryData);
            LogUtils.info(TAG, "encryptData size: " + encryData.length());
        } catch (EncryptException e) {
            e.printStackTrace();
        }
    }

    /**
     * Data binding reads this getter, and setSelectCount raises the change after updating the
     * field.
     */
    @Bindable
    public int getSelectCount() {
        return selectCount.get();
    }

    /**
     * Runs the handshake on the io scheduler with no observeOn, so every callback, including the
     * EventBus posts, runs on a background thread. Subscribers using EventBus's default posting
     * mode therefore receive the event on that thread. Success is reported from onComplete rather
     * than onNext, so it follows the response being read. Errors post a code-1 failure event with
     * the mapped status.
     */
    public void sendClientReady() throws IllegalArgumentException{
        RetrofitHelper.getRetrofitBuilder(context, baseUrl).build()
                .create(ImportDeviceApi.class)
                .sendClientReady(clientKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.info(TAG, "sendClientReady onSubscribe");
                    }
                    @Override
                    public void onNext(ResponseBody body) {
                        LogUtils.info(TAG, "sendClientReady onNext: ");
                        try {
                            // body.string() reads and consumes the whole body. If it throws
                            // IOException, the exception is only printed and the call still
                            // reports success at onComplete.
                            String response = body.string();
                            LogUtils.info(TAG, "response: " + response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(TAG, "sendClientReady onError, -- " + e.getMessage());
                        e.printStackTrace();
                        RSDefine.HttpStatus httpStatus = handleException(e);
                        ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(1);
                        importDeviceEvent.setSuccess(false);
                        importDeviceEvent.setHttpStatus(httpStatus);
                        EventBus.getDefault().post(importDeviceEvent);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "sendClientReady onComplete");
                        ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(1);
                        importDeviceEvent.setSuccess(true);
                        EventBus.getDefault().post(importDeviceEvent);
                    }
                });
    }

    /**
     * Uploads a device list in two stages. An outer Observable serializes and Base64-encodes the
     * list on io, and its onNext starts the Retrofit upload, whose own callbacks post the code-2
     * success or failure event. An empty list is still uploaded, as the encoding of "[]".
     */
    public void sendDeviceData(List<DeviceImportBean> beanList) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Any exception thrown inside this subscribe, such as a Gson error, goes to the
                // outer onError below and does not propagate to the caller.
                String deviceBody = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(beanList);
                // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                // non-ASCII names are Base64-encoded from their UTF-8 bytes.
                byte[] bytes = deviceBody.getBytes();
                String deviceBodyStr = EncodeUtils.base64Encode2String(bytes);
                // The emitter sends only onNext, and the upload is driven from the observer's
                // onNext.
                emitter.onNext(deviceBodyStr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String deviceBodyStr) {
                        // As in sendClientReady, each upload builds a fresh Retrofit instance and
                        // API proxy.
                        RetrofitHelper.getRetrofitBuilder(context, baseUrl).build()
                                .create(ImportDeviceApi.class)
                                .sendDeviceData(clientKey, deviceBodyStr)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<ResponseBody>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        LogUtils.info(TAG, "sendDeviceData onSubscribe");
                                    }
                                    @Override
                                    public void onNext(ResponseBody response) {
                                        LogUtils.info(TAG, "sendDeviceData onNext: ");
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.error(TAG, "sendDeviceData onError");
                                        e.printStackTrace();
                                        RSDefine.HttpStatus httpStatus = handleException(e);
                                        ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(2);
                                        importDeviceEvent.setSuccess(false);
                                        importDeviceEvent.setHttpStatus(httpStatus);
                                        EventBus.getDefault().post(importDeviceEvent);
                                    }

                                    @Override
                                    public void onComplete() {
                                        LogUtils.info(TAG, "sendDeviceData onComplete");
                                        ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(2);
                                        importDeviceEvent.setSuccess(true);
                                        EventBus.getDefault().post(importDeviceEvent);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(TAG, "base64 encode Data onError");
                        e.printStackTrace();
                        RSDefine.HttpStatus httpStatus = handleException(e);
                        // Errors that map to UnknownError post no event, and this includes Gson
                        // runtime failures from the encoding stage. In that case, listeners
                        // waiting for a code-2 result receive nothing.
                        if(httpStatus != RSDefine.HttpStatus.UnknownError) {
                            ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(2);
                            importDeviceEvent.setSuccess(false);
                            importDeviceEvent.setHttpStatus(httpStatus);
                            EventBus.getDefault().post(importDeviceEvent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "base64 encode onComplete");
                        ImportDeviceEvent importDeviceEvent = new ImportDeviceEvent(2);
                        importDeviceEvent.setSuccess(true);
                        EventBus.getDefault().post(importDeviceEvent);
                    }
                });
    }

    /**
     * Updates the observable field first and then calls notifyPropertyChanged with the fixed id
     * passed here. A binding that re-reads getSelectCount therefore sees the new value.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount.set(selectCount);
        notifyPropertyChanged(23);
    }
}
