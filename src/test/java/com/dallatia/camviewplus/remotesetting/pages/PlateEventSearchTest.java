/*
 * Checks the plate event search page against a device seeded by open with a group list, a search
 * count, an index list of UUIDs and a detail map keyed by UUID. open waits for the page's message
 * text, types a plate fragment and presses search. The tests then read the results text, one
 * "plate channel time" line per plate, and whether the more button is enabled. Children of the
 * content view are addressed by position: edit box, search button, message, results and more
 * button.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.event.EventSearchActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plate event search: the plate groups load, a search pages through the snapped plates and shows them with their text. */
@RunWith(RobolectricTestRunner.class)
public class PlateEventSearchTest {
    private static final String AI = "/API/AI/";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** A search whose device holds that many snapped plates, AB123, AB124, … */
    private EventSearchActivity open(int count) throws Exception {
        // Both lists are built in one pass. Plate i gets UUId "u" plus i and text AB followed by
        // 122 + i, so count 2 yields AB123 and AB124, and count 25 ends at AB147.
        StringBuilder byIndex = new StringBuilder();
        StringBuilder byId = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // A comma is added only from the second entry on, so count 0 leaves both builders
            // empty and the JSON stays valid.
            byIndex.append(i > 1 ? "," : "").append("{\"UUId\":\"u").append(i).append("\"}");
            byId.append(i > 1 ? "," : "").append("\"u").append(i).append("\":{\"Result\":0,\"SnapedObjInfo\":[{\"UUId\":\"u")
                    .append(i).append("\",\"PlateText\":\"AB").append(122 + i).append("\",\"Chn\":\"CH1\",\"StartTime\":\"08:00\"}]}");
        }
        // This Pages.device overload takes the login text whole, giving a one-channel device. The
        // four AI paths hold the groups, the count, the index list and the per-UUID details.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":1,\"device type\":1}", "{"
                + "\"" + AI + "AddedPlates/GroupConfig\":{\"Result\":0,\"Group\":[{\"Id\":5,\"Name\":\"Staff\"}],\"Channel\":[\"CH1\"]},"
                + "\"" + AI + "SnapedObjects/SearchPlate\":{\"Result\":0,\"Count\":" + count + "},"
                + "\"" + AI + "SnapedObjects/GetByIndex\":{\"Result\":0,\"SnapedObjInfo\":[" + byIndex + "]},"
                + "\"" + AI + "SnapedObjects/GetById\":{" + byId + "}}");
        EventSearchActivity page = Pages.open(standIn, EventSearchActivity.class, R.string.IDS_SETTINGS_CONTENT_AI, "ai_event_license_plate");
        TextView message = (TextView) content(page).getChildAt(2);
        // Typing and pressing search only after the message shows the group-search text keeps the
        // search from starting before the page reaches that state.
        assertTrue(Devices.await(() -> page.getString(R.string.FACE_FACES_SEARCH_ALARMGROUP).equals(message.getText().toString())));
        ((EditText) content(page).getChildAt(0)).setText("AB12");
        content(page).getChildAt(1).performClick();
        return page;
    }

    @Test
    public void searchShowsEachPlateFetchedById() throws Exception {
        EventSearchActivity page = open(2);
        TextView results = (TextView) content(page).getChildAt(3);
        assertTrue(Devices.await(() -> results.getText().length() > 0));
        // Each detail contributes its plate, channel and start time, separated by spaces, with one
        // plate per line in index order.
        assertEquals("AB123 CH1 08:00\nAB124 CH1 08:00", results.getText().toString());
        // With only two plates the more button stays disabled.
        assertFalse(content(page).getChildAt(4).isEnabled());
    }

    @Test
    public void aLongerResultOffersMore() throws Exception {
        EventSearchActivity page = open(25);
        // With 25 plates the first batch shows 20 lines and enables more.
        assertTrue(Devices.await(() -> content(page).getChildAt(4).isEnabled()));
        TextView results = (TextView) content(page).getChildAt(3);
        assertTrue(Devices.await(() -> results.getText().toString().split("\n").length == 20));
        content(page).getChildAt(4).performClick();
        // "More" shows the next five plates, not the first page again.
        assertTrue(Devices.await(() -> results.getText().toString().split("\n").length == 25));
        // Plates 24 and 25 give AB146 and AB147, so this tail shows that the extra five came after
        // the first twenty.
        assertTrue(results.getText().toString().endsWith("AB146 CH1 08:00\nAB147 CH1 08:00"));
    }

    @Test
    public void anEmptyResultSaysSo() throws Exception {
        EventSearchActivity empty = open(0);
        TextView message = (TextView) content(empty).getChildAt(2);
        // A zero count and an empty index list must put the no-data text in the message row.
        assertTrue(Devices.await(() -> empty.getString(R.string.FACE_FACES_SEARCHADDEDFACES_NODATA).equals(message.getText().toString())));
    }

    private static ViewGroup content(EventSearchActivity page) {
        // The container whose children the tests read by index.
        return page.findViewById(R.id.page_content);
    }
}
