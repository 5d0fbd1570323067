/*
 * Runs PlaybackSearch over channel 0 of a logged-in device whose DeviceStandIn holds five records:
 * two main-stream and one sub-stream record on channel 0 for the searched day, one record on
 * channel 1, and one on channel 0 for the previous day. The search answers through the
 * PlaybackCallback, which appends each JSON answer to results, and the tests wait on the answer
 * count with Devices.await. One test turns the answer into VideoHourOfDayInfo objects the way the
 * time bar would. Another narrows the search by record type and by stream, and the last stops a
 * search before it can answer.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.customwidget.timebar.VideoHourOfDayInfo;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.sdkwrapper.callback.PlaybackCallback;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A channel's records searched by day on the device stand-in, as hour-of-day infos for the time bar. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSearchTest {
    /**
     * All generated record times and every search range are built on this day; only the
     * hand-written fifth record lies outside it, so a whole-day search must leave it out.
     */
    private static final String DAY = "2026-12-16";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by channel() in each test and stopped in tearDown, so every test must call channel()
     * before it ends.
     */
    private DeviceStandIn standIn;
    /**
     * The callback may append from a thread other than the test's, while the test polls the size
     * through Devices.await; the copy-on-write list keeps those reads consistent.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final PlaybackCallback callback = results::add;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * ex is inserted as raw text, so it must itself be JSON array text such as "[7,9]"; the stream
     * name is quoted, but the channel and type numbers are not.
     */
    private static String record(int channel, String stream, String begin, String end, int type, String ex) {
        return "{\"channel\":" + channel + ",\"stream type\":\"" + stream + "\",\"begin time\":\"" + DAY + " " + begin
                + "\",\"end time\":\"" + DAY + " " + end + "\",\"record type\":" + type + ",\"record_type_ex\":" + ex + "}";
    }

    /**
     * searchMs goes into the configuration as record search ms; the tests pass 0, except the
     * stopped-search test, which passes 300. Only channel 0 is returned, so the channel 1 record
     * is one the search has to exclude.
     */
    private RSChannel channel(String login, long searchMs) throws Exception {
        String records = "[" + record(0, "main stream", "08:00:00", "08:30:00", 1, "[]") + ","
                + record(0, "main stream", "13:10:00", "14:20:00", 2, "[7,9]") + ","
                + record(0, "sub stream", "09:00:00", "09:10:00", 1, "[]") + ","
                + record(1, "main stream", "10:00:00", "10:10:00", 1, "[]") + ","
                + "{\"channel\":0,\"begin time\":\"2026-12-15 08:00:00\",\"end time\":\"2026-12-15 09:00:00\",\"record type\":1}]";
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":" + login
                + ",\"records\":" + records + ",\"record search ms\":" + searchMs + "}");
        RSDevice device = Devices.loggedIn(standIn, "Test device");
        return device.getChannelList().get(0);
    }

    /**
     * Parses in the JVM's default time zone for both ends, so differences such as the 30-minute
     * span stay the same whatever the zone is.
     */
    private static long millis(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time).getTime();
    }

    @Test
    public void dayRecordsOfTheChannelArriveAsHourOfDayInfos() throws Exception {
        PlaybackSearch search = new PlaybackSearch();
        // Main stream with no type list over the whole day yields exactly two records for channel
        // 0, the 08:00 and the 13:10 ones; the sub-stream record, channel 1's record and the other
        // day's record all drop out.
        assertEquals(RSDefine.RSErrorCode.rs_success, search.startSearch(channel("{\"channel num\":2}", 0),
                DAY + " 00:00:00", DAY + " 23:59:59", RSDefine.StreamType.MainStream, 0xFF, null, null, true, callback));
        assertTrue(Devices.await(() -> results.size() == 1));

        JSONArray records = new JSONObject(results.get(0)).getJSONArray("records");
        List<VideoHourOfDayInfo> infos = new ArrayList<>();
        // Feeds the time bar's model the same way the app would: the array position becomes the
        // info index, record type and record_type_ex carry over, and both times become epoch
        // milliseconds.
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONArray ex = record.getJSONArray("record_type_ex");
            List<Integer> types = new ArrayList<>();
            for (int j = 0; j < ex.length(); j++) {
                types.add(ex.getInt(j));
            }
            infos.add(new VideoHourOfDayInfo(i, record.getInt("record type"), types, Collections.emptyList(),
                    millis(record.getString("begin time")), millis(record.getString("end time"))));
        }
        assertEquals(2, infos.size());
        assertEquals(0, infos.get(0).getIndex());
        // The first record runs from 08:00:00 to 08:30:00, so end minus start is 30 × 60,000 =
        // 1,800,000 ms.
        assertEquals(30 * 60_000L, infos.get(0).getEndTimeInMillisecond() - infos.get(0).getStartTimeInMillisecond());
        VideoHourOfDayInfo motion = infos.get(1);
        assertEquals(1, motion.getIndex());
        assertEquals(2, motion.getType());
        assertEquals(Arrays.asList(7, 9), motion.getRecordTypeEx());
        assertEquals(millis(DAY + " 13:10:00"), motion.getStartTimeInMillisecond());
        search.stopSearch();
    }

    @Test
    public void typesAndStreamNarrowTheSearch() throws Exception {
        RSChannel channel = channel("{\"channel num\":2}", 0);
        PlaybackSearch search = new PlaybackSearch();
        // No stream and a type list of [9]: only the 13:10 record matches, because its
        // record_type_ex is [7,9] and the other records carry an empty list.
        search.startSearch(channel, DAY + " 00:00:00", DAY + " 23:59:59", null, 0xFF, Collections.singletonList(9), null, false, callback);
        assertTrue(Devices.await(() -> results.size() == 1));
        JSONArray records = new JSONObject(results.get(0)).getJSONArray("records");
        assertEquals(1, records.length());
        assertEquals(DAY + " 13:10:00", records.getJSONObject(0).getString("begin time"));

        // Sub stream with mask 1 leaves only the 09:00 sub-stream record; the answer is read from
        // index 1 because results is shared across both searches.
        search.startSearch(channel, DAY + " 00:00:00", DAY + " 23:59:59", RSDefine.StreamType.SubStream, 1, null, null, false, callback);
        assertTrue(Devices.await(() -> results.size() == 2));
        records = new JSONObject(results.get(1)).getJSONArray("records");
        assertEquals(1, records.length());
        assertEquals(DAY + " 09:00:00", records.getJSONObject(0).getString("begin time"));
    }

    @Test
    public void stoppedSearchReportsNothing() throws Exception {
        PlaybackSearch search = new PlaybackSearch();
        // The configured record search ms is 300 and stopSearch follows at once; after a 600 ms
        // wait, twice that value, the callback must still have received nothing.
        search.startSearch(channel("{\"channel num\":2}", 300), DAY + " 00:00:00", DAY + " 23:59:59",
                RSDefine.StreamType.MainStream, 0xFF, null, null, false, callback);
        search.stopSearch();
        Thread.sleep(600);
        assertTrue(results.isEmpty());
    }
}
