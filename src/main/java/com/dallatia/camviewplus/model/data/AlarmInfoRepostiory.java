package com.dallatia.camviewplus.model.data;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.db.dao.AlarmInfoModelDao;
import com.dallatia.camviewplus.model.AlarmInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm records received by push, newest first, mirrored to the app database, with the count
 * of records not read yet.
 */
public enum AlarmInfoRepostiory {
    INSTANCE;

    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);

    /** The stored alarms, newest first; empty when no database is open. */
    public synchronized List<RSAlarmInfo> getList() {
        List<RSAlarmInfo> list = new ArrayList<>();
        AlarmInfoModelDao dao = GreenDaoHelper.getAlarmInfoModelDao();
        if (dao == null) {
            return list;
        }
        for (AlarmInfoModel model : dao.queryBuilder().orderDesc(AlarmInfoModelDao.Properties.AlarmTime).list()) {
            list.add(new RSAlarmInfo(model));
        }
        return list;
    }

    /** Stores a new alarm (unread) and counts it. */
    public synchronized void insertRSAlarmInfo(RSAlarmInfo alarmInfo) {
        AlarmInfoModelDao dao = GreenDaoHelper.getAlarmInfoModelDao();
        if (dao == null || alarmInfo == null) {
            return;
        }
        alarmInfo.getAlarmInfoModel().setRead(false);
        dao.insert(alarmInfo.getAlarmInfoModel());
        publishUnread();
    }

    /**
     * Marks the stored alarm of an opened one (found by its key) read, and publishes the unread
     * count; the rest of the stored alarm, such as a device name changed since, stays.
     */
    public synchronized void readRSAlarmInfo(RSAlarmInfo alarmInfo) {
        AlarmInfoModelDao dao = GreenDaoHelper.getAlarmInfoModelDao();
        Long key = alarmInfo.getAlarmInfoModel().getPrimaryKey();
        AlarmInfoModel stored = dao == null || key == null ? null : dao.load(key);
        if (stored != null) {
            stored.setRead(true);
            dao.update(stored);
            publishUnread();
        }
    }

    /** A device was renamed: its stored alarms (matched by push id) take the new name. */
    public synchronized void updateDeviceNameOfAlarmInfo(String deviceName, String pushId) {
        AlarmInfoModelDao dao = GreenDaoHelper.getAlarmInfoModelDao();
        if (dao == null || pushId == null) {
            return;
        }
        List<AlarmInfoModel> models = dao.queryBuilder().where(AlarmInfoModelDao.Properties.PushID.eq(pushId)).list();
        for (AlarmInfoModel model : models) {
            model.setDeviceName(deviceName);
        }
        dao.updateInTx(models);
    }

    /** Publishes the count of the stored alarms not read yet; nothing when no database is open. */
    public synchronized void publishUnread() {
        AlarmInfoModelDao dao = GreenDaoHelper.getAlarmInfoModelDao();
        if (dao == null) {
            return;
        }
        int count = (int) dao.queryBuilder().where(AlarmInfoModelDao.Properties.Read.eq(false)).count();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unreadCount.setValue(count);
        } else {
            unreadCount.postValue(count);
        }
    }
}
