package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.model.AlarmInfoModel;

import java.io.Serializable;

/** An alarm record as the app passes it between screens. */
public class RSAlarmInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final AlarmInfoModel alarmInfoModel;

    public RSAlarmInfo(AlarmInfoModel alarmInfoModel) {
        this.alarmInfoModel = alarmInfoModel;
    }

    public AlarmInfoModel getAlarmInfoModel() {
        return alarmInfoModel;
    }
}
