package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.db.dao.DallaTiaPushTokenModelDao;
import com.dallatia.camviewplus.model.DallaTiaPushTokenModel;

import java.util.List;

/** The push tokens registered per device, read from the database. */
public enum DallaTiaPushTokenRepository {
    INSTANCE;

    /** The token row of the device, or null when none is stored or no database is open. */
    public DallaTiaPushTokenModel getModelByDeviceKey(Long deviceKey) {
        DallaTiaPushTokenModelDao dao = GreenDaoHelper.getDallaTiaPushTokenModelDao();
        if (dao == null || deviceKey == null) {
            return null;
        }
        List<DallaTiaPushTokenModel> list = dao.queryBuilder()
                .where(DallaTiaPushTokenModelDao.Properties.DeviceKey.eq(deviceKey)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
