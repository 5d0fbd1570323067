package com.dallatia.camviewplus.notification.gsonbean;

/** The JSON push subscription's face and licence-plate groups. */
public class AlarmTypeWithJsonPushBean {
    public static class DataBean {
        public static class LPRAlarmBean {
            public static class GroupBean {
            }
        }

        public static class FaceAlarmBean {
            public static class GroupBean {
            }
        }
    }
}
