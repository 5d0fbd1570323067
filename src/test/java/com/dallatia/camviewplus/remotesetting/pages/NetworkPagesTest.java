/*
 * Drives the e-mail and general network settings pages end to end against a DeviceStandIn seeded
 * with JSON pages keyed by API path. Each test builds the device through Pages.device, opens the
 * page through the app's settings menu with Pages.open, and edits rows through their observable
 * values. It then presses save and reads back what the device holds for that path. The standIn
 * field is set by each test and stopped after it, so every test must assign it before anything can
 * fail. Checks on asynchronous work pass only if Devices.await reports the condition true.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingEmailActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingNetworkActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The e-mail and general network pages, against a device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPagesTest {
    /**
     * E-mail range and values: smtp_port is bounded 1 to 65535 and the receiver list has one slot.
     * The Test path already holds test id 7 with state Ok, so the page's first state query gets Ok
     * back.
     */
    private static final String EMAIL_PAGES = "{\"/API/NetworkConfig/Email/Range\":{\"email_enable\":{},\"smtp_server\":{},"
            + "\"smtp_port\":{\"min\":1,\"max\":65535},\"sender\":{},\"recvemail\":{\"items\":{\"recvemail_1\":{}}}},"
            + "\"/API/NetworkConfig/Email\":{\"email_enable\":true,\"smtp_server\":\"smtp.example.com\",\"smtp_port\":25,"
            + "\"username\":\"u\",\"password\":\"\",\"sender\":\"cam@example.com\",\"recvemail\":{\"recvemail_1\":\"me@example.com\"},"
            + "\"interval_time\":5},\"/API/NetworkConfig/Email/Test\":{\"test_id\":7,\"test_state\":\"Ok\"}}";
    /**
     * DHCP is on for the WAN card here, so its address rows load read-only. The range caps each
     * address at 15 characters, and the poe block carries a second address that the save test
     * edits.
     */
    private static final String NET_PAGES = "{\"/API/NetworkConfig/NetBase/Range\":{\"wan\":{\"items\":{\"dhcp\":{},"
            + "\"ip_address\":{\"max_len\":15}}},\"dns1\":{\"max_len\":15},\"poe\":{\"items\":{\"poe_ip_address\":{\"max_len\":15}}}},"
            + "\"/API/NetworkConfig/NetBase\":{\"net_card_mode\":\"Multi Address Mode\",\"net_card_select\":\"WAN\","
            + "\"wan\":{\"dhcp\":true,\"ip_address\":\"192.168.1.5\",\"dns1\":\"\"},\"dns1\":\"8.8.8.8\","
            + "\"poe\":{\"poe_dhcp\":false,\"poe_ip_address\":\"10.1.1.1\"}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        // Stops the device this test started; a test that never assigned standIn would fail here
        // as well.
        standIn.stop();
    }

    @Test
    public void emailLoadsEditsTestsAndSaves() throws Exception {
        // Type 2 makes a two-channel device whose pages are EMAIL_PAGES plus the menu that Pages
        // appends.
        standIn = Pages.device(tmp.getRoot(), 2, EMAIL_PAGES);
        RemoteSettingEmailActivity page = Pages.open(standIn, RemoteSettingEmailActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_email");

        // Row id 3 is taken from the rows shown now; the next assertion ties it to the loaded
        // smtp_server value.
        BaseSettingItem<String> server = Pages.byId(page, 3);
        assertEquals("smtp.example.com", server.getLabelValue().getValue());
        server.getLabelValue().setValue("mail.example.com");

        // The test e-mail: the device answers the start with a test id, and the page asks for that
        // test's state until the device reports it sent.
        ButtonItem test = Pages.byId(page, 11);
        test.onClick();
        String sent = RuntimeEnvironment.getApplication().getString(R.string.IDS_TESTEMAIL_RET0);
        assertTrue(Devices.await(() -> sent.equals(Toasts.latestText())));
        // The seeded Email/Test page had no email_test_flag. Finding "Query" there with test id 7
        // shows that the page's last request on that path asked for the state of the test the
        // device had numbered.
        JSONObject lastOrder = standIn.page("/API/NetworkConfig/Email/Test");
        assertEquals("Query", lastOrder.getString("email_test_flag"));
        assertEquals(7, lastOrder.getInt("test_id"));

        page.findViewById(R.id.page_rows_save).performClick();
        // The device copy changes only when the save request lands, so the wait polls the stored
        // page before the toast is checked.
        assertTrue(Devices.await(() -> "mail.example.com".equals(standIn.page("/API/NetworkConfig/Email").optString("smtp_server"))));
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        // Saved, the page has nothing to ask about when left.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Switching e-mail off leaves its fields read-only.
        ((BaseSettingItem<Boolean>) Pages.byId(page, 0)).getLabelValue().setValue(false);
        // Row 3 is looked up again from the current rows rather than reusing server, so the check
        // applies to whatever row the list now shows.
        assertTrue(Devices.await(() -> Boolean.TRUE.equals(((BaseSettingItem<?>) Pages.byId(page, 3)).getDisable().getValue())));
    }

    @Test
    public void generalNetworkRebuildsOnDhcpAndSaves() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, NET_PAGES);
        RemoteSettingNetworkActivity page = Pages.open(standIn, RemoteSettingNetworkActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_general");
        String ipLabel = RuntimeEnvironment.getApplication().getString(R.string.IDS_IP_ADDRESS);
        BaseSettingItem<String> ip = Pages.labelled(page, ipLabel);
        assertEquals("192.168.1.5", ip.getLabelValue().getValue());
        // DHCP loaded as on, so the address row starts disabled.
        assertTrue(Boolean.TRUE.equals(ip.getDisable().getValue()));

        // DHCP off (the loaded value was on): the address rows are rebuilt, now editable.
        BaseSettingItem<Boolean> dhcp = Pages.byId(page, 1);
        dhcp.getLabelValue().setValue(false);
        // The row is fetched by label inside the wait, because the row objects held before the
        // rebuild are no longer the ones shown.
        assertTrue(Devices.await(() -> Boolean.FALSE.equals(((BaseSettingItem<?>) Pages.labelled(page, ipLabel)).getDisable().getValue())));
        ((BaseSettingItem<String>) Pages.labelled(page, ipLabel)).getLabelValue().setValue("192.168.1.9");
        ((BaseSettingItem<String>) Pages.byId(page, 54)).getLabelValue().setValue("10.1.1.9");

        page.findViewById(R.id.page_rows_save).performClick();
        // The wait ends only when the saved wan block exists and its dhcp is false. The default of
        // true in optBoolean keeps a missing flag from passing.
        assertTrue(Devices.await(() -> {
            JSONObject wan = standIn.page("/API/NetworkConfig/NetBase").optJSONObject("wan");
            return wan != null && !wan.optBoolean("dhcp", true);
        }));
        JSONObject saved = standIn.page("/API/NetworkConfig/NetBase");
        assertEquals("192.168.1.9", saved.getJSONObject("wan").getString("ip_address"));
        // page_type was not in the loaded page, so its presence shows that the save adds the name
        // of the page's menu entry.
        assertEquals("net_general", saved.getString("page_type"));
        // Row id 54 was edited above, and its value lands in the poe block's address.
        assertEquals("10.1.1.9", saved.getJSONObject("poe").getString("poe_ip_address"));
    }

    @Test
    public void generalNetworkWithoutDhcpv6ShowsItsIpv6DnsRow() throws Exception {
        // The replace inserts an ipv6_dns1 range of max length 39 into the wan items, right after
        // dhcp, with no dhcpv6 entry anywhere.
        standIn = Pages.device(tmp.getRoot(), 2, NET_PAGES.replace("\"dhcp\":{},", "\"dhcp\":{},\"ipv6_dns1\":{\"max_len\":39},"));
        RemoteSettingNetworkActivity page = Pages.open(standIn, RemoteSettingNetworkActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_general");
        // Without a dhcpv6 flag the row follows the DHCP switch, which is on.
        assertTrue(Boolean.TRUE.equals(Pages.row(page, R.string.IDS_IPV6_DNS1).getDisable().getValue()));
    }
}
