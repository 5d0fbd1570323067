/*
 * Loads a device's reset settings and turns them into list rows for a settings screen, saves the
 * chosen reset modes, and starts a reset that needs a password. getDefaultCloudParam asks for the
 * allowed values (Range) and the current values (Get) at the same time, checks both replies, and
 * builds rows with generateCloudItems. The screen maps a tapped row's id back to a string key with
 * getFactoryTypeById or getResetModeById, then calls setResetMode or resetSystem. Each request's
 * Disposable is kept in a field so onClear can cancel the latest load and the latest save or
 * reset.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonTextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckListItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpaceItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault.SysLoadDefaultCloud;
import com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault.SysLoadDefaultCloudRange;
import com.dallatia.network.dallatia.function.TransKeyApi;
import com.dallatia.network.dallatia.util.PageDataApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import bean.BaseSecondaryAuthentication;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import response.ResponseData;

import rxfunctions.ResultConsumer;
import rxfunctions.RxFunction;
import functions.ZipFunction;

public class LoadDefaultCloudRepository {

    private static final String LOG_TAG = "LoadDefaultCloudRepository";

    /**
     * Holds the latest zipped load from getDefaultCloudParam; a new call overwrites it, so onClear
     * cancels only the most recent load.
     */
    private Disposable defaultCloudDisposable;

    /**
     * Shared by setResetMode and resetSystem; whichever of them ran last owns it, and onClear
     * cancels only that request.
     */
    private Disposable resetDisposable;
    private Context context;
    private ApiLoginInfo loginInfo;


    /**
     * The string keys are the values sent to and read from the device for reset types and modes;
     * the same three keys serve both the factory-type buttons and the reset-mode check items. The
     * int values are view-type or item ids that keep the row kinds apart.
     */
    interface LoadDefaultConstants {
        String RESTORE_TO_INACTIVE_KEY = "restore_to_inactive";
        String RESTORE_DEFAULTS_KEY = "restore_defaults";
        String FACTORY_DEFAULTS_KEY = "factory_defaults";

        int RESTORE_TO_INACTIVE_TYPE = 17;
        int RESTORE_DEFAULTS_TYPE = 18;
        int FACTORY_DEFAULTS_TYPE = 19;

        int FORMAT_HDD_TYPE = 20;

        int RESET_MODE_HEADER_TYPE = 256;
        int RESET_MODE_INACTIVE_ITEM = 257;
        int RESET_MODE_DEFAULTS_ITEM = 258;
        int RESET_MODE_FACTORY_ITEM = 259;
    }

    /**
     * Every request in this class uses the context and login info stored here.
     */
    public LoadDefaultCloudRepository(Context context, ApiLoginInfo loginInfo) {
        this.context = context;
        this.loginInfo = loginInfo;
    }

    /**
     * Both calls share one empty RequestWrapper, and zip waits for both replies before building
     * rows, so a failure in either one fails the whole load. showTip controls whether a
     * refresh-success toast appears.
     */
    public void getDefaultCloudParam(MutableLiveData<OperationResult<List<MultiItemEntity>>> result, MutableLiveData<Boolean> showSaveButton, boolean showTip) {
        RequestWrapper requestWrapper = new RequestWrapper();
        defaultCloudDisposable = Observable.zip(PageDataApi.getPageData(context, loginInfo, "/API/Maintenance/Reset/Range", requestWrapper, CorrectionResult.class, SysLoadDefaultCloudRange.class),
                PageDataApi.getPageData(context, loginInfo, "/API/Maintenance/Reset/Get", requestWrapper, CorrectionResult.class, SysLoadDefaultCloud.class),
                new ZipFunction<ApiResponse<SysLoadDefaultCloudRange>, ApiResponse<SysLoadDefaultCloud>, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(ApiResponse<SysLoadDefaultCloudRange> sysLoadDefaultCloudRangeApiResponse,
                                                       ApiResponse<SysLoadDefaultCloud> sysLoadDefaultCloudApiResponse) throws Exception {
                        // Throwing here sends the flow to the error consumer below, which logs the
                        // message and publishes "load failed". A reply with no data is treated the
                        // same as a failed result.
                        if (!"success".equals(sysLoadDefaultCloudRangeApiResponse.getResult()) || sysLoadDefaultCloudRangeApiResponse.getData() == null) {
                            throw new IllegalStateException("load default range error");
                        }
                        if (!"success".equals(sysLoadDefaultCloudApiResponse.getResult()) || sysLoadDefaultCloudApiResponse.getData() == null) {
                            throw new IllegalStateException("load default get error");
                        }

                        SysLoadDefaultCloudRange range = sysLoadDefaultCloudRangeApiResponse.getData();
                        SysLoadDefaultCloud cloud = sysLoadDefaultCloudApiResponse.getData();

                        // postValue is used because the zip function may run on the io thread. The
                        // save button appears when the range offers reset modes or a format-HDD
                        // switch. For example, if both are null, false is posted.
                        showSaveButton.postValue(range.getResetMode() != null || range.getFormatHddSwitch() != null);
                        if (showTip) {
                            ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                        }

                        return generateCloudItems(range, cloud);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<List<MultiItemEntity>>() {
                               @Override
                               public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                                   // Runs on the main thread because of observeOn, so setValue is
                                   // allowed here.
                                   result.setValue(OperationResult.newIdleSucceed(multiItemEntities));
                               }
                           },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(LOG_TAG, "getDefaultCloudParam err: " + throwable.getMessage());
                                result.setValue(OperationResult.newIdleFail("load failed"));
                            }
                        });
    }

    /**
     * A null argument leaves that field unset on the outgoing SysLoadDefaultCloud, so a caller can
     * send only the reset modes or only the HDD switch. Success is judged only by the "success"
     * result string; a failure carries the reply's error code.
     */
    public void setResetMode(List<String> resetMode, Boolean formatHddSwitch, MutableLiveData<OperationResult<CorrectionResult>> result) {
        SysLoadDefaultCloud cloud = new SysLoadDefaultCloud();
        if (formatHddSwitch != null) {
            cloud.setFormatHddSwitch(formatHddSwitch);
        }
        if (resetMode != null) {
            cloud.setResetMode(resetMode);
        }

        RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.setData(cloud);

        resetDisposable = PageDataApi.setPageData(context, loginInfo, "/API/Maintenance/Reset/Set", requestWrapper, SysLoadDefaultCloud.class)
                .doOnSubscribe(new ResultConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Publishes the saving state when the request is subscribed, before any
                        // reply arrives.
                        result.setValue(OperationResult.newSaveDoing());
                    }
                })
                .subscribe(
                        new ResultConsumer<ApiResponse<ResponseData>>() {
                            @Override
                            public void accept(ApiResponse<ResponseData> apiResponse) throws Exception {
                                if ("success".equals(apiResponse.getResult())) {
                                    result.setValue(OperationResult.newSaveSucceed());
                                } else {
                                    // The error code is passed on so the screen can tell failures
                                    // apart, while the throwable path below reports a failure with
                                    // no code.
                                    result.setValue(OperationResult.newSaveFail(apiResponse.getErrorCode()));
                                }

                            }
                        },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                result.setValue(OperationResult.newSaveFail());
                            }
                        }
                );
    }

    /**
     * Rows are built in a fixed order: factory-type buttons, then a spacer and the reset-mode
     * checklist, then a spacer and the format-HDD switch. Each section appears only when its data
     * is present. Keys that match none of the three constants are skipped without a row.
     */
    private List<MultiItemEntity> generateCloudItems(SysLoadDefaultCloudRange range, SysLoadDefaultCloud cloud) {
        List<MultiItemEntity> items = new ArrayList<>();

        SysLoadDefaultCloudRange.FactoryType factoryType = range.getFactoryType();
        if (factoryType != null) {
            List<String> resetRange = factoryType.getItems();
            if (CollectionUtils.isNotEmpty(resetRange)) {
                // Keeps the order the device sent. For example, items ["restore_defaults",
                // "factory_defaults"] produce two ButtonTextItems of type 18 and then type 19,
                // each with its detail text set as a tip.
                for (String item : resetRange) {
                    if (LoadDefaultConstants.RESTORE_TO_INACTIVE_KEY.equals(item)) {
                        ButtonTextItem item1 = new ButtonTextItem(LoadDefaultConstants.RESTORE_TO_INACTIVE_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_INACTIVE));
                        item1.getTipText().setValue(StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_INACTIVE_DETAIL));
                        items.add(item1);
                    } else if (LoadDefaultConstants.RESTORE_DEFAULTS_KEY.equals(item)) {
                        ButtonTextItem item1 = new ButtonTextItem(LoadDefaultConstants.RESTORE_DEFAULTS_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_DEFAULTS));
                        item1.getTipText().setValue(StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_DEFAULTS_DETAIL));
                        items.add(item1);
                    } else if (LoadDefaultConstants.FACTORY_DEFAULTS_KEY.equals(item)) {
                        ButtonTextItem item1 = new ButtonTextItem(LoadDefaultConstants.FACTORY_DEFAULTS_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_FACTORY_DEFAULTS));
                        item1.getTipText().setValue(StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_FACTORY_DEFAULTS_DETAIL));
                        items.add(item1);
                    }
                }
            }
        }

        SysLoadDefaultCloudRange.ResetMode resetRange = range.getResetMode();
        List<String> resetCloud = cloud.getResetMode();
        // The checklist needs both the allowed modes from the range and the current modes from the
        // device. If either is null, the section and its spacer are left out.
        if (resetRange != null && resetCloud != null) {
            SysLoadDefaultCloudRange.ResetMode.Items items1 = resetRange.getItems();
            if (items1 != null && CollectionUtils.isNotEmpty(items1.getItems())) {
                items.add(new SpaceItem(-1));

                CheckListItem item = new CheckListItem(LoadDefaultConstants.RESET_MODE_HEADER_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_MODE_DETAIL));
                List<CheckItem> itemList = new ArrayList<>();
                // An item is checked when the device's current list contains its key. For example,
                // range ["restore_to_inactive", "factory_defaults"] with current
                // ["factory_defaults"] gives item 257 unchecked and item 259 checked.
                for (String item1 : items1.getItems()) {
                    CheckItem item2 = null;
                    boolean enable = false;
                    if (LoadDefaultConstants.RESTORE_TO_INACTIVE_KEY.equals(item1)) {
                        item2 = new CheckItem(LoadDefaultConstants.RESET_MODE_INACTIVE_ITEM, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_INACTIVE));
                        enable = resetCloud.contains(LoadDefaultConstants.RESTORE_TO_INACTIVE_KEY);
                    } else if (LoadDefaultConstants.RESTORE_DEFAULTS_KEY.equals(item1)) {
                        item2 = new CheckItem(LoadDefaultConstants.RESET_MODE_DEFAULTS_ITEM, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_RESTORE_DEFAULTS));
                        enable = resetCloud.contains(LoadDefaultConstants.RESTORE_DEFAULTS_KEY);
                    } else if (LoadDefaultConstants.FACTORY_DEFAULTS_KEY.equals(item1)) {
                        item2 = new CheckItem(LoadDefaultConstants.RESET_MODE_FACTORY_ITEM, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_FACTORY_DEFAULTS));
                        enable = resetCloud.contains(LoadDefaultConstants.FACTORY_DEFAULTS_KEY);
                    }

                    // item2 stays null for an unknown key, so that entry is skipped and has no
                    // checked state.
                    if (item2 != null) {
                        item2.getLabelValue().setValue(enable);
                        itemList.add(item2);
                    }
                }
                // The checklist row is added even if every key was unknown and itemList ends up
                // empty, because the check above only tests the range list.
                item.getLabelValue().setValue(itemList);
                items.add(item);
            }
        }

        // This switch is driven by the device's current value, unlike the save-button test, which
        // looks at the range's switch. The row shows whenever the current value is non-null.
        Boolean formatHdd = cloud.getFormatHddSwitch();
        if (formatHdd != null) {
            items.add(new SpaceItem(-1));

            SwitchItem item = new SwitchItem(LoadDefaultConstants.FORMAT_HDD_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_FORMAT_HDD));
            item.getLabelValue().setValue(formatHdd);
            items.add(item);
        }

        return items;
    }

    /**
     * Turns a tapped factory-type button's type back into the key that resetSystem sends. For
     * example, 18 gives "restore_defaults". Any other id gives null.
     */
    public String getFactoryTypeById(int id) {
        String key = null;
        if (id == LoadDefaultConstants.RESTORE_TO_INACTIVE_TYPE) {
            key = LoadDefaultConstants.RESTORE_TO_INACTIVE_KEY;
        } else if (id == LoadDefaultConstants.RESTORE_DEFAULTS_TYPE) {
            key = LoadDefaultConstants.RESTORE_DEFAULTS_KEY;
        } else if (id == LoadDefaultConstants.FACTORY_DEFAULTS_TYPE) {
            key = LoadDefaultConstants.FACTORY_DEFAULTS_KEY;
        }

        return key;
    }

    /**
     * Turns a checklist item id back into its reset-mode key. For example, 258 gives
     * "restore_defaults", and the header id 256 or an unknown id gives null.
     */
    public String getResetModeById(int id) {
        String key = null;
        switch (id) {
            case LoadDefaultConstants.RESET_MODE_INACTIVE_ITEM:
                key = LoadDefaultConstants.RESTORE_TO_INACTIVE_KEY;
                break;
            case LoadDefaultConstants.RESET_MODE_DEFAULTS_ITEM:
                key = LoadDefaultConstants.RESTORE_DEFAULTS_KEY;
                break;
            case LoadDefaultConstants.RESET_MODE_FACTORY_ITEM:
                key = LoadDefaultConstants.FACTORY_DEFAULTS_KEY;
                break;
        }

        return key;
    }

    /**
     * Meant to be called when the owner is cleared, so that no late reply writes to LiveData
     * afterwards. Disposing an already-disposed or null disposable is skipped.
     */
    public void onClear() {
        if (defaultCloudDisposable != null && !defaultCloudDisposable.isDisposed()) {
            defaultCloudDisposable.dispose();
        }
        if (resetDisposable != null && !resetDisposable.isDisposed()) {
            resetDisposable.dispose();
        }
    }

    /**
     * The saving state is published at once, before the key request, so the screen reacts even
     * while the salt is being fetched. The flow is: get the transfer key, derive the hashed
     * password, then post the reset request to the same Set endpoint that setResetMode uses.
     */
    public void resetSystem(String factoryType, String password, MutableLiveData<OperationResult<CorrectionResult>> result) {
        result.setValue(OperationResult.newSaveDoing());
        resetDisposable = TransKeyApi.getTransKey(context, loginInfo, "base_salt")
                .map(new RxFunction<ApiResponse<TransKeyResponseBean>, SysLoadDefaultCloud>() {
                    @Override
                    public SysLoadDefaultCloud apply(@NonNull ApiResponse<TransKeyResponseBean> responseBean) throws Exception {
                        if ("success".equals(responseBean.getResult())) {
                            String encryptPassword = null;
                            try {
                                // Only the first key entry is used. Its base64 key is decoded and
                                // used as the salt for PBKDF2 with the iteration count the device
                                // returned, and the result is base64-encoded into a string.
                                byte[] bytekey = EncodeUtils.base64Decode(responseBean.getData().getKeyLists().get(0).getKey());
                                encryptPassword = ConvertUtils.bytes2String(EncodeUtils.base64Encode(EncryptUtils.pbkdf2(password, bytekey, responseBean.getData().getKeyLists().get(0).getIter(), 32)));
                            } catch (Exception e) {
                                // If hashing fails, encryptPassword stays null and the request is
                                // still built and sent with a null password.
                                e.printStackTrace();
                            }

                            SysLoadDefaultCloud cloud = new SysLoadDefaultCloud();
                            BaseSecondaryAuthentication baseSecondaryAuthentication = new BaseSecondaryAuthentication();
                            baseSecondaryAuthentication.password = encryptPassword;
                            // The seq from the same first key entry goes with the hashed password,
                            // which ties the password to that key.
                            baseSecondaryAuthentication.seq = responseBean.getData().getKeyLists().get(0).getSeq();
                            cloud.setBaseSecondaryAuthentication(baseSecondaryAuthentication);

                            cloud.setFactoryType(factoryType);
                            Logger.d(LOG_TAG, "apply: reset " + factoryType);

                            return cloud;
                        }

                        return null;
                    }
                })
                .flatMap(new RxFunction<SysLoadDefaultCloud, ObservableSource<ApiResponse<ResponseData>>>() {
                    @Override
                    public ObservableSource<ApiResponse<ResponseData>> apply(@NonNull SysLoadDefaultCloud cloud) throws Exception {
                        RequestWrapper requestWrapper = new RequestWrapper();
                        requestWrapper.setData(cloud);

                        return PageDataApi.setPageData(context, loginInfo, "/API/Maintenance/Reset/Set", requestWrapper, SysLoadDefaultCloud.class);
                    }
                })
                .subscribe(new ResultConsumer<ApiResponse<ResponseData>>() {
                               @Override
                               public void accept(ApiResponse<ResponseData> responseData) throws Exception {
                                   // An "ssl_error" error code is reported as success just like a
                                   // "success" result. Any other reply becomes a failure carrying
                                   // its error code.
                                   if ("success".equals(responseData.getResult()) || "ssl_error".equals(responseData.getErrorCode())) {
                                       result.setValue(OperationResult.newSaveSucceed());
                                   } else {
                                       result.setValue(OperationResult.newSaveFail(responseData.getErrorCode()));
                                   }
                               }
                           },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error thrown in the key fetch, the mapping or the reset call
                                // ends here and is reported as a failure with no error code.
                                result.setValue(OperationResult.newSaveFail());
                            }
                        });
    }
}
