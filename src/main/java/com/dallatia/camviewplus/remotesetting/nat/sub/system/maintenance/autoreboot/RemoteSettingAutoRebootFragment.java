/*
 * Builds the auto-reboot page in code: an enable checkbox, a day spinner, a time text that opens a
 * time picker, and a save button. The range (the offered days) and the current setting load
 * together. Once shown, the page's state is kept in shown, and Back compares it with edited() to
 * decide whether to ask about saving. A successful save replaces shown and, when it came from the
 * back dialog, finishes the activity. The page is the host's back listener from onAttach to
 * onDetach, and pending requests are cleared with the view.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.customwidget.dialog.TimePickerDialog;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeUtils;
import com.dallatia.network.dallatia.bean.remotesetting.system.autoreboot.AutoReboot;
import com.dallatia.network.dallatia.function.SchedTimeUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import listener.FragmentBackListener;

/**
 * The auto-reboot page of the device named by the argument "DevicePrimaryKey": the device's auto
 * reboot (on or off, the day among those the device offers, the time) loaded, edited and saved. It
 * takes the host's back presses: Back leaves the page, after asking whether to save an edit.
 */
public class RemoteSettingAutoRebootFragment extends Fragment implements FragmentBackListener {
    /**
     * Holds the load and save subscriptions so onDestroyView can dispose them.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private RSDevice device;
    private CheckBox enable;
    private Spinner day;
    private TextView time;
    /** The setting as loaded or last saved, null until loaded. */
    private AutoReboot shown;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setFragmentBackListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing key give -1. If no device is found, load is skipped,
        // shown stays null, save does nothing and Back just finishes.
        long key = getArguments() == null ? -1 : getArguments().getLong("DevicePrimaryKey", -1);
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(key);
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.IDS_SETTINGS_SYS_USER_AUTO_REBOOT);
        enable = new CheckBox(context);
        enable.setText(R.string.IDS_SETTINGS_SYS_USER_AUTO_REBOOT);
        day = new Spinner(context);
        time = new TextView(context);
        time.setHint(R.string.IDS_TIME);
        Button save = new Button(context);
        save.setText(R.string.IDS_SAVE);
        save.setOnClickListener(v -> save(false));
        page.addView(title);
        page.addView(enable);
        page.addView(day);
        page.addView(time);
        page.addView(save);
        if (device != null) {
            load();
        }
        return page;
    }

    private void load() {
        // The requests use the application context, not the fragment's.
        Context context = requireContext().getApplicationContext();
        requests.add(Observable.zip(SchedTimeUtil.getAutoRebootRange(context, device.getApiLoginInfo()),
                SchedTimeUtil.getAutoReboot(context, device.getApiLoginInfo()), (range, setting) -> {
                    // A non-success result or missing setting data throws inside the combiner.
                    // That reaches the error path, whose retry dialog runs load again.
                    if (!"success".equals(range.getResult()) || !"success".equals(setting.getResult()) || setting.getData() == null) {
                        throw new IllegalStateException("auto reboot not loaded");
                    }
                    // The pair carries the offered day names and the loaded setting to show.
                    return Pair.create(range.getData().getDays(), setting.getData());
                }).subscribe(loaded -> show(loaded.first, loaded.second), error -> QueryExceptionDialog.showQueryExceptionTipsDialog(requireActivity(), this::load)));
    }

    private void show(List<String> days, AutoReboot setting) {
        day.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, days));
        // If the setting's day is not offered, indexOf gives -1 and max selects the first day. For
        // example, days [Mon, Tue] with day "Sun" select Mon.
        day.setSelection(Math.max(0, days.indexOf(setting.getDay())));
        // A null enable shows as unchecked.
        enable.setChecked(Boolean.TRUE.equals(setting.getEnable()));
        time.setText(setting.getTime());
        // The picker opens on the shown time; Confirm shows the picked time as "HH:MM".
        time.setOnClickListener(v -> {
            String[] shownTime = time.getText().toString().split(":");
            // The picked hour and minute become minutes of the day before formatting. For example,
            // 7:05 gives 425, which reads "07:05".
            new TimePickerDialog(requireContext(), 80, 23, 59, 59, false)
                    .builder(R.string.IDS_TIME, new TimePickerDialog.TimeBean(Integer.parseInt(shownTime[0]), Integer.parseInt(shownTime[1]), 0),
                            R.string.IDS_CANCEL, null, R.string.IDS_CONFIRM,
                            picked -> time.setText(SchedTimeUtils.getSchedTimeInfoStr(picked.getHour() * 60 + picked.getMinute())), false).show();
        });
        // shown is read back from the widgets after they are filled, so it compares like for like
        // with edited(). A day that is not offered is therefore recorded as the first day.
        shown = edited();
    }

    /** The setting as the page shows it now. */
    private AutoReboot edited() {
        // The selected spinner item is one of the offered day strings, or null with no adapter
        // items.
        return new AutoReboot(enable.isChecked(), (String) day.getSelectedItem(), time.getText().toString());
    }

    private void save(boolean leave) {
        // Before a load has been shown there is nothing to save, so the tap is ignored.
        if (shown == null) {
            return;
        }
        // The setting taken at tap time becomes shown only if the device answers "success".
        AutoReboot setting = edited();
        requests.add(SchedTimeUtil.setAutoReboot(requireContext().getApplicationContext(), device.getApiLoginInfo(), setting).subscribe(answer -> {
            boolean saved = "success".equals(answer.getResult());
            ToastUtils.showShort(saved ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED);
            if (saved) {
                shown = setting;
                if (leave) {
                    // leave is true only for a save chosen from the back dialog.
                    requireActivity().finish();
                }
            }
        }, error -> ToastUtils.showShort(R.string.IDS_SAVE_FAILED)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes pending requests, so no callback touches the removed views.
        requests.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is removed so the host no longer routes back presses here.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragmentBackListener(null);
        }
    }

    @Override
    public boolean onInterceptBack() {
        onBackForward();
        // Returning true means the host does not handle this back press itself.
        return true;
    }

    @Override
    public void onBackForward() {
        // With nothing loaded, or nothing changed since the load or last save, the page closes
        // without asking.
        if (shown == null || shown.equals(edited())) {
            requireActivity().finish();
            return;
        }
        QueryExceptionDialog.showSaveTipsDialog(requireActivity(), new QueryExceptionDialog.SaveTipsListener() {
            @Override
            public void onSave() {
                save(true);
            }

            @Override
            public void onUnSave() {
                // Closing without saving discards the edits.
                requireActivity().finish();
            }
        });
    }
}
