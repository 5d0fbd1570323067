/*
 * Lets greenDAO store a FaceAlarmInfo property as a JSON text column. A null property is written
 * as null, and a null or empty column is read back as null instead of being parsed.
 */
package com.dallatia.camviewplus.model.alarmmodel;

import android.text.TextUtils;

import com.dallatia.camviewplus.utils.JsonUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FaceAlarmConverter implements PropertyConverter<FaceAlarmInfo, String> {

    @Override
    public String convertToDatabaseValue(FaceAlarmInfo entityProperty) {
        return entityProperty == null ? null : JsonUtils.toJson(entityProperty);
    }

    @Override
    public FaceAlarmInfo convertToEntityProperty(String databaseValue) {
        return TextUtils.isEmpty(databaseValue) ? null : JsonUtils.fromJson(databaseValue, FaceAlarmInfo.class);
    }

}
