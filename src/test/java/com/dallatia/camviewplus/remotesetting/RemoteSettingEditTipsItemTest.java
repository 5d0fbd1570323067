/*
 * Feeds text through RemoteSettingEditTipsItem.checkTextRegex under each rule number and compares
 * the resulting error text with the app's string resources or literal range messages; an empty
 * string means the entry passed. check() gives every item an integer range of 1 to 60 and a
 * decimal range of 0.5 to 10.0, which the range rules quote back. The port rule instead reports
 * through getIsPortError.
 */
package com.dallatia.camviewplus.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input checks of the edit rows (RemoteSettingEditTipsItem.checkTextRegex). */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingEditTipsItemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String check(int rule, String text) {
        // Each call checks on a new item, so no error text from an earlier check carries over.
        RemoteSettingEditTipsItem item = new RemoteSettingEditTipsItem(1, "Field");
        item.setRegexType(rule);
        item.setMin(1);
        item.setMax(60);
        item.setDoubleMin(0.5);
        item.setDoubleMax(10.0);
        item.checkTextRegex(text);
        return item.getErrorText().getValue();
    }

    @Test
    public void addressRulesTellEmptyAndMalformedEntries() {
        // Rule 0 accepts anything.
        assertEquals("", check(0, "anything"));
        assertEquals(context.getString(R.string.IDS_SETTINGS_IP_ADDRESS_CANNOT_BE_EMPTY), check(1, ""));
        // A three-part address is a format error under rule 1 and an invalid mask under rule 2,
        // while a full four-part address passes rule 1.
        assertEquals(context.getString(R.string.IDS_SETTINGS_IP_FORMAT_ERROR), check(1, "192.168.1"));
        assertEquals("", check(1, "192.168.1.20"));
        assertEquals(context.getString(R.string.IDS_SETTINGS_SUBNET_MASK_NOT_VALID), check(2, "255.255.0"));
        assertEquals(context.getString(R.string.IDS_SETTINGS_GATEWAY_CANNOT_BE_EMPTY), check(3, ""));
        assertEquals("", check(4, "2001:db8::10"));
        // Rule 4 rejects a group with non-hex letters and also ff02::1, whereas rule 5 accepts
        // fe80::1.
        assertEquals(context.getString(R.string.IDS_SETTINGS_IP_ADDRESS_NOT_VALID), check(4, "2001:db8::zz"));
        assertEquals(context.getString(R.string.IDS_SETTINGS_IP_ADDRESS_NOT_VALID), check(4, "ff02::1"));
        assertEquals("", check(5, "fe80::1"));
        assertEquals(context.getString(R.string.IDS_SETTINGS_DOMAIN_NAME_ILLEGAL), check(6, "dns.example"));
        assertEquals(context.getString(R.string.IDS_SETTINGS_DOMAIN_NAME_ILLEGAL), check(13, "::"));
        // Rule 20 answers with the multicast range instead of a resource string.
        assertEquals("(224.0.0.0 ~ 239.255.255.255)", check(20, "239.1.1"));
    }

    @Test
    public void textRulesTellMissingOrWrongEntries() {
        assertEquals(context.getString(R.string.IDS_NO_USERNAME), check(7, ""));
        assertEquals(context.getString(R.string.IDS_NO_PASSWORD), check(8, ""));
        assertEquals(context.getString(R.string.IDS_ERR_RECEIVEREMAILFORMAT), check(10, ""));
        assertEquals("", check(10, "guard@example.com"));
        assertEquals(context.getString(R.string.IDS_SMTP_EMPTY), check(11, ""));
        assertEquals(context.getString(R.string.IDS_NO_SSID), check(15, ""));
        // Rule 16 quotes the decimal bounds 0.5 and 10.0 with a "utf8 char" suffix.
        assertEquals("0.5~10.0 utf8 char", check(16, ""));
        assertEquals(context.getString(R.string.IDS_SENDER_NO_EMPTY), check(18, ""));
        // Rule 21 names the forbidden characters in its message; containsInvalidChars flags '|'
        // but not '/'.
        assertEquals(context.getString(R.string.IDS_CHARACTERS_NOT_ALLOWED_TIP, "\\:*?\"<>|"), check(21, "cam*1"));
        assertEquals("", check(21, "cam-1"));
        assertTrue(RemoteSettingEditTipsItem.containsInvalidChars("a|b"));
        assertFalse(RemoteSettingEditTipsItem.containsInvalidChars("a/b"));
    }

    @Test
    public void rangeRulesTellTheRange() {
        // Rule 12 counts an empty entry as 0, rule 17 always rejects it; 14 is a decimal range.
        assertEquals("1~60", check(12, ""));
        assertEquals("", check(12, "30"));
        assertEquals("1~60", check(17, ""));
        // Under rule 17, 61 is one past the max and fails while 60 passes, so the max is
        // inclusive.
        assertEquals("1~60", check(17, "61"));
        assertEquals("", check(17, "60"));
        // Rule 14 answers text that is not a number with the decimal range.
        assertEquals("0.5~10.0", check(14, "x"));
        assertEquals("", check(14, "2.5"));
        // Rule 19 wraps the integer range with a Kbps suffix, and 0 lies below the min of 1.
        assertEquals("(1~60)Kbps", check(19, "0"));
    }

    @Test
    public void portRuleFlagsPortsOutOfRangeOnly() {
        RemoteSettingEditTipsItem port = new RemoteSettingEditTipsItem(1, "Port");
        port.setRegexType(9);
        port.setMin(1024);
        // 80 is below the minimum of 1024 and is flagged, 8080 clears the flag, and 70000 is
        // flagged even though setMax is never called.
        port.checkTextRegex("80");
        assertTrue(port.getIsPortError().getValue());
        port.checkTextRegex("8080");
        assertFalse(port.getIsPortError().getValue());
        port.checkTextRegex("70000");
        assertTrue(port.getIsPortError().getValue());
        // An unparsable entry is judged as port 0: below the minimum here.
        port.checkTextRegex("http");
        assertTrue(port.getIsPortError().getValue());
        // The port rule leaves the error text null and reports only through the port flag.
        assertEquals(null, port.getErrorText().getValue());
    }
}
