/*
 * The panel lays out a hidden progress bar, then registers seven Detection entries that tie a
 * label and load type to the manager's getter, setter and save, and starts six queries. The
 * manager reports back through this panel both as its request callback and as its loading sink.
 * onSuccess appends a switch for the matching entry, so switches appear in the order their loads
 * succeed rather than the order they were registered. Every success and every failed save ends in
 * refresh, which copies the manager's flags onto all existing switches.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

/**
 * The live page's smart-detection panel for the tile's channel, on an ApiFaceIntelligenceManager:
 * each detection the manager loads gets a switch; a switch is set through the manager and saved
 * to the device. The switches show the manager's state (a failed save reverts it).
 */
public class FaceIntelligencePanel extends LinearLayout implements OnRequestCallback, LoadInterface {
    private final ApiFaceIntelligenceManager manager;
    private final RSChannel channel;
    private final ProgressBar progress;
    /**
     * Holds one entry per load type. onSuccess matches entries by loadType, so two entries sharing
     * a type would both get switches on one success.
     */
    private final List<Detection> detections = new ArrayList<>();
    /**
     * Counts requests in flight: showLoading adds one and dismissLoading subtracts one.
     */
    private int loads;
    /**
     * True only while refresh sets switches, so the check listener can tell programmatic changes
     * from user taps.
     */
    private boolean refreshing;

    private final class Detection {
        final String label;
        final String loadType;
        final BooleanSupplier enabled;
        final Consumer<Boolean> set;
        final Runnable save;
        /**
         * Stays null until this entry's load succeeds. refresh skips entries whose view is still
         * null.
         */
        SwitchCompat view;

        Detection(String label, String loadType, BooleanSupplier enabled, Consumer<Boolean> set, Runnable save) {
            this.label = label;
            this.loadType = loadType;
            this.enabled = enabled;
            this.set = set;
            this.save = save;
        }
    }

    public FaceIntelligencePanel(Context context, RSChannel channel) {
        super(context);
        this.channel = channel;
        setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        manager = new ApiFaceIntelligenceManager(context, this, this);
        manager.setRsChannel(channel);
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.FD, ApiFaceIntelligenceManager.TYPE_GET_FACE_DETECTION,
                manager::getFaceEnable, manager::setFaceEnable, manager::saveFaceInfo));
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.PVD, ApiFaceIntelligenceManager.TYPE_GET_PVD,
                manager::getHumanVehicleEnable, manager::setHumanVehicleEnable, manager::saveHumanVehicle));
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.PID, ApiFaceIntelligenceManager.TYPE_GET_PID,
                manager::getPIDEnable, manager::setPIDEnable, manager::savePID));
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.LCD, ApiFaceIntelligenceManager.TYPE_GET_LCD,
                manager::getLCDEnable, manager::setLCDEnable, manager::saveLCD));
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.SOD, ApiFaceIntelligenceManager.TYPE_GET_SOD,
                manager::getSODEnable, manager::setSODEnable, manager::saveSOD));
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.CC, ApiFaceIntelligenceManager.TYPE_GET_CC,
                manager::getCCEnable, manager::setCCEnable, manager::saveCC));
        detections.add(new Detection(ApiFaceIntelligenceManager.Type.HM, ApiFaceIntelligenceManager.TYPE_GET_HM,
                manager::getHeatMapEnable, manager::setHeatMapEnable, manager::saveHeatMap));
        // Six queries cover seven detections. Each success reaches onSuccess with its own type
        // string, which picks the entry.
        manager.queryFaceInfo();
        manager.queryHumanVehicle();
        // The PID load goes on to load LCD.
        manager.queryPID();
        manager.querySOD();
        manager.queryCC();
        manager.queryHeatMap();
    }

    public RSChannel getChannel() {
        return channel;
    }

    public void clear() {
        manager.clear();
    }

    /** A detection loaded gets its switch. */
    @Override
    public void onSuccess(String type) {
        for (Detection detection : detections) {
            // The null check means a second success for the same type adds no duplicate switch but
            // still triggers a refresh. For example, TYPE_GET_PID succeeding twice leaves one PID
            // switch.
            if (detection.loadType.equals(type) && detection.view == null) {
                detection.view = new SwitchCompat(getContext());
                detection.view.setText(detection.label);
                detection.view.setOnCheckedChangeListener((button, checked) -> {
                    // Without this guard, every setChecked inside refresh would call set and save
                    // again and send the manager's current state back to the device.
                    if (!refreshing) {
                        // The setter runs before the save so that the save sends the newly chosen
                        // value.
                        detection.set.accept(checked);
                        detection.save.run();
                    }
                });
                addView(detection.view);
            }
        }
        refresh();
    }

    /** A detection that fails to load has no switch. */
    @Override
    public void onFailed(String type) {
    }

    @Override
    public void onFailed(String type, ApiResponse<CorrectionResult> response) {
        refresh();
        // The same save-failed message is shown whichever feature's save failed.
        ToastUtils.showShort(R.string.LIVE_SAVE_FAILED);
    }

    /** PID follows LCD, and a failed save reverts: each switch shows the manager's state. */
    private void refresh() {
        // CompoundButton fires its check listener synchronously from setChecked, which is why the
        // flag must be raised before the loop and lowered after it.
        refreshing = true;
        for (Detection detection : detections) {
            if (detection.view != null) {
                // Setting a switch to the value it already has changes nothing and fires no
                // listener.
                detection.view.setChecked(detection.enabled.getAsBoolean());
            }
        }
        refreshing = false;
    }

    @Override
    public void showLoading() {
        loads++;
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void dismissLoading() {
        loads--;
        // The bar stays visible until every request has finished. For example, two starts give 2,
        // one finish leaves 1 and the bar stays, and the second finish reaches 0 and hides it.
        progress.setVisibility(loads > 0 ? VISIBLE : GONE);
    }
}
