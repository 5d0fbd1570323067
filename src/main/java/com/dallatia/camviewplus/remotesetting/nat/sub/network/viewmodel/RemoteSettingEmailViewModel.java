/*
 * Backs a remote email-settings page for one device. getEmailRangeAndParameter first loads an
 * EmailRange that lists which fields exist and what values they allow, then loads the current
 * EmailParameter. buildEmailMultipleItems turns the two into a list of setting rows, published
 * through emailItems. Row edits come back through setNewData into pageData, and a deep copy kept
 * in originalPageData is used to detect changes before saving. testEmailParameter starts a test
 * send, polls its state every three seconds until it fails, reports Ok, or is stopped, and
 * onCleared ends the polling.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingNetworkApi;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.StringListTypeAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.builder.RemoteSettingItemBuilder;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.ConfirmPasswordItem;
import com.dallatia.camviewplus.utils.ErrorCodeUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.network.email.configuration.EmailParameter;
import com.dallatia.network.dallatia.bean.remotesetting.network.email.configuration.EmailRange;
import com.dallatia.network.dallatia.function.DallaTiaEmailApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import api.TransKey;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteSettingEmailViewModel extends BaseRemoteSettingViewModel<EmailParameter> {

    private static final String TAG = "RemoteSettingEmailViewModel";
    public static final String START_FLAG = "Start";
    public static final String STOP_FLAG = "Stop";
    public static final String QUERY_FLAG = "Query";
    /**
     * Compared case-insensitively with the test state returned by a Query poll.
     */
    public static final String OK_FLAG = "Ok";

    /**
     * Set in getEmailRangeAndParameter and read by buildEmailMultipleItems, which iterates its
     * data keys, so it must be loaded before any rows are built. Row order follows the key order
     * of that map.
     */
    private EmailRange emailRange;
    /**
     * Filled with postValue, so observers receive the new list on a later main-thread pass, not
     * synchronously.
     */
    private final MutableLiveData<List<MultiItemEntity>> emailItems = new MutableLiveData<>();

    /**
     * Becomes true only when a test is started with START_FLAG; every Query poll posts false.
     */
    private final MutableLiveData<Boolean> isTestingStart = new MutableLiveData<>(false);
    private final MutableLiveData<String> testingReason = new MutableLiveData<>();
    /**
     * Last email switch value seen by setNewData case 0, which rebuilds the rows only when the
     * value actually changes.
     */
    private boolean lastEmailEnable = false;

    public final MutableLiveData<Boolean> testEnabled = new MutableLiveData<>(false);
    /**
     * The periodic Query poll. Starting a new test disposes any earlier poll, so at most one runs
     * at a time.
     */
    private Disposable testPollSubscription;
    /**
     * Test id from the last successful Start response; each Query request sends it back.
     */
    private int testId;
    /**
     * Fetched when a password is typed, and reapplied to pageData before every test request.
     */
    private TransKey transKey;
    /**
     * The three receiver fields are assigned only in the recvemail branch of
     * buildEmailMultipleItems. setNewData types 7 to 9 call setRegexType on them, so rows
     * containing those receivers must have been built first.
     */
    RemoteSettingEditTipsItem receiverItem1;
    RemoteSettingEditTipsItem receiverItem2;
    RemoteSettingEditTipsItem receiverItem3;
    public RemoteSettingEmailViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("NewApi")
    public void buildEmailMultipleItems(EmailParameter parameter, boolean isInitialLoad) {
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();
        emailRange.getData().keySet().forEach(key -> {
            switch (key) {
                case "email_enable":
                    BaseSettingItem swi = RemoteSettingItemBuilder.buildMultiSwitchItem(key, 0, context.getString(R.string.IDS_EMAIL), parameter.isEmailEnable());
                    multiItemEntities.add(swi);
                    break;
                case "smtp_server":
                    BaseSettingItem sti = RemoteSettingItemBuilder.buildMultiTipsItem(key, 3, getString(R.string.IDS_SMTP_SERVER), parameter.getSmtpServer(),
                            !parameter.isEmailEnable(), 0x7F, 1, parameter.isEmailEnable() ? 0x0B : 0);
                    multiItemEntities.add(sti);
                    break;
                case "smtp_port":
                    // The raw range entry is serialized back to JSON and parsed as
                    // EmailRange.ItemData to get typed min and max values. The max is passed to
                    // the builder and also set explicitly, together with the min.
                    EmailRange.ItemData range = GsonUtils.fromJson(GsonUtils.toJson(emailRange.getData().get(key)), EmailRange.ItemData.class);
                    RemoteSettingEditTipsItem stip = (RemoteSettingEditTipsItem) RemoteSettingItemBuilder.buildMultiTipsItem(key, 2, getString(R.string.IDS_SMTP_PORT), String.valueOf(parameter.getSmtpPort()),
                            !parameter.isEmailEnable(), range.getMax(), 2, 9);
                    stip.setMax(range.getMax());
                    stip.setMin(range.getMin());
                    multiItemEntities.add(stip);
                    break;
                case "username":
                    BaseSettingItem uti = RemoteSettingItemBuilder.buildMultiTipsItem(key, 4, getString(R.string.IDS_USERNAME), parameter.getUsername(),
                            !parameter.isEmailEnable(), 0x7F, 1, parameter.isEmailEnable() ? 0x7 : 0);
                    multiItemEntities.add(uti);
                    break;
                case "password":
                    // The password row is built directly instead of through the builder. Its value
                    // and disabled state are set through its LiveData holders.
                    BaseSettingItem ti = new ConfirmPasswordItem(5, getString(R.string.IDS_PASSWORD));
                    ((ConfirmPasswordItem) ti).getLabelValue().setValue(parameter.getPassword());
                    ((ConfirmPasswordItem) ti).getDisable().setValue(!parameter.isEmailEnable());
                    multiItemEntities.add(ti);
                    break;
                case "encryption":
                    EmailRange.ItemData itemData = GsonUtils.fromJson(GsonUtils.toJson(emailRange.getData().get(key)), EmailRange.ItemData.class);
                    // getItems() is turned into JSON text and parsed. The encryption row exists
                    // only when the items form a JSON array. Its selected index comes from
                    // indexOf, which is -1 when the device's current value is not in the list.
                    Object items = parseJsonObjectOrArray(itemData.getItems().toString());
                    if (items instanceof List) {
                        BaseSettingItem esi = RemoteSettingItemBuilder.buildMultiSpinnerItem(key, 1, getString(R.string.IDS_ENCRYPTION), items, !parameter.isEmailEnable(), ((List) items).indexOf(parameter.getEncryption()));
                        multiItemEntities.add(esi);
                    }
                    break;
                case "recvemail":
                    EmailRange.ItemData rddata = GsonUtils.fromJson(GsonUtils.toJson(emailRange.getData().get(key)), EmailRange.ItemData.class);
                    Object recvs = parseJsonObjectOrArray(rddata.getItems().toString());
                    // Here the items are a JSON object whose keys name the receiver rows. Each
                    // known key creates one row and keeps a reference to it, and other keys add
                    // nothing. The trailing value is 10 only when email is enabled and that
                    // address is non-empty, and 0 otherwise. setNewData recomputes it the same
                    // way.
                    if (recvs != null && recvs instanceof Map) {
                        ((Map) recvs).keySet().forEach(rkey -> {
                            switch ((String) rkey) {
                                case "recvemail_1":
                                    receiverItem1 = (RemoteSettingEditTipsItem) RemoteSettingItemBuilder.buildMultiTipsItem((String) rkey, 7, getString(R.string.IDS_RECEIVER) + "1", parameter.getRecvemail().getRecvEmail1(),
                                            !parameter.isEmailEnable(), 0x7F, 0x90, parameter.isEmailEnable() && !TextUtils.isEmpty(parameter.getRecvemail().getRecvEmail1()) ? 10 : 0);
                                    multiItemEntities.add(receiverItem1);
                                    break;
                                case "recvemail_2":
                                    receiverItem2 = (RemoteSettingEditTipsItem) RemoteSettingItemBuilder.buildMultiTipsItem((String) rkey, 8, getString(R.string.IDS_RECEIVER) + "2", parameter.getRecvemail().getRecvEmail2(),
                                            !parameter.isEmailEnable(), 0x7F, 0x90, parameter.isEmailEnable() && !TextUtils.isEmpty(parameter.getRecvemail().getRecvEmail2()) ? 10 : 0);
                                    multiItemEntities.add(receiverItem2);
                                    break;
                                case "recvemail_3":
                                    receiverItem3 = (RemoteSettingEditTipsItem) RemoteSettingItemBuilder.buildMultiTipsItem((String) rkey, 9, getString(R.string.IDS_RECEIVER) + "3", parameter.getRecvemail().getRecvEmail3(),
                                            !parameter.isEmailEnable(), 0x7F, 0x90, parameter.isEmailEnable() && !TextUtils.isEmpty(parameter.getRecvemail().getRecvEmail3()) ? 10 : 0);
                                    multiItemEntities.add(receiverItem3);
                                    break;
                                default: break;
                            }
                        });
                    }
                    break;
                case "sender":
                    BaseSettingItem si = RemoteSettingItemBuilder.buildMultiTipsItem(key, 6, getString(R.string.IDS_SENDER), parameter.getSender(),
                            !parameter.isEmailEnable(), 0x7F, 1, parameter.isEmailEnable() ? 0x12 : 0);
                    multiItemEntities.add(si);
                    break;
                case "interval_time":
                    EmailRange.ItemData itd = GsonUtils.fromJson(GsonUtils.toJson(emailRange.getData().get(key)), EmailRange.ItemData.class);
                    // A missing or non-array items value leaves the page without an interval row.
                    Object ships = parseJsonObjectOrArray(itd.getItems().toString());
                    if (ships == null || !(ships instanceof List)) {
                        break;
                    }
                    List<String> sl = (List<String>) ships;
                    // Labels get the localized minute suffix, but the index is looked up in the
                    // unsuffixed list. For example, with items ["5","10"] and an interval of 10,
                    // the index is 1. setNewData case 10 strips the suffix off again.
                    List<String> sl2 = new ArrayList<>();
                    for (String s : sl) {
                        sl2.add(s + getString(R.string.IDS_MINUTE));
                    }
                    BaseSettingItem tsi = RemoteSettingItemBuilder.buildMultiSpinnerItem(key, 10, getString(R.string.IDS_INTERVAL), sl2,
                            !parameter.isEmailEnable(), sl.indexOf(String.valueOf(parameter.getIntervalTime())));
                    multiItemEntities.add(tsi);
                    break;
            }
        });
        // The test button always starts a test with START_FLAG and is disabled whenever email is
        // off.
        ButtonItem buttonItem = new ButtonItem(11, getString(R.string.IDS_TEST_EMAIL));
        buttonItem.setButtonClick(() -> testEmailParameter(START_FLAG));
        buttonItem.getDisable().setValue(!parameter.isEmailEnable());
        multiItemEntities.add(buttonItem);

        emailItems.postValue(multiItemEntities);
        // Only a first load reports completion through initialLoadDone. Rebuilds triggered by the
        // switch pass false.
        if (isInitialLoad) {
            initialLoadDone.setValue(true);
        }
    }

    public boolean checkDataChanged() {
        // Relies on EmailParameter.equals. originalPageData is a deep copy, so edits to pageData
        // never change it.
        return !pageData.equals(originalPageData);
    }

    public MutableLiveData<List<MultiItemEntity>> getEmailItemList() {
        return emailItems;
    }

    public void getEmailRangeAndParameter(boolean isInitialLoad) {
        // When device is null, no request is made.
        loading.setValue(true);
        if (device != null) {
            // The range must be parsed before the parameter request starts, because
            // buildEmailMultipleItems reads emailRange. doOnNext stores it on the main thread, and
            // flatMap then fetches the parameter on Schedulers.io().
            DallaTiaEmailApi.getEmailRange(context, device.getApiLoginInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> emailRange = com.dallatia.network.dallatia.util.GsonUtils.getGson().fromJson(s, EmailRange.class))
                    .observeOn(Schedulers.io())
                    .flatMap(s -> DallaTiaEmailApi.getEmailParameter(context, device.getApiLoginInfo()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResponse<EmailParameter>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResponse<EmailParameter> emailParameterApiResponse) {
                            // Both a result and data are required. On this path, loading is
                            // cleared by onComplete rather than here.
                            if (emailParameterApiResponse.getResult() != null && emailParameterApiResponse.getData() != null) {
                                if (emailParameterApiResponse.getData() != null) {
                                    // pageData is the object later edited by setNewData and sent
                                    // by save and test. originalPageData is a separate copy used
                                    // as the unchanged baseline.
                                    pageData = emailParameterApiResponse.getData();
                                    // The switch's last value starts as loaded, so a first
                                    // switch-off rebuilds the rows.
                                    lastEmailEnable = pageData.isEmailEnable();
                                    originalPageData = DeepCopyUtils.copy(pageData);
                                    buildEmailMultipleItems(pageData, isInitialLoad);
                                } else {
                                    if (isInitialLoad) {
                                        initialLoadDone.setValue(false);
                                    } else {
                                        refreshResult.setValue(true);
                                    }
                                }
                            } else {
                                // A failed response is reported as a failed initial load, or
                                // through refreshResult during a refresh.
                                loading.setValue(false);
                                if (isInitialLoad) {
                                    initialLoadDone.setValue(false);
                                } else {
                                    refreshResult.setValue(true);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.setValue(false);
                            if (isInitialLoad) {
                                initialLoadDone.setValue(false);
                            } else {
                                refreshResult.setValue(true);
                            }
                        }

                        @Override
                        public void onComplete() {
                            loading.setValue(false);
                        }
                    });
        }
    }

    public MutableLiveData<Boolean> getIsTestingStart() {
        return isTestingStart;
    }
    public MutableLiveData<String> getTestingReason() {
        return testingReason;
    }

    @Override
    public void initData() {
        // Loads as a refresh, so the outcome is reported through refreshResult and not
        // initialLoadDone.
        getEmailRangeAndParameter(false);
    }

    /**
     * Maps a device error code to a message, and unknown or null codes get the generic text.
     */
    public String matchErrorCode(String errorCode) {
        // Switching on a null String throws NullPointerException, so null is mapped to the empty
        // string first.
        switch (errorCode == null ? "" : errorCode) {
            case "email_invalid_user_psw":
            case "user_auth_failed":
                return getString(R.string.IDS_TESTEMAIL_RET7);
            case "tls_ssl_handshake_err":
                return getString(R.string.IDS_TESTEMAIL_RET3);
            case "check_smtp_port":
                return getString(R.string.IDS_TESTEMAIL_RET4);
            case "email_connect_err":
                return getString(R.string.IDS_TESTEMAIL_RET11);
            case "email_network_error":
            case "net_unreachable_or_dns_wrong":
                return getString(R.string.IDS_TESTEMAIL_RET1);
            case "param_error":
                return getString(R.string.IDS_PARAM_ERROR);
            case "connect_server_err":
                return getString(R.string.IDS_TESTEMAIL_RET2);
            case "data_error":
                return getString(R.string.IDS_TESTEMAIL_RETERROR);
            default:
                return getString(R.string.IDS_TESTEMAIL_RET12);
        }
    }

    /**
     * Returns a Map<String, EmailRange.ItemData> for a JSON object and a List<String> for a JSON
     * array, and null for any other JSON value. Arrays are read with a Gson that has
     * StringListTypeAdapter registered for List<String>. For example, "[\"a\",\"b\"]" yields a
     * two-element list. Malformed text makes the parser throw.
     */
    public Object parseJsonObjectOrArray(String json) {
        JsonParser parser = new JsonParser();
        JsonElement jsonTree = parser.parse(json);
        if (jsonTree.isJsonObject()) {
            Type mapType = new TypeToken<Map<String, EmailRange.ItemData>>() {}.getType();
            return GsonUtils.fromJson(json, mapType);
        } else if (jsonTree.isJsonArray()) {
            Type listType = new TypeToken<List<String>>() {}.getType();
            return com.dallatia.network.dallatia.util.GsonUtils.getGson().newBuilder().registerTypeAdapter(listType, new StringListTypeAdapter()).create().fromJson(json, listType);
        }
        return null;
    }

    /**
     * The password and receiver checks apply only while email is enabled. A password is required
     * when the device reports it empty and none was typed. Saving is blocked when
     * StringUtils.isEmpty holds for all three receivers.
     */
    public void saveEmailParameter() {
        if (pageData.isEmailEnable()) {
            if (pageData.isPasswordEmpty() != null && pageData.isPasswordEmpty() && pageData.getPassword().isEmpty()) {
                ToastUtils.showShort(R.string.IDS_NO_PASSWORD);
                return;
            }
            if (StringUtils.isEmpty(pageData.getRecvemail().getRecvEmail1())
                    && StringUtils.isEmpty(pageData.getRecvemail().getRecvEmail2())
                    && StringUtils.isEmpty(pageData.getRecvemail().getRecvEmail3())) {
                ToastUtils.showShort(R.string.IDS_RECEIVER_EMPTY);
                return;
            }
        }
        // When nothing changed, success is reported without sending a request.
        if (pageData.equals(originalPageData)) {
            ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
            return;
        }
        loading.setValue(true);
        RequestWrapper<EmailParameter> rq = new RequestWrapper<>();
        rq.setData(pageData);
        DallaTiaEmailApi.setEmailParameter(context, rq, device.getApiLoginInfo())
                .subscribe(response -> {
                    loading.setValue(false);
                    if ("success".equals(response.getResult())) {
                        ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                        // After a successful save, the baseline becomes a fresh copy, so
                        // checkDataChanged turns false and an immediate second save takes the
                        // shortcut above.
                        originalPageData = DeepCopyUtils.copy(pageData);
                    } else {
                        // Device error codes are turned into text by ErrorCodeUtils. A thrown
                        // error only hides the loading state.
                        ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(response.getErrorCode()));
                    }
                }, throwable -> loading.setValue(false));
    }

    /**
     * type is the row type assigned in buildEmailMultipleItems. o must be a Boolean for type 0 and
     * a String for every other type, otherwise the casts throw. Types outside 0 to 10 are ignored.
     */
    public void setNewData(int type, Object o) {
        switch (type) {
            case 0:
                pageData.setEmailEnable((Boolean) o);
                // Rebuilds only on a real change. For example, if lastEmailEnable is true and
                // false arrives, it stores false and rebuilds with the rows disabled. A second
                // false returns early.
                if (lastEmailEnable != (boolean) o) {
                    lastEmailEnable = (boolean) o;
                } else {
                    return;
                }
                pageData.setEmailEnable((Boolean) o);
                buildEmailMultipleItems(pageData, false);
                break;
            case 1:
                pageData.setEncryption((String) o);
                break;
            case 2:
                // A non-numeric port is logged, and the previous port stays in pageData.
                try {
                    pageData.setSmtpPort(Integer.parseInt((String) o));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                pageData.setSmtpServer((String) o);
                break;
            case 4:
                pageData.setUsername((String) o);
                break;
            case 5:
                String p = (String) o;
                pageData.setPassword(p);
                // The plain password is stored at once. The encrypted form arrives asynchronously
                // and is kept in transKey, which testEmailParameter reapplies before each test.
                RemoteSettingNetworkApi.getTransKey(context, device.getApiLoginInfo(), p)
                        .subscribe(tk -> {
                            transKey = tk;
                            pageData.setBaseEncPassword(tk);
                        }, throwable -> {
                            // a failed key request is ignored
                        });
                break;
            case 6:
                pageData.setSender((String) o);
                break;
            case 7:
                pageData.getRecvemail().setRecvEmail1((String) o);
                // Uses the same rule as buildEmailMultipleItems: 10 when email is enabled and the
                // typed address is non-empty, and 0 otherwise.
                receiverItem1.setRegexType((pageData.isEmailEnable() && !TextUtils.isEmpty((String) o) ? 10 : 0));
                break;
            case 8:
                pageData.getRecvemail().setRecvEmail2((String) o);
                receiverItem2.setRegexType((pageData.isEmailEnable() && !TextUtils.isEmpty((String) o) ? 10 : 0));
                break;
            case 9:
                pageData.getRecvemail().setRecvEmail3((String) o);
                receiverItem3.setRegexType((pageData.isEmailEnable() && !TextUtils.isEmpty((String) o) ? 10 : 0));
                break;
            case 10:
                try {
                    // Removes the minute suffix added for display. For example, "10" plus the
                    // suffix becomes 10. If the text does not parse, it is logged and the old
                    // interval is kept.
                    pageData.setIntervalTime(Integer.parseInt(((String) o).replace(getString(R.string.IDS_MINUTE), "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The flag selects the mode. Start sends the whole pageData. Query sends a new EmailParameter
     * carrying only the flag and testId. Stop disposes the poll and sends a wrapper whose data was
     * never set.
     */
    public void testEmailParameter(String flag) {
        // These checks run for every flag, including each Query poll. A poll stops early while the
        // password or all receivers are empty.
        if (pageData.isPasswordEmpty() != null && pageData.isPasswordEmpty() && pageData.getPassword().isEmpty()) {
            ToastUtils.showShort(R.string.IDS_NO_PASSWORD);
            return;
        }
        if (StringUtils.isEmpty(pageData.getRecvemail().getRecvEmail1())
                && StringUtils.isEmpty(pageData.getRecvemail().getRecvEmail2())
                && StringUtils.isEmpty(pageData.getRecvemail().getRecvEmail3())) {
            ToastUtils.showShort(R.string.IDS_RECEIVER_EMPTY);
            return;
        }
        // The literal "Start" here matches START_FLAG.
        isTestingStart.postValue("Start".equals(flag));
        if (transKey != null) {
            pageData.setBaseEncPassword(transKey);
        }
        pageData.setEmailTestFlag(flag);
        RequestWrapper<EmailParameter> rq = new RequestWrapper<>();
        if (QUERY_FLAG.equals(flag)) {
            EmailParameter qp = new EmailParameter();
            qp.setEmailTestFlag(flag);
            qp.setTestId(testId);
            rq.setData(qp);
        } else if (START_FLAG.equals(flag)) {
            rq.setData(pageData);
        }
        if (STOP_FLAG.equals(flag)) {
            if (testPollSubscription != null) {
                testPollSubscription.dispose();
            }
        }
        // The request runs on a new thread and the result is handled on the main thread, so the
        // LiveData setValue calls are allowed. Errors are only printed, and polling continues.
        DallaTiaEmailApi.testEmailParameter(context, rq, device.getApiLoginInfo())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed query shows the mapped error and stops polling. Success with an Ok
                    // state shows the success text and stops. Any other state leaves the poll
                    // running.
                    if (QUERY_FLAG.equals(flag)) {
                        if ("failed".equals(response.getResult())) {
                            testingReason.setValue(matchErrorCode(response.getErrorCode()));
                            if (testPollSubscription != null) {
                                testPollSubscription.dispose();
                            }
                        } else if ("success".equals(response.getResult())
                                && response.getData() != null && !TextUtils.isEmpty(response.getData().getTestState())
                                && OK_FLAG.equalsIgnoreCase(response.getData().getTestState())) {
                            testingReason.setValue(getString(R.string.IDS_TESTEMAIL_RET0));
                            if (testPollSubscription != null) {
                                testPollSubscription.dispose();
                            }
                        }
                    }
                    if (START_FLAG.equals(flag)) {
                        if ("success".equals(response.getResult())) {
                            // With a test id, polling starts. Its first query fires three seconds
                            // after this response, and any earlier poll is disposed first.
                            if (response.getData() != null && response.getData().getTestId() != null) {
                                testId = response.getData().getTestId();
                                // query the test state every 3 seconds
                                if (testPollSubscription != null) {
                                    testPollSubscription.dispose();
                                }
                                testPollSubscription = Observable.interval(3, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(l -> testEmailParameter(QUERY_FLAG));
                            } else if (response.getData() == null || response.getData().getTestId() == null) {
                                if ("failed".equals(response.getResult())) {
                                    testingReason.setValue(matchErrorCode(response.getErrorCode()));
                                    if (testPollSubscription != null) {
                                        testPollSubscription.dispose();
                                    }
                                } else if ("success".equals(response.getResult())) {
                                    testingReason.setValue(getString(R.string.IDS_TESTEMAIL_RET0));
                                    if (testPollSubscription != null) {
                                        testPollSubscription.dispose();
                                    }
                                }
                            }
                        } else if ("failed".equals(response.getResult())) {
                            // A failed start shows the mapped error and starts no poll.
                            testingReason.setValue(matchErrorCode(response.getErrorCode()));
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the periodic query so it no longer calls testEmailParameter after the view model
        // is cleared.
        if (testPollSubscription != null) {
            testPollSubscription.dispose();
        }
    }
}
