package com.dallatia.camviewplus.faceintelligence.data.datagenerator;

import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddGroupCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.utils.JsonUtils;
import com.dallatia.network.dallatia.bean.ai.GetFacesGroupResponseBean;

/**
 * Reads the device's face-group replies. The device kind (IPC or recorder) and its AI alarm-out
 * layout are given for the group data they shape; the replies read here are the same for all.
 */
public class GroupDataConverter {
    public static AIAddGroupCallback getAIAddGroupCallbackByJson(boolean isIPC, boolean isAIAlarmoutNormal, String json) {
        return JsonUtils.fromJson(json, AIAddGroupCallback.class);
    }

    public static AIGetGroupConfigCallback getAIGetGroupConfigCallbackByJson(boolean isIPC, boolean isAIAlarmoutNormal, String json) {
        return JsonUtils.fromJson(json, AIGetGroupConfigCallback.class);
    }

    public static GetFacesGroupResponseBean getGetFacesGroupResponseBeanByJson(boolean isIPC, boolean isAIAlarmoutNormal, String json) {
        return JsonUtils.fromJson(json, GetFacesGroupResponseBean.class);
    }
}
