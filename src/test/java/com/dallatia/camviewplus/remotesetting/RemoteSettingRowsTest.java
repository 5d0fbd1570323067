/*
 * Hosts a bare RecyclerView in an activity and feeds RemoteSettingMultiAdapter a mixed list of
 * setting items. Each bound row's views are then poked to check both directions: item values shown
 * in the views, and view actions written back into the items' LiveData or reported through the
 * adapter's listeners. The first test covers a switch, an IP edit with validation, a spinner and a
 * channel grid. The second covers single choice in a check list, an agreement link, a
 * default-password placeholder, numeric edit settings and a button child click.
 */
package com.dallatia.camviewplus.remotesetting;

import com.dallatia.camviewplus.testing.SettingsMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.customwidget.PasswordView;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonTextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckBoxItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckListItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordNotNullTipItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The settings rows: the multi-type adapter binds each row kind to its item, both ways. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingRowsTest {

    /**
     * A minimal host activity. The theme is set before super.onCreate, because AppCompat reads the
     * theme while the activity is created.
     */
    public static class Host extends AppCompatActivity {
        /**
         * Package-private so the tests can set the adapter and fetch rows directly.
         */
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            setContentView(list);
        }
    }

    @Test
    public void rowsShowTheirItemsAndWriteEditsBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The R.id passed first names the row kind under test. Its LiveData starts true, so the
        // switch should bind as checked.
        SwitchItem switchItem = new SwitchItem(R.id.remote_setting_switch_item, "Siren", new MutableLiveData<>(true));
        RemoteSettingEditTipsItem ipItem = new RemoteSettingEditTipsItem(R.id.remote_setting_edit_tips_item, "IP address");
        // Regex type 1 gives the field IP validation. Below, "192.168.1" has only three parts, so
        // the item gets the IP format error text.
        ipItem.setRegexType(1);
        ipItem.getLabelValue().setValue("192.168.1.10");
        SpinnerSettingItem spinnerItem = new SpinnerSettingItem(R.id.remote_setting_spinner_item, "Channel");
        spinnerItem.setItems(Arrays.asList("CH1", "CH2", "CH3"));
        spinnerItem.getCheckedPosition().setValue(1);
        ChannelItem channelItem = new ChannelItem(R.id.remote_setting_record_channel, "Record channel");
        // The label list puts "All" at grid index 0, followed by one entry per channel key. Grid
        // index 2 is therefore CH2, and index 0 toggles every key.
        channelItem.setAllChannelKey(Arrays.asList("CH1", "CH2"));
        channelItem.getLabelValue().setValue(new ArrayList<>(Arrays.asList(
                new ChannelSelectItem("All"), new ChannelSelectItem("1"), new ChannelSelectItem("2"))));
        List<MultiItemEntity> items = new ArrayList<>(Arrays.asList(switchItem, ipItem, spinnerItem, channelItem));
        RemoteSettingMultiAdapter adapter = new RemoteSettingMultiAdapter(items, host);
        host.list.setAdapter(adapter);

        View switchRow = SettingsMenu.row(host.list, 0);
        assertEquals("Siren", ((TextView) switchRow.findViewById(R.id.item_label)).getText().toString());
        SwitchCompat toggle = switchRow.findViewById(R.id.item_switch);
        assertTrue(toggle.isChecked());
        // A click toggles the switch, and the row writes the new state, false, back into the item.
        toggle.performClick();
        assertEquals(false, switchItem.getLabelValue().getValue());

        View ipRow = SettingsMenu.row(host.list, 1);
        EditText ip = ipRow.findViewById(R.id.edit_text);
        assertEquals("192.168.1.10", ip.getText().toString());
        // setText reaches the item at once, both the value and the error text, with no looper idle
        // needed.
        ip.setText("192.168.1");
        assertEquals("192.168.1", ipItem.getLabelValue().getValue());
        assertEquals(host.getString(R.string.IDS_SETTINGS_IP_FORMAT_ERROR), ipItem.getErrorText().getValue());
        SettingsMenu.row(host.list, 1);
        assertEquals(View.VISIBLE, ipRow.findViewById(R.id.item_error).getVisibility());

        Spinner spinner = SettingsMenu.row(host.list, 2).findViewById(R.id.spinner);
        assertEquals(1, spinner.getSelectedItemPosition());
        // The spinner's selection callback is posted to the main looper, so the test idles before
        // reading the item.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), spinnerItem.getCheckedPosition().getValue());
        assertEquals("CH3", spinnerItem.getCheckedItem().getValue());
        // The reverse direction: setting the item's LiveData moves the spinner back to 0 with no
        // idle.
        spinnerItem.getCheckedPosition().setValue(0);
        assertEquals(0, spinner.getSelectedItemPosition());

        RecyclerView grid = SettingsMenu.row(host.list, 3).findViewById(R.id.rv_rec_channel);
        // Tapping only channel 2 reports CH2 alone and clears "All". Tapping "All" afterwards
        // reports both keys and sets "All" again.
        SettingsMenu.row(grid, 2).performClick();
        assertEquals(Arrays.asList("CH2"), channelItem.getSelectChannelKeyEvent().getValue());
        assertFalse(channelItem.getLabelValue().getValue().get(0).isSelected());
        SettingsMenu.row(grid, 0).performClick();
        assertEquals(Arrays.asList("CH1", "CH2"), channelItem.getSelectChannelKeyEvent().getValue());
        assertTrue(channelItem.getLabelValue().getValue().get(0).isSelected());
    }

    @Test
    public void rowKindsKeepTheirOwnBehaviour() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Plain ints are enough as ids here, because these items live inside the check list's own
        // inner list and not in the adapter's row list.
        CheckItem day = new CheckItem(1, "Day");
        CheckItem night = new CheckItem(2, "Night");
        day.getLabelValue().setValue(true);
        CheckListItem mode = new CheckListItem(R.id.remote_setting_rv_check_text_item, "Mode");
        mode.getLabelValue().setValue(new ArrayList<>(Arrays.asList(day, night)));
        CheckBoxItem agree = new CheckBoxItem(R.id.remote_setting_checkbox_text,
                "I have read the " + host.getString(R.string.IDS_SETTINGS_AI_SETUP_AGREEMENT_2));
        UserPasswordNotNullTipItem password = new UserPasswordNotNullTipItem(R.id.remote_setting_user_default_password_tip, "Password");
        // With the default flag set, the password field starts out showing a placeholder instead
        // of being empty.
        password.setUseDefaultPassword(true);
        RemoteSettingEditTipsItem port = new RemoteSettingEditTipsItem(R.id.remote_setting_edit_tips_item, "Port");
        port.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        port.setImeActionDone(true);
        ButtonTextItem test = new ButtonTextItem(R.id.remote_setting_button_text_item, "Test");
        List<MultiItemEntity> items = new ArrayList<>(Arrays.asList(mode, agree, password, port, test));
        RemoteSettingMultiAdapter adapter = new RemoteSettingMultiAdapter(items, host);
        List<View> agreementClicks = new ArrayList<>();
        // Collects the views passed to the agreement-link listener, so the test can count link
        // clicks.
        adapter.setOnClickTextClickListener(agreementClicks::add);
        List<Integer> childClicks = new ArrayList<>();
        // Records adapter positions of child clicks. The button row is at position 4, so one click
        // gives [4].
        adapter.setOnItemChildClickListener((a, view, position) -> childClicks.add(position));
        host.list.setAdapter(adapter);

        // The check list keeps one entry checked.
        RecyclerView checks = SettingsMenu.row(host.list, 0).findViewById(R.id.rv_check);
        // Ticking Night unticks Day. Ticking Night again leaves it ticked, so the list never ends
        // up with nothing checked.
        SettingsMenu.row(checks, 1).findViewById(R.id.check_box).performClick();
        assertTrue(night.getLabelValue().getValue());
        assertFalse(day.getLabelValue().getValue());
        SettingsMenu.row(checks, 1).findViewById(R.id.check_box).performClick();
        assertTrue(night.getLabelValue().getValue());

        // The agreement words of the check box text are a link; the box itself ticks the item.
        View agreeRow = SettingsMenu.row(host.list, 1);
        TextView text = agreeRow.findViewById(R.id.text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        assertEquals(1, agreementClicks.size());
        agreeRow.findViewById(R.id.check_box).performClick();
        assertTrue(agree.getLabelValue().getValue());

        // A default password shows a placeholder until the field is used.
        PasswordView field = SettingsMenu.row(host.list, 2).findViewById(R.id.password_view);
        assertEquals("defaultPassword1", field.getText().toString());
        // Focusing the field clears the placeholder, turns the default flag off and switches the
        // regex type to 8.
        field.requestFocus();
        assertEquals("", field.getText().toString());
        assertFalse(password.isUseDefaultPassword());
        assertEquals(8, password.getRegexType());

        // A numeric edit row takes digits and the dot only, and asks for Done.
        EditText portField = SettingsMenu.row(host.list, 3).findViewById(R.id.edit_text);
        // With the number input type, the field gets a DigitsKeyListener, and the Done flag gives
        // IME_ACTION_DONE.
        assertTrue(portField.getKeyListener() instanceof DigitsKeyListener);
        assertEquals(EditorInfo.IME_ACTION_DONE, portField.getImeOptions());

        SettingsMenu.row(host.list, 4).findViewById(R.id.button).performClick();
        assertEquals(Arrays.asList(4), childClicks);
    }
}
