/*
 * Holds one DAO per table for a single session. The constructor takes the config map built by
 * DaoMaster, clones each DaoConfig, gives the clone an identity scope of the requested type,
 * builds the DAO on it and then registers the DAO under its entity class. Because the configs are
 * clones, each session keeps its own entity cache while sharing the database handle. clear empties
 * those caches, and the getters hand out the DAOs built once in the constructor.
 */
package com.dallatia.camviewplus.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.GroupModel;
import com.dallatia.camviewplus.model.GroupChannelModel;
import com.dallatia.camviewplus.model.DallaTiaPushTokenModel;
import com.dallatia.camviewplus.model.DallaTiaPushQueryResultModel;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import entity.OldDevice;
import entity.OldImage;
import entity.OldVideo;
import entity.AlarmRecord;

/** The session holding every DAO of the schema (as the greenDAO generator writes it). */
public class DaoSession extends AbstractDaoSession {
    /**
     * Per-session clones of the master configs; each one owns the identity scope that clear()
     * empties.
     */
    private final DaoConfig deviceModelDaoConfig;
    private final DaoConfig channelModelDaoConfig;
    private final DaoConfig groupModelDaoConfig;
    private final DaoConfig groupChannelModelDaoConfig;
    private final DaoConfig dallaTiaPushTokenModelDaoConfig;
    private final DaoConfig dallaTiaPushQueryResultModelDaoConfig;
    private final DaoConfig alarmInfoModelDaoConfig;
    private final DaoConfig oldDeviceModelDaoConfig;
    private final DaoConfig oldImageModelDaoConfig;
    private final DaoConfig oldVideoModelDaoConfig;
    private final DaoConfig oldAlarmInfoModelDaoConfig;
    /**
     * DAOs built once per session; each getter returns the same instance for the session's
     * lifetime.
     */
    private final DeviceModelDao deviceModelDao;
    private final ChannelModelDao channelModelDao;
    private final GroupModelDao groupModelDao;
    private final GroupChannelModelDao groupChannelModelDao;
    private final DallaTiaPushTokenModelDao dallaTiaPushTokenModelDao;
    private final DallaTiaPushQueryResultModelDao dallaTiaPushQueryResultModelDao;
    private final AlarmInfoModelDao alarmInfoModelDao;
    private final OldDeviceModelDao oldDeviceModelDao;
    private final OldImageModelDao oldImageModelDao;
    private final OldVideoModelDao oldVideoModelDao;
    private final OldAlarmInfoModelDao oldAlarmInfoModelDao;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope out of the master config, so two sessions
        // never share cached entities.
        deviceModelDaoConfig = daoConfigMap.get(DeviceModelDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache, so loading the same key twice in
        // this session returns one object; with None no cache is kept.
        deviceModelDaoConfig.initIdentityScope(type);
        deviceModelDao = new DeviceModelDao(deviceModelDaoConfig, this);
        // Registering by entity class lets the session's generic insert, update, delete and load
        // calls route an object of that class to this DAO.
        registerDao(DeviceModel.class, deviceModelDao);
        channelModelDaoConfig = daoConfigMap.get(ChannelModelDao.class).clone();
        channelModelDaoConfig.initIdentityScope(type);
        channelModelDao = new ChannelModelDao(channelModelDaoConfig, this);
        registerDao(ChannelModel.class, channelModelDao);
        groupModelDaoConfig = daoConfigMap.get(GroupModelDao.class).clone();
        groupModelDaoConfig.initIdentityScope(type);
        groupModelDao = new GroupModelDao(groupModelDaoConfig, this);
        registerDao(GroupModel.class, groupModelDao);
        groupChannelModelDaoConfig = daoConfigMap.get(GroupChannelModelDao.class).clone();
        groupChannelModelDaoConfig.initIdentityScope(type);
        groupChannelModelDao = new GroupChannelModelDao(groupChannelModelDaoConfig, this);
        registerDao(GroupChannelModel.class, groupChannelModelDao);
        dallaTiaPushTokenModelDaoConfig = daoConfigMap.get(DallaTiaPushTokenModelDao.class).clone();
        dallaTiaPushTokenModelDaoConfig.initIdentityScope(type);
        dallaTiaPushTokenModelDao = new DallaTiaPushTokenModelDao(dallaTiaPushTokenModelDaoConfig, this);
        registerDao(DallaTiaPushTokenModel.class, dallaTiaPushTokenModelDao);
        dallaTiaPushQueryResultModelDaoConfig = daoConfigMap.get(DallaTiaPushQueryResultModelDao.class).clone();
        dallaTiaPushQueryResultModelDaoConfig.initIdentityScope(type);
        dallaTiaPushQueryResultModelDao = new DallaTiaPushQueryResultModelDao(dallaTiaPushQueryResultModelDaoConfig, this);
        registerDao(DallaTiaPushQueryResultModel.class, dallaTiaPushQueryResultModelDao);
        alarmInfoModelDaoConfig = daoConfigMap.get(AlarmInfoModelDao.class).clone();
        alarmInfoModelDaoConfig.initIdentityScope(type);
        alarmInfoModelDao = new AlarmInfoModelDao(alarmInfoModelDaoConfig, this);
        registerDao(AlarmInfoModel.class, alarmInfoModelDao);
        oldDeviceModelDaoConfig = daoConfigMap.get(OldDeviceModelDao.class).clone();
        oldDeviceModelDaoConfig.initIdentityScope(type);
        oldDeviceModelDao = new OldDeviceModelDao(oldDeviceModelDaoConfig, this);
        // The legacy DAOs are registered against classes from the entity package, such as
        // OldDevice, rather than the model package, so those are the classes the generic session
        // calls accept for these tables.
        registerDao(OldDevice.class, oldDeviceModelDao);
        oldImageModelDaoConfig = daoConfigMap.get(OldImageModelDao.class).clone();
        oldImageModelDaoConfig.initIdentityScope(type);
        oldImageModelDao = new OldImageModelDao(oldImageModelDaoConfig, this);
        registerDao(OldImage.class, oldImageModelDao);
        oldVideoModelDaoConfig = daoConfigMap.get(OldVideoModelDao.class).clone();
        oldVideoModelDaoConfig.initIdentityScope(type);
        oldVideoModelDao = new OldVideoModelDao(oldVideoModelDaoConfig, this);
        registerDao(OldVideo.class, oldVideoModelDao);
        oldAlarmInfoModelDaoConfig = daoConfigMap.get(OldAlarmInfoModelDao.class).clone();
        oldAlarmInfoModelDaoConfig.initIdentityScope(type);
        oldAlarmInfoModelDao = new OldAlarmInfoModelDao(oldAlarmInfoModelDaoConfig, this);
        // OldAlarmInfoModelDao is keyed by AlarmRecord, so a generic session call given an
        // AlarmRecord reaches this DAO.
        registerDao(AlarmRecord.class, oldAlarmInfoModelDao);
    }

    /**
     * Empties the identity scope of each of the eleven configs, so later loads build fresh objects
     * from the database instead of returning cached ones; entities already handed out are not
     * altered.
     */
    public void clear() {
        deviceModelDaoConfig.clearIdentityScope();
        channelModelDaoConfig.clearIdentityScope();
        groupModelDaoConfig.clearIdentityScope();
        groupChannelModelDaoConfig.clearIdentityScope();
        dallaTiaPushTokenModelDaoConfig.clearIdentityScope();
        dallaTiaPushQueryResultModelDaoConfig.clearIdentityScope();
        alarmInfoModelDaoConfig.clearIdentityScope();
        oldDeviceModelDaoConfig.clearIdentityScope();
        oldImageModelDaoConfig.clearIdentityScope();
        oldVideoModelDaoConfig.clearIdentityScope();
        oldAlarmInfoModelDaoConfig.clearIdentityScope();
    }

    /**
     * Like all the getters below, this returns the field set in the constructor and never builds a
     * new DAO.
     */
    public DeviceModelDao getDeviceModelDao() {
        return deviceModelDao;
    }

    public ChannelModelDao getChannelModelDao() {
        return channelModelDao;
    }

    public GroupModelDao getGroupModelDao() {
        return groupModelDao;
    }

    public GroupChannelModelDao getGroupChannelModelDao() {
        return groupChannelModelDao;
    }

    public DallaTiaPushTokenModelDao getDallaTiaPushTokenModelDao() {
        return dallaTiaPushTokenModelDao;
    }

    public DallaTiaPushQueryResultModelDao getDallaTiaPushQueryResultModelDao() {
        return dallaTiaPushQueryResultModelDao;
    }

    public AlarmInfoModelDao getAlarmInfoModelDao() {
        return alarmInfoModelDao;
    }

    public OldDeviceModelDao getOldDeviceModelDao() {
        return oldDeviceModelDao;
    }

    public OldImageModelDao getOldImageModelDao() {
        return oldImageModelDao;
    }

    public OldVideoModelDao getOldVideoModelDao() {
        return oldVideoModelDao;
    }

    public OldAlarmInfoModelDao getOldAlarmInfoModelDao() {
        return oldAlarmInfoModelDao;
    }
}
