/*
 * Exercises the app's small shared helpers: shared-preference storage in the default file and in a
 * named file, JSON conversion, the sorting of channel maps and stream items, and the lookups for
 * alarm play time and record type.
 */
package com.dallatia.camviewplus.data;

import android.content.Context;

import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.StreamItemModel;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.AlarmUtils;
import com.dallatia.camviewplus.utils.JsonUtils;
import com.dallatia.camviewplus.utils.MapSortUtils;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.StreamItemComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared data utilities. */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Test
    public void sharedPrefsStoreAndClear() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.setString(context, "configLaunch", "2");
        SharedPrefsUtils.setBoolean(context, "configLockScreen", true);
        // This overload writes to the preferences file named other, which clearAll below empties
        // without touching the default file.
        SharedPrefsUtils.setLong(context, "other", "when", 42L);
        assertEquals("2", SharedPrefsUtils.getString(context, "configLaunch", ""));
        assertTrue(SharedPrefsUtils.getBoolean(context, "configLockScreen", false));
        assertEquals(42L, SharedPrefsUtils.getLong(context, "other", "when", 0L));
        SharedPrefsUtils.removeString(context, "configLaunch");
        assertEquals("none", SharedPrefsUtils.getString(context, "configLaunch", "none"));
        SharedPrefsUtils.clearAll(context, "other");
        assertEquals(0L, SharedPrefsUtils.getLong(context, "other", "when", 0L));
    }

    @Test
    public void jsonRoundTripAndBadInput() {
        StreamItemModel item = new StreamItemModel("2", "Sub stream");
        StreamItemModel back = JsonUtils.fromJson(JsonUtils.toJson(item), StreamItemModel.class);
        assertEquals("Sub stream", back.getName());
        // Malformed JSON yields null instead of an exception.
        assertNull(JsonUtils.fromJson("{not json", StreamItemModel.class));
    }

    @Test
    public void channelMapAndStreamItemsSort() {
        Map<Integer, RSChannel> map = new HashMap<>();
        for (int no : new int[]{3, 1, 2}) {
            // The channels are empty models; only the keys matter for the sort.
            map.put(no, new RSChannel(new ChannelModel()));
        }
        // HashMap keys put in as 3, 1, 2 come back from sortMapByKey as 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(MapSortUtils.sortMapByKey(map).keySet()));
        assertTrue(MapSortUtils.sortMapByKey(new HashMap<>()).isEmpty());

        List<StreamItemModel> items = new ArrayList<>(Arrays.asList(new StreamItemModel("10", "a"),
                new StreamItemModel("2", "b"), new StreamItemModel("0", "c")));
        // Items compare by their numeric item value. A string sort would put 10 before 2, but the
        // expected order is 0, 2, 10.
        items.sort(new StreamItemComparator());
        assertEquals("0", items.get(0).getItem());
        assertEquals("10", items.get(2).getItem());
    }

    @Test
    public void alarmPlayTimeStaysInTheDayAndRecordTypes() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 12, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        AlarmInfoModel model = new AlarmInfoModel();
        model.setAlarmTime(calendar.getTimeInMillis());
        // At noon the play time starts 10 seconds (10000 ms) before the alarm.
        assertEquals(calendar.getTimeInMillis() - 10000, AlarmUtils.getNotificationPlayTime(new RSAlarmInfo(model)));

        // At five seconds after midnight, going back 10 seconds would cross into 4 March, so the
        // expected start is held at 00:00:00 of 5 March.
        calendar.set(2024, Calendar.MARCH, 5, 0, 0, 5);
        model.setAlarmTime(calendar.getTimeInMillis());
        calendar.set(Calendar.SECOND, 0);
        assertEquals(calendar.getTimeInMillis(), AlarmUtils.getNotificationPlayTime(new RSAlarmInfo(model)));

        // Motion and human-vehicle alarms have record types, video loss has none (-1), and an IO
        // alarm has some type other than -1.
        assertEquals(4, AlarmUtils.getRecordType(RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue()));
        assertEquals(0x1000, AlarmUtils.getRecordType(RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue()));
        assertEquals(-1, AlarmUtils.getRecordType(RSDefine.RSAlarmType.INTF_VIDEOLOSS_ALARM_E.getValue()));
        assertFalse(AlarmUtils.getRecordType(RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue()) == -1);
    }
}
