/*
 * Keeps the app's device list in memory and in a greenDAO database, and, when the user is logged
 * in, mirrors adds, edits and deletes to a cloud P2P device service. The list `models` is the
 * shared state: it is filled from the database on first access, re-sorted after every insert, pin
 * change or reload, and read by all lookups. Each public change has an offline path that touches
 * only the local database and a cloud path that writes the local database only after the server
 * replies "ok". Device logins go through RSDevice.login/logout. A sort posts to sortIndexChanged,
 * and deletions and refreshes post EventBus events.
 */
package com.dallatia.camviewplus.model.data;

import android.content.Context;
import android.icu.text.Collator;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.db.GreenDaoLocalHelper;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.functions.DeviceConnection;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.task.SyncPushTask;
import com.dallatia.camviewplus.task.ClosePushTask;
import com.dallatia.camviewplus.usermanager.register.http.P2PDevApi;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.AddP2PDevParam;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.DelP2PDevParam;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.GetP2PDevListData;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDev;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDevInfo;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDevResponseData;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.SetP2PDevInfoParam;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.common.security.CipherProvider;

import camview.exception.CipherException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rxannotations.NotNullHint;

import rxfunctions.ResultConsumer;
import rxfunctions.RxFunction;

/**
 * The single constant INSTANCE makes this a process-wide singleton, so its constructor and its
 * database read run once, on first use.
 */
public enum DeviceRepostiory implements DataSource<RSDevice> {
    INSTANCE;

    private static final String TAG = "DeviceRepostiory";
    /**
     * Devices awaiting upgrade, kept free of duplicates by addUpgradeDevice and emptied by close,
     * reload and local deletes.
     */
    public ObservableArrayList<RSDevice> mObservableArrayList = new ObservableArrayList<>();
    /**
     * Set to true after every non-empty sort so observers can redraw in the new order.
     */
    public MutableLiveData<Boolean> sortIndexChanged = new MutableLiveData<>();
    private ClosePushTask mClosePushTask = new ClosePushTask();
    /**
     * The live, sorted device list. Nearly every method reads or changes it, and getList hands out
     * this same object.
     */
    private List<RSDevice> models = new ArrayList<>();

    /**
     * Orders pinned devices first, the most recently pinned at the front, then unpinned devices by
     * name using the locale collator, with ties broken by primary key.
     */
    private Comparator<RSDevice> deviceSortComparator = new Comparator<RSDevice>() {
        @Override
        public int compare(RSDevice o1, RSDevice o2) {
            // Null entries sort before non-null ones.
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            }

            DeviceModel model1 = o1.getModel();
            DeviceModel model2 = o2.getModel();
            boolean top1 = o1.getModel().isTop();
            boolean top2 = o2.getModel().isTop();

            // Pinned devices carry a deviceIndex from getNextDeviceIndex, so a larger index means
            // pinned later. With indices 5 and 3, 3 − 5 = −2 and the device with index 5 comes
            // first.
            if (top1 && top2) {
                // 按置顶设置的时间逆向排序
                return (int) (model2.getDeviceIndex() - model1.getDeviceIndex());
            } else if (top1) {
                return -1;
            } else if (top2) {
                return 1;
            } else {
                String model1DevName = model1.getDevName();
                String model2DevName = model2.getDevName();
                if (!model1DevName.equals(model2DevName)) {
                    int compare;
                    // android.icu Collator needs API 24 (N), so older releases use
                    // java.text.Collator.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        compare = Collator.getInstance().compare(model1DevName, model2DevName);
                    } else {
                        compare = java.text.Collator.getInstance().compare(model1DevName, model2DevName);
                    }
                    // If two different strings collate as equal, 0 is returned here and the
                    // primary-key tie-break is not reached.
                    return compare;
                }

                // 按添加的时间顺向排序
                return (int) (model1.getPrimaryKey() - model2.getPrimaryKey());
            }
        }
    };

    /**
     * Holds the batched-login subscription from loginAllDevices so logoutAllDevices can cancel
     * batches still pending.
     */
    private Disposable mLoginAllDisposable = null;

    /**
     * Runs when the enum is first touched, so the first caller pays for the database read.
     */
    DeviceRepostiory() {
        loadAllDevices();
    }

    /**
     * Reports whether the in-memory list differs from the database rows. It returns true on a size
     * mismatch or when any pair differs by DeviceModel.equals, after both sides are ordered by
     * primary key.
     */
    private boolean checkDeviceModelListChanged() {
        List<DeviceModel> modelList = new ArrayList<>();
        for (RSDevice device : models) {
            DeviceModel model = device.getModel();
            modelList.add(model);
        }

        AbstractDao<DeviceModel, Long> deviceModelDao = GreenDaoHelper.getDeviceModelDao();
        // With no DAO there is nothing to compare, so any device in memory counts as a change.
        if (deviceModelDao == null) {
            LogUtils.e(TAG, "checkDeviceModelListChanged deviceModelDao is null");
            return modelList.isEmpty() ? false : true;
        }
        List<DeviceModel> daoDeviceModelList = deviceModelDao.loadAll();

        if (modelList.size() != daoDeviceModelList.size()) {
            return true;
        }

        Comparator<DeviceModel> comparator = new Comparator<DeviceModel>() {
            @Override
            public int compare(DeviceModel o1, DeviceModel o2) {
                if (Objects.equals(o1.getPrimaryKey(), o2.getPrimaryKey())) {
                    return 0;
                } else if (o1.getPrimaryKey() < o2.getPrimaryKey()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };

        // 重新排序，避免 getList 与数据库里的顺序不一致
        Collections.sort(modelList, comparator);
        // Both lists must share one order because the loop below compares them by position.
        // `models` is kept in display order, not key order.
        Collections.sort(daoDeviceModelList, comparator);
        for (int i = 0; i < daoDeviceModelList.size(); i++) {
            if (!modelList.get(i).equals(daoDeviceModelList.get(i))) {
                return true;
            }
        }

        return false;
    }

    private void clearAndCloseLocalDb() {
        GreenDaoLocalHelper.clearAll();
        GreenDaoLocalHelper.closeDb();
    }

    /**
     * Wraps one device's address and credentials as a single-entry add request for the cloud API.
     */
    private AddP2PDevParam createAddP2PDevParam(DeviceModel deviceModel) {
        P2PDevInfo info = getP2PDevInfo(deviceModel);

        List<P2PDev> addNoneP2PDevList = new ArrayList<>();
        addNoneP2PDevList.add(new P2PDev(deviceModel.getAddress(), info));

        return new AddP2PDevParam(addNoneP2PDevList);
    }

    /**
     * Runs only when logged in. The request runs in the background and its result or error is only
     * logged, so a failure here leaves the cloud entry in place while the local copy is already
     * gone.
     */
    private void delDeviceFromCloud(RSDevice deviceModel) {
        if (!isLoggedIn()) {
            return;
        }
        String noneString = deviceModel.getModel().getAddress();
        P2PDevApi.delP2PDev(new DelP2PDevParam(noneString)).subscribe(new ResultConsumer<P2PDevResponseData>() {
            @Override
            public void accept(P2PDevResponseData p2PDevResponseData) throws Exception {
                LogUtils.e(TAG, "delDeviceFromCloud " + p2PDevResponseData.toString());
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "delDeviceFromCloud " + throwable.getMessage());
            }
        });
    }

    /**
     * Full local removal: database rows, logout and the upgrade list through
     * deleteDeviceLocalInternal, then removal from `models`.
     */
    private void deleteDeviceLocal(RSDevice device) {
        deleteDeviceLocalInternal(device);
        models.remove(device);
        LogUtils.d(TAG, "deleteDeviceLocal");
    }

    /**
     * Does everything except remove the device from `models`. This lets syncCloudDevList drop it
     * through its iterator and avoid a ConcurrentModificationException.
     */
    private void deleteDeviceLocalInternal(RSDevice device) {
        // Subscribers are told first, while the device still has its model and channel list.
        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.DeleteDevice, device));
        GreenDaoHelper.getDeviceModelDao().delete(device.getModel());
        // Channel rows are deleted one by one through the session, since they are stored apart
        // from the device row.
        for (RSChannel channel : device.getChannelList()) {
            GreenDaoHelper.getDaoSession().delete(channel.getModel());
        }
        device.logout();
        removeUpgradeDevice(device);
    }

    private P2PDevInfo getP2PDevInfo(DeviceModel deviceModel) {
        // A stored encrypted password wins over the plain one. If decrypting fails, the plain
        // password is sent.
        String password = "";
        if (!TextUtils.isEmpty(deviceModel.getEncryptedPassword())) {
            try {
                password = CipherProvider.getCipher(DallaTiaApplication.getInstance()).decrypt(deviceModel.getEncryptedPassword()).trim();
            } catch (CipherException e) {
                e.printStackTrace();
                password = deviceModel.getPassword();
            }
        } else {
            password = deviceModel.getPassword();
        }

        // P2PDevInfo takes port, user name, then password, in that order.
        P2PDevInfo info = new P2PDevInfo(deviceModel.getPort(), deviceModel.getUserName(), password);
        return info;
    }

    /**
     * 向本地数据库添加设备
     */
    private boolean insertDeviceModel(DeviceModel deviceModel) {
        // The existence check queries the database by address. Only a new address is inserted,
        // wrapped, added to `models`, re-sorted and logged in. A duplicate returns false and
        // changes nothing.
        if (!checkExist(deviceModel)) {
            RSDevice device = new RSDevice(deviceModel);
            GreenDaoHelper.getDaoSession().insert(device.getModel());
            models.add(device);
            sortDevices();
            device.login();
            return true;
        }
        return false;
    }

    private boolean isLoggedIn() {
        return DallaTiaApplication.getInstance().getLogined();
    }

    /**
     * Rebuilds `models` from every database row and attaches each device's channels. The result
     * goes through setList and is then sorted.
     */
    @SuppressWarnings("deprecation")
    private void loadAllDevices() {
        AbstractDao<DeviceModel, Long> deviceModelDao = GreenDaoHelper.getDeviceModelDao();
        if (deviceModelDao == null) {
            LogUtils.e(TAG, "loadAllDevices deviceModelDao is null");
            return;
        }
        List<DeviceModel> daoDeviceModels = deviceModelDao.loadAll();

        List<RSDevice> deviceList = new ArrayList<>();

        // `models` is empty on both call paths (constructor and reloadAllDevice), so this starts
        // at 1. Devices still holding the −1 marker get 1, 2, 3… in row order, and only the
        // in-memory model is changed.
        long maxDeviceIndex = getNextDeviceIndex();
        for (int i = 0; i < daoDeviceModels.size(); i++) {
            DeviceModel deviceModel = daoDeviceModels.get(i);
            RSDevice device = new RSDevice(deviceModel);
            deviceList.add(device);

            if (deviceModel.getDeviceIndex() == -1) {
                deviceModel.setDeviceIndex(maxDeviceIndex);
                maxDeviceIndex++;
            }

            AbstractDao<ChannelModel, Long> channelDao = GreenDaoHelper.getChannelModelDao();
            // Channels are linked by the DEVICE_KEY column, matched against the device's primary
            // key passed as a string argument.
            List<ChannelModel> channelModelList = channelDao.queryRaw("where DEVICE_KEY=?", deviceModel.getPrimaryKey() + "");
            // A device with no channel rows keeps whatever channel list RSDevice starts with.
            if (channelModelList.size() > 0) {
                List<RSChannel> list = new ArrayList<>();
                for (int j = 0; j < channelModelList.size(); j++) {
                    ChannelModel channelModel = channelModelList.get(j);
                    RSChannel channel = new RSChannel(channelModel);
                    channel.setDevice(device);
                    list.add(channel);
                }
                device.setChannelList(list);
            }
        }
        setList(deviceList);
        sortDevices();
        LogUtils.d(TAG, "loadAllDevices models size: %d", models.size());
    }

    /**
     * Sends all given devices to the cloud in one add request. An empty list skips the network and
     * reports success. Otherwise the result is true only when the server replies "ok".
     */
    private Observable<Boolean> migrateLocalDevList2Cloud(List<DeviceModel> toMigrateDevModelList) {
        if (toMigrateDevModelList.isEmpty()) {
            LogUtils.i(TAG, "migrateLocalDevList2Cloud no local dev need to add cloud!");
            return Observable.just(true);
        }

        List<P2PDev> addNoneP2PDevList = new ArrayList<>();
        for (DeviceModel deviceModel : toMigrateDevModelList) {
            P2PDevInfo info = getP2PDevInfo(deviceModel);
            addNoneP2PDevList.add(new P2PDev(deviceModel.getAddress(), info));
        }

        return P2PDevApi.addP2PDev(new AddP2PDevParam(addNoneP2PDevList)).flatMap(new RxFunction<P2PDevResponseData, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(P2PDevResponseData p2PDevResponseData) throws Exception {
                LogUtils.d(TAG, "migrateDevList2Cloud " + p2PDevResponseData.toString());
                return Observable.just("ok".equals(p2PDevResponseData.getRet()) ? true : false);
            }
        });
    }

    /**
     * Makes the local list match the cloud list. It inserts addresses missing locally, refreshes
     * credentials of existing ones, and deletes local devices the cloud no longer lists. The
     * return value reflects only inserts and removals, not credential refreshes.
     */
    private boolean syncCloudDevList(List<P2PDev> cloudDevList) {
        boolean hasChanged = false;
        if (cloudDevList == null) {
            // A missing list is reported as a change, but no local device is touched.
            return true;
        }

        List<String> cloudDevAddressList = new ArrayList<>();

        Map<String, RSDevice> localDevMap = new HashMap<>();
        for (RSDevice device : models) {
            localDevMap.put(device.getModel().getAddress(), device);
        }

        for (P2PDev p2pDev : cloudDevList) {
            String address = p2pDev.getP2pId();
            cloudDevAddressList.add(address);
            if (!localDevMap.containsKey(address)) {
                DeviceModel deviceModel = new DeviceModel();
                updateDeviceModel(deviceModel, address, p2pDev);
                // insertDeviceModel re-checks the address in the database, then inserts, sorts and
                // logs the new device in.
                insertDeviceModel(deviceModel);
                hasChanged = true;
            } else { // 已存在，刷新状态
                RSDevice device = localDevMap.get(address);
                // The model fields are overwritten either way. Only a real difference triggers a
                // database write and a re-login.
                if (updateDeviceModel(device.getModel(), address, p2pDev)) {
                    updateDevice2Local(device);
                }
            }
        }

        // Inserts above have already grown `models`. For example, local A,B with cloud A,C makes
        // `models` A,B,C, so 3 > 2 and B is removed below.
        if (models.size() > cloudDevList.size()) {
            for (Iterator<RSDevice> iterator = models.iterator(); iterator.hasNext(); ) {
                RSDevice device = iterator.next();
                if (!cloudDevAddressList.contains(device.getModel().getAddress())) {
                    // Push is closed before deleteDeviceLocalInternal logs the device out.
                    mClosePushTask.tryClosePush(device);
                    deleteDeviceLocalInternal(device);
                    // Needed because deleteDeviceLocalInternal leaves `models` untouched.
                    iterator.remove();
                    hasChanged = true;
                }
            }
        }

        return hasChanged;
    }

    /**
     * Sends the device's current address and credentials to the cloud. Only an "ok" reply writes
     * the database and reconnects the device. Any other reply or error is only logged.
     */
    private void updateDevice2Cloud(final RSDevice device) {

        String noneString = device.getModel().getAddress();
        P2PDevInfo info = getP2PDevInfo(device.getModel());

        P2PDevApi.setP2PDev(new SetP2PDevInfoParam(noneString, info)).subscribe(new ResultConsumer<P2PDevResponseData>() {
            @Override
            public void accept(P2PDevResponseData p2PDevResponseData) throws Exception {
                LogUtils.d(TAG, "updateDevice2Cloud " + p2PDevResponseData.toString());
                if ("ok".equals(p2PDevResponseData.getRet()))
                    updateDevice2Local(device);
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.d(TAG, "updateDevice2Cloud " + throwable.getMessage());
            }
        });
    }

    /**
     * Persists the model, then logs out and back in so the connection is rebuilt from the updated
     * model.
     */
    private void updateDevice2Local(RSDevice device) {
        GreenDaoHelper.getDaoSession().update(device.getModel());
        device.logout();
        device.login();
    }

    /**
     * Copies address, port, user name and password from a cloud entry onto the model. It returns
     * whether any of the four differed, comparing against the decrypted stored password.
     */
    private boolean updateDeviceModel(DeviceModel deviceModel, String address, P2PDev p2pDev) {
        boolean hasDataChanged;
        String modelAddress = deviceModel.getAddress();
        String modelUserName = deviceModel.getUserName();
        int modelPort = deviceModel.getPort();
        String modelPassword = AppDirectories.getDecryptedPassword(deviceModel);
        hasDataChanged = !modelAddress.equals(address) || !modelUserName.equals(p2pDev.getInfo().getUserName()) || (modelPort != p2pDev.getInfo().getPort()) || !modelPassword.equals(p2pDev.getInfo().getPassword());

        deviceModel.setAddress(address);
        deviceModel.setPort(p2pDev.getInfo().getPort());
        deviceModel.setUserName(p2pDev.getInfo().getUserName());
        // A null or empty cloud password is stored as "".
        deviceModel.setPassword(TextUtils.isEmpty(p2pDev.getInfo().getPassword()) ? "" : p2pDev.getInfo().getPassword());
        return hasDataChanged;
    }

    /**
     * 向云端添加设备
     */
    public Observable<Boolean> addDevice2Cloud(RSDevice device) {
        // Cloud-only add: true on an "ok" reply. The local list and database are not touched.
        return P2PDevApi.addP2PDev(createAddP2PDevParam(device.getModel())).flatMap(new RxFunction<P2PDevResponseData, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(P2PDevResponseData p2PDevResponseData) throws Exception {
                LogUtils.d(TAG, "addDevice2Cloud ret: " + p2PDevResponseData.getRet());
                return Observable.just("ok".equals(p2PDevResponseData.getRet()) ? true : false);
            }
        });
    }

    /**
     * Adds the device to the upgrade list
     */
    public void addUpgradeDevice(RSDevice device) {
        // The contains check keeps each device in the upgrade list at most once.
        if (!INSTANCE.mObservableArrayList.contains(device)) {
            INSTANCE.mObservableArrayList.add(device);
        }
    }

    /**
     * Check if the same device is already in model
     *
     * @return Yes return true otherwise return false
     */
    public boolean checkExist(DeviceModel deviceModel) {
        // Looks in the database, not in `models`, and matches on address alone. Port and user name
        // do not matter, and limit(1) stops at the first hit.
        List<DeviceModel> list = new ArrayList<>();

        AbstractDao<DeviceModel, Long> deviceDao = GreenDaoHelper.getDeviceModelDao();
        QueryBuilder<DeviceModel> queryBuilder = deviceDao.queryBuilder();
        queryBuilder.where(DeviceModelDao.Properties.Address.eq(deviceModel.getAddress()));
        list = queryBuilder.limit(1).list();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check If same device exists in model
     *
     * @return boolean if exists returns true ow false
     */
    public boolean checkExist(String noneString) {
        // Unlike the DeviceModel overload, this one scans only the in-memory list.
        boolean check = false;
        for (RSDevice device : models) {
            if (noneString.equals(device.getModel().getAddress())) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Logout device to release resources
     */
    public void close() {
        // Push is closed while the devices are still listed. logoutAllDevices then also cancels
        // pending login batches before both lists are cleared. The database is left as is.
        mClosePushTask.closeBaiduPush(models);
        logoutAllDevices();
        mObservableArrayList.clear();
        models.clear();
    }

    /**
     * Local removal always happens. The cloud delete follows only when logged in, and its failure
     * does not restore the device.
     */
    public void deleteDevice(RSDevice device) {
        deleteDeviceLocal(device);
        delDeviceFromCloud(device);
    }

    /**
     * Offline, it deletes locally and returns true. Online, the local copy goes only after the
     * server confirms, and a network error yields false with the device kept.
     */
    public Observable<Boolean> deleteDeviceV2(final RSDevice device) {
        if (!isLoggedIn()) {
            deleteDeviceLocal(device);
            return Observable.just(true);
        }

        String noneString = device.getModel().getAddress();
        // Observing on the main thread makes the local delete and its EventBus post happen there.
        return P2PDevApi.delP2PDev(new DelP2PDevParam(noneString)).observeOn(AndroidSchedulers.mainThread()).flatMap(new RxFunction<P2PDevResponseData, ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> apply(P2PDevResponseData p2PDevResponseData) throws Exception {
                String ret = p2PDevResponseData.getRet();
                // "e_p2p_id_not_exist" means the cloud already lacks the device, so the local copy
                // is removed as well.
                boolean deleteOK = ("ok".equals(ret) || "e_p2p_id_not_exist".equals(ret)) ? true : false;
                if (deleteOK) {
                    deleteDeviceLocal(device);
                }
                return Observable.just(deleteOK);
            }
        }).onErrorResumeNext(new RxFunction<Throwable, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                LogUtils.e(TAG, "deleteDeviceV2 err: " + throwable.getMessage());
                return Observable.just(false);
            }
        });
    }

    /**
     * Gets channel from the collection match for channel key
     *
     * @param channelKey channel mapping primary key
     */
    public RSChannel getChannelByChannelKey(long channelKey) {
        // Searches every device and returns the first channel with the key, or null.
        for (RSDevice device : models) {
            List<RSChannel> list = device.getChannelList();
            for (RSChannel channel : list) {
                if (channel.getModel().getPrimaryKey() == channelKey) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * get channel by device key and channel key
     *
     * @param deviceKey  device mapping primary key
     * @param channelKey channel mapping primary key
     */
    public RSChannel getChannelByDeviceAndChannelKey(long deviceKey, long channelKey) {
        RSDevice device = getDeviceByPrimaryKey(deviceKey);
        if (device != null) {
            return device.getChannelByPrimaryKey(channelKey);
        }

        return null;
    }

    /**
     * get channel which have channel number information
     *
     * @param deviceKey device mapping primary key
     * @param channelNO channel number
     */
    public RSChannel getChannelByDeviceAndChannelNo(long deviceKey, int channelNO) {
        RSDevice device = getDeviceByPrimaryKey(deviceKey);
        if (device != null) {
            return device.getChannelByNo(channelNO);
        }

        return null;
    }

    /**
     * Gets channel from the collection match for channel number
     *
     * @param channelNO channel number
     */
    public RSChannel getChannelByNo(int channelNO) {
        // Channel numbers can repeat across devices, so this returns the match from the first
        // device in sorted order.
        for (RSDevice device : models) {
            List<RSChannel> list = device.getChannelList();
            for (RSChannel channel : list) {
                if (channel.getModel().getChannelNO() == channelNO) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getCloudP2PDevList, this skips the login check and posts no event. It emits whether
     * the sync inserted or removed devices, emits false on a non-"ok" reply, and passes request
     * errors to the subscriber.
     */
    public Observable<Boolean> getCloudDevList() {
        return P2PDevApi.getP2PDevList().flatMap(new RxFunction<GetP2PDevListData, ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> apply(GetP2PDevListData getP2PDevListData) throws Exception {
                boolean changed;
                if ("ok".equals(getP2PDevListData.getRet())) {
                    List<P2PDev> p2PDevList = getP2PDevListData.getData();
                    changed = syncCloudDevList(p2PDevList);
                } else {
                    changed = false;
                }
                return Observable.just(changed);
            }
        });
    }

    /**
     * 获取云设备列表并同步本地数据
     */
    public void getCloudP2PDevList() {
        // No-op when logged out. On "ok" the local list is synced and a sticky RefreshDevList
        // event is posted, so screens that subscribe later still get it. Errors are only logged.
        if (!isLoggedIn()) {
            return;
        }

        P2PDevApi.getP2PDevList().subscribe(new ResultConsumer<GetP2PDevListData>() {
            @Override
            public void accept(GetP2PDevListData getP2PDevListData) throws Exception {
                LogUtils.e(TAG, "getCloudP2PDevList " + getP2PDevListData.toString());
                if ("ok".equals(getP2PDevListData.getRet())) {
                    List<P2PDev> p2PDevList = getP2PDevListData.getData();
                    syncCloudDevList(p2PDevList);
                    EventBus.getDefault().postSticky(new ActionEvent(RSDefine.ActionEventType.RefreshDevList));
                }
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "getCloudP2PDevList err: " + throwable.getMessage());
            }
        });
    }

    /**
     * Get device base on deviceModel
     *
     * @return DallaTiaDevice
     */
    public RSDevice getDeviceByDeviceModel(DeviceModel deviceModel) {
        // Finds the database row matching address, port and user name. It then returns the
        // RSDevice whose model is that exact object (==), so a copy with equal fields does not
        // match.
        WhereCondition condition = GreenDaoHelper.getDeviceModelDao().queryBuilder().and(DeviceModelDao.Properties.Address.eq(deviceModel.getAddress()), DeviceModelDao.Properties.Port.eq(deviceModel.getPort()), DeviceModelDao.Properties.UserName.eq(deviceModel.getUserName()));
        List<DeviceModel> list = GreenDaoHelper.getDeviceModelDao().queryBuilder().where(condition).list();
        if (!CollectionUtils.isEmpty(list)) {
            for (RSDevice device : models) {
                if (device.getModel() == list.get(0)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Gets device from the collection match for device key
     *
     * @param deviceKey primary key for database
     */
    public RSDevice getDeviceByPrimaryKey(long deviceKey) {
        // Linear scan of `models`. A miss is logged as a warning and returns null.
        for (RSDevice device : models) {
            if (device.getModel().getPrimaryKey() == deviceKey) {
                return device;
            }
        }
        LogUtils.w(TAG, "getDevice NULL,  key: " + deviceKey);

        return null;
    }

    /**
     * An empty or null push ID returns null at once. Otherwise the first device with an equal push
     * ID is returned.
     */
    public RSDevice getDeviceByPushId(String pushId) {
        if (!TextUtils.isEmpty(pushId)) {
            for (RSDevice device : models) {
                if (pushId.equals(device.getModel().getPushID())) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * Returns the device's position in the sorted list. An unknown key gives the last position,
     * for example 4 for five devices, or −1 when the list is empty.
     */
    public int getDeviceIndex(long deviceKey) {
        RSDevice device = getDeviceByPrimaryKey(deviceKey);
        if (device != null) {
            return models.indexOf(device);
        }
        return models.size() - 1;
    }

    @Override
    public List<RSDevice> getList() {
        return models;
    }

    /**
     * Returns the largest deviceIndex plus one. Indices 2 and 7 give 8, and an empty list or all
     * −1 values give 1, because the scan starts from 0.
     */
    public long getNextDeviceIndex() {
        long deviceIndex = 0;
        for (RSDevice device : models) {
            if (device.getModel().getDeviceIndex() > deviceIndex) {
                deviceIndex = device.getModel().getDeviceIndex();
            }
        }
        deviceIndex++;
        return deviceIndex;
    }

    /**
     * Counts devices whose address maps to the P2P type that loginAllDevices logs in batches.
     */
    public int getTutkP2pDeviceCount() {
        int count = 0;

        if (CollectionUtils.isEmpty(models)) {
            return 0;
        }

        for (RSDevice device : models) {
            if (DeviceConnection.getP2PType(device.getModel().getAddress()).equals("tutk")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Push IDs of devices whose push type matches TutkPush and whose pushOn flag is exactly 1.
     * getTutkPushRSDevice applies the same filter but returns the devices.
     */
    public List<String> getTutkPushDevice() {
        List<String> pushIds = new ArrayList<>();
        List<RSDevice> devices = models;
        if (devices == null) {
            return pushIds;
        }
        for (RSDevice device : devices) {
            if (device.getModel().getPushType() == RSDefine.RSPushType.TutkPush.getValue() &&
                    device.getModel().getPushOn() == 1) {
                pushIds.add(device.getModel().getPushID());
            }
        }
        return pushIds;
    }

    public List<RSDevice> getTutkPushRSDevice() {
        List<RSDevice> pushIds = new ArrayList<>();
        List<RSDevice> devices = models;
        if (devices == null) {
            return pushIds;
        }
        for (RSDevice device : devices) {
            if (device.getModel().getPushType() == RSDefine.RSPushType.TutkPush.getValue() &&
                    device.getModel().getPushOn() == 1) {
                pushIds.add(device);
            }
        }
        return pushIds;
    }

    /**
     * Insert into model
     *
     * @param device DallaTiaDevice
     */
    public boolean insertDevice(RSDevice device) {
        // Null or an address already in the database returns false. Otherwise the device is
        // inserted into the database, added, re-sorted and logged in, in that order.
        if (device != null && !checkExist(device.getModel())) {
            GreenDaoHelper.getDaoSession().insert(device.getModel());
            models.add(device);
            sortDevices();
            device.login();
            return true;
        }
        return false;
    }

    /**
     * Rejects null and duplicate devices. Offline it inserts locally. Online it adds to the cloud
     * first and inserts locally only after an "ok" reply. Request errors reach the subscriber
     * rather than turning into false.
     */
    public Observable<Boolean> insertDeviceV2(final RSDevice device) {
        if (device == null) {
            LogUtils.i(TAG, "insertDeviceV2 device is null");
            return Observable.just(false);
        }

        // When logged in, duplicates are checked against the synced in-memory list. Offline, they
        // are checked against the database.
        if (isLoggedIn() ? checkExist(device.getModel().getAddress()) : checkExist(device.getModel())) {
            LogUtils.i(TAG, "insertDeviceV2 device is exist");
            return Observable.just(false);
        }

        if (!isLoggedIn()) {
            return Observable.just(insertDevice(device));
        }

        return P2PDevApi.addP2PDev(createAddP2PDevParam(device.getModel())).flatMap(new RxFunction<P2PDevResponseData, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(P2PDevResponseData p2PDevResponseData) throws Exception {
                boolean result = false;
                if ("ok".equals(p2PDevResponseData.getRet())) {
                    result = insertDevice(device);
                    LogUtils.i(TAG, "insertDeviceV2 device result: " + result);
                } else {
                    LogUtils.i(TAG, "insertDeviceV2 device failed " + p2PDevResponseData.getRet());
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Logs every device in at once when at most 16 are of the batched P2P type. Otherwise the
     * other devices log in at once, and the batched-type devices log in 16 at a time, one group
     * every 4 seconds.
     */
    public void loginAllDevices() {
        if (CollectionUtils.isEmpty(models)) {
            return;
        }

        List<RSDevice> tutkDeviceList = new ArrayList<>();
        List<RSDevice> otherDeviceList = new ArrayList<>();
        for (RSDevice device : models) {
            if (DeviceConnection.getP2PType(device.getModel().getAddress()).equals("tutk")) {
                tutkDeviceList.add(device);
            } else {
                otherDeviceList.add(device);
            }
        }

        if (tutkDeviceList.size() <= 16) {
            for (RSDevice device : models) {
                device.login();
            }
        } else {
            for (RSDevice device : otherDeviceList) {
                device.login();
            }

            LogUtils.i(TAG, "一共有%d台TUTK设备", tutkDeviceList.size());

            final int BATCH_SIZE = 16;
            // The row count is the ceiling of size/16. For 35 devices that is 3 rows, with the
            // last row holding 3 devices and 13 null slots.
            final RSDevice[][] device16List = new RSDevice[(tutkDeviceList.size() + BATCH_SIZE - 1) / BATCH_SIZE][BATCH_SIZE];
            for (int j = 0; j < tutkDeviceList.size(); j++) {
                device16List[j / BATCH_SIZE][j % BATCH_SIZE] = tutkDeviceList.get(j);
            }

            // Emits 0, 1, 2… at 0 s, 4 s, 8 s…, limited to one tick per row. Logins run on the
            // main thread.
            Observable.interval(0, 4, TimeUnit.SECONDS).take(device16List.length).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(@NotNullHint Throwable e) {

                }

                @Override
                public void onNext(@NotNullHint Long aLong) {
                    LogUtils.i(TAG, "登陆第%d批TUTK设备", aLong.intValue() + 1);
                    for (int i = 0; i < BATCH_SIZE; i++) {
                        // 每4s登陆一批设备
                        RSDevice waitLoginDevice = device16List[aLong.intValue()][i];
                        // Skips the empty slots of the last row and any device removed from the
                        // list while waiting for its batch.
                        if (waitLoginDevice != null && models.contains(waitLoginDevice)) {
                            waitLoginDevice.login();
                        }
                    }
                }

                @Override
                public void onSubscribe(@NotNullHint Disposable d) {
                    // Saved so logoutAllDevices can stop the remaining batches.
                    mLoginAllDisposable = d;
                }
            });
        }
    }

    /**
     * Logout all devices on model
     */
    public synchronized void logoutAllDevices() {
        // Pending login batches are cancelled first so no device logs in again after this logout.
        if (models == null) {
            return;
        }

        if (mLoginAllDisposable != null && !mLoginAllDisposable.isDisposed()) {
            mLoginAllDisposable.dispose();
        }
        for (RSDevice device : models) {
            device.logout();
        }
    }

    /**
     * Moves devices from the separate local database to the cloud, skipping addresses already
     * listed. On success it stores them in the main database, logs them in and clears the old
     * local database.
     */
    public void migrateDeviceModelList2Cloud(final List<DeviceModel> deviceModelList, final Context context) {
        /*去掉已经添加的设备*/
        final List<DeviceModel> toInsertDevs = new ArrayList<>();
        for (DeviceModel model : deviceModelList) {
            if (!checkExist(model.getAddress())) {
                toInsertDevs.add(model);
            }
        }

        // Nothing new to move: the old local database is cleared and closed, and no refresh event
        // is posted.
        if (toInsertDevs.isEmpty()) {
            LogUtils.i(TAG, "migrateDeviceModelList2Cloud no need insert device");
            clearAndCloseLocalDb();
            return;
        }

        // Drops entries whose address repeats another entry's, so the cloud request carries each
        // address once.
        for (int i = 0; i < toInsertDevs.size(); i++) {
            for (int j = 0; j < toInsertDevs.size(); j++) {
                if (i != j && toInsertDevs.get(i).getAddress().equals(toInsertDevs.get(j).getAddress())) {
                    toInsertDevs.remove(toInsertDevs.get(j));
                }
            }
        }

        migrateLocalDevList2Cloud(toInsertDevs).subscribe(new ResultConsumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                if (result) {
                    // insertInTx writes every row in one transaction before the devices are
                    // wrapped and logged in.
                    GreenDaoHelper.getDeviceModelDao().insertInTx(toInsertDevs);
                    for (int i = 0; i < toInsertDevs.size(); i++) {
                        DeviceModel deviceModel = toInsertDevs.get(i);
                        RSDevice device = new RSDevice(deviceModel);
                        models.add(device);
                        device.login();
                    }
                    sortDevices();

                    // The old local database is cleared only after a successful cloud add. On
                    // false or error it is left as is.
                    clearAndCloseLocalDb();

                    new SyncPushTask(context).execute();
                }
                // Posted on both success and false results, and also in the error handler below,
                // so the list screen always refreshes.
                EventBus.getDefault().postSticky(new ActionEvent(RSDefine.ActionEventType.RefreshDevList));
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "insertDeviceModelList err: " + throwable.getMessage());
                EventBus.getDefault().postSticky(new ActionEvent(RSDefine.ActionEventType.RefreshDevList));
            }
        });
    }

    /**
     * Does a full reload only when memory and database differ: close push, log out, clear both
     * lists, reload from the database and log in again.
     */
    @SuppressWarnings("unused")
    public void reloadAllDevice() {
        if (checkDeviceModelListChanged()) {
            LogUtils.d(TAG, "reloadAllDevice has changed");
            mClosePushTask.closeBaiduPush(models);
            logoutAllDevices();
            mObservableArrayList.clear();
            models.clear();
            loadAllDevices();
            loginAllDevices();
        } else {
            LogUtils.d(TAG, "reloadAllDevice no changed");
        }
    }

    public void removeUpgradeDevice(RSDevice device) {
        if (INSTANCE.mObservableArrayList.contains(device)) {
            INSTANCE.mObservableArrayList.remove(device);
        }
    }

    /**
     * Asks each device's connection, where one exists, to reset its P2P link.
     */
    public void resetConnection() {
        List<RSDevice> devices = models;
        if (devices == null) return;

        for (RSDevice device : devices) {
            if (device.getmConnection() != null) {
                device.getmConnection().resetP2PConnection(device);
            }
        }
    }

    /**
     * Call this method once add device on top or remove from top, then the model will sort
     *
     * @param key   device mapping primary key
     * @param isTop true Set on top, false cancel on top
     */
    public void setDevice2Top(long key, boolean isTop) {
        // Pinning assigns the next deviceIndex so the new pin sorts first. With pinned indices 3
        // and 5, the new one gets 6. Unpinning keeps the old index. The change is then saved and
        // the list re-sorted.
        RSDevice device = getDeviceByPrimaryKey(key);
        if (device != null) {
            device.getModel().setTop(isTop);
            if (isTop) {
                device.getModel().setDeviceIndex(getNextDeviceIndex());
            }
            GreenDaoHelper.getDaoSession().update(device.getModel());
            sortDevices();
        }
    }

    @Override
    public void setList(List<RSDevice> list) {
        // Replaces the list reference without sorting or logging in. loadAllDevices sorts right
        // after calling this.
        models = list;
    }

    /**
     * Here to determine the device of fixed top and sort
     */
    public synchronized void sortDevices() {
        // An empty list is neither sorted nor announced.
        if (models.isEmpty()) return;
        Collections.sort(models, deviceSortComparator);
        // LiveData.setValue is only allowed on the main thread, so other threads use postValue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sortIndexChanged.setValue(true);
        } else {
            sortIndexChanged.postValue(true);
        }
    }

    /**
     * Writes the channel row only. Nothing is sent to the cloud and nothing reconnects.
     */
    public void updateChannel(RSChannel channel) {
        GreenDaoHelper.getDaoSession().update(channel.getModel());
    }

    /**
     * Method of update device
     *
     * @param device DallaTiaDevice
     */
    public boolean updateDevice(RSDevice device) {
        // True only means a non-null device was accepted. The cloud path finishes later, and its
        // outcome is only logged.
        if (device != null) {
            if (!isLoggedIn()) {
                updateDevice2Local(device);
            } else {
                updateDevice2Cloud(device);
            }
            return true;
        }
        return false;
    }

    /**
     * Offline, it saves locally and returns true. Online, the cloud update must reply "ok" before
     * the local save and reconnect. Any request error becomes false.
     */
    public Observable<Boolean> updateDeviceV2(@NonNull final RSDevice device) {
        if (!isLoggedIn()) {
            updateDevice2Local(device);
            return Observable.just(true);
        }

        String noneString = device.getModel().getAddress();
        P2PDevInfo info = getP2PDevInfo(device.getModel());

        return P2PDevApi.setP2PDev(new SetP2PDevInfoParam(noneString, info)).flatMap(new RxFunction<P2PDevResponseData, ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> apply(P2PDevResponseData p2PDevResponseData) throws Exception {
                boolean updateOK;
                if ("ok".equals(p2PDevResponseData.getRet())) {
                    updateDevice2Local(device);
                    updateOK = true;
                } else {
                    updateOK = false;
                }
                return Observable.just(updateOK);
            }
        })
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                        return Observable.just(false);
                    }
                });
    }
}
