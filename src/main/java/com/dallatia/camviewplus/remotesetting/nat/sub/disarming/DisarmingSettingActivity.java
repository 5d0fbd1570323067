/*
 * Runs the device's disarming page on the shared repository-backed settings screen.
 * DisarmingRepository builds and stores the rows, and this class handles only action rows. Both
 * schedule rows open the schedule editor in its DISARM mode. Any other ActionItem opens a
 * multi-choice dialog over its selection list and writes the choices back to the repository when
 * OK is pressed.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.disarming;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.RepositorySettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.SelectionAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeType;

import java.util.List;

/** The device's disarming settings; the action row ticks the alarm actions that disarming stops. */
public class DisarmingSettingActivity extends RepositorySettingActivity<DisarmingRepository> {

    /** Opens the page for the device. */
    public static void start(Context context, long devicePrimaryKey) {
        // The device is passed as a long extra under "DevicePrimaryKey".
        context.startActivity(new Intent(context, DisarmingSettingActivity.class).putExtra("DevicePrimaryKey", devicePrimaryKey));
    }

    @Override
    protected DisarmingRepository createRepository(Context context, RSDevice device) {
        return new DisarmingRepository(context, device);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAction(ActionItem2<?> item) {
        // Both schedule kinds open the same page. The return keeps them from also reaching the
        // dialog below.
        if (item.getId() == DisarmingRepository.ItemType.schedule || item.getId() == DisarmingRepository.ItemType.cloudSchedule) {
            // The cast makes putExtra store a long, whatever type getPrimaryKey returns.
            startActivity(new Intent(this, SchedTimeActivity.class)
                    .putExtra(SchedTimeActivity.NAME_DEVICE_KEY, (long) device.getModel().getPrimaryKey())
                    .putExtra(SchedTimeActivity.NAME_PAGE, SchedTimeType.DISARM));
            return;
        }
        // An action row that is not an ActionItem has no selection list, so it gets no dialog.
        if (!(item instanceof ActionItem)) {
            return;
        }
        // This is an unchecked cast: a value of another type fails with ClassCastException when an
        // element is read.
        List<SelectionAdapter.SelectionItem> choices = (List<SelectionAdapter.SelectionItem>) item.getLabelValue().getValue();
        String[] labels = new String[choices.size()];
        // The checked array is the dialog's working copy and the listener edits only this array.
        // If the dialog is dismissed without OK, the SelectionItems keep their old state.
        boolean[] checked = new boolean[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            labels[i] = getString(choices.get(i).getLabelResId());
            checked[i] = choices.get(i).isSelected();
        }
        new AlertDialog.Builder(this)
                .setTitle(item.getLabelText())
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(com.dallatia.camviewplus.R.string.IDS_OK, (dialog, which) -> {
                    // The edits reach the shared items only here, on OK.
                    for (int i = 0; i < choices.size(); i++) {
                        choices.get(i).setSelected(checked[i]);
                    }
                    // The same list object that was just updated is handed back, together with the
                    // base screen's rows and changed state.
                    repository.setItemData(item.getId(), choices, rows, changed);
                })
                .show();
    }
}
