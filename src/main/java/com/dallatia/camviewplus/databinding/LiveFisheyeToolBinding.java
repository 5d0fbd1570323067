/*
 * Wires the fisheye panel both ways. The constructor finds every view once and gives each a click
 * listener that goes through call, so a tap reaches the view model only after one is set.
 * setViewModel or setVariable stores the model and invalidates every bit. executeBindings then
 * re-registers 19 observable slots in a fixed order and copies the model's icons, visibilities and
 * selections onto the views.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel;

import java.util.function.Consumer;

/**
 * The binding of the fisheye panel (live_fisheye_tool, variable {@link BR#viewModel}, a
 * FishEyeViewModel): the install-position, layout and auto-cruise icons; the position row while
 * the view model shows it, else the layout row with the layouts it offers; the checked entries
 * selected; each tap handed to the view model.
 */
public class LiveFisheyeToolBinding extends DirtyFlagBinding {
    @NonNull
    public final ImageView ivFish;
    @NonNull
    public final ImageView ivInitial;
    @NonNull
    public final ImageView ivAutoCruise;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final View positionRow;
    @NonNull
    public final View layoutRow;
    /** Ceiling, desktop, wall, tilt. */
    @NonNull
    public final ImageView[] positions;
    /** Initial, cylinder, flat, two-way, split. */
    @NonNull
    public final ImageView[] layouts;
    @Nullable
    private FishEyeViewModel mViewModel;

    public LiveFisheyeToolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 slots are 5 single observables, 4 position checks, and a show flag and a check
        // flag for each of 5 layouts: 5 + 4 + 10.
        super(bindingComponent, root, 19);
        ivFish = root.findViewById(R.id.iv_fish);
        ivInitial = root.findViewById(R.id.iv_initial);
        ivAutoCruise = root.findViewById(R.id.iv_fish_auto_cruise);
        ivClose = root.findViewById(R.id.iv_fish_close);
        positionRow = root.findViewById(R.id.ll_fish_positions);
        layoutRow = root.findViewById(R.id.ll_fish_layouts);
        // The order is ceiling, desktop, wall, tilt. It must match positionChecks in
        // executeBindings, which is indexed by this array's length.
        positions = new ImageView[]{root.findViewById(R.id.iv_fish_ceil), root.findViewById(R.id.iv_fish_desktop),
                root.findViewById(R.id.iv_fish_wall), root.findViewById(R.id.iv_fish_tilt)};
        // The order must match layoutShows and layoutChecks, which are indexed the same way;
        // layouts[4] is the iv_fish_4way view and calls on4Way.
        layouts = new ImageView[]{root.findViewById(R.id.iv_fish_init), root.findViewById(R.id.iv_fish_cylinder),
                root.findViewById(R.id.iv_fish_flat), root.findViewById(R.id.iv_fish_2way), root.findViewById(R.id.iv_fish_4way)};
        // Each listener reads mViewModel at tap time through call, so a later setViewModel needs
        // no re-wiring.
        ivFish.setOnClickListener(v -> call(FishEyeViewModel::onFish));
        ivInitial.setOnClickListener(v -> call(FishEyeViewModel::onInital));
        ivAutoCruise.setOnClickListener(v -> call(FishEyeViewModel::onAutoCruise));
        ivClose.setOnClickListener(v -> call(FishEyeViewModel::onClose));
        positions[0].setOnClickListener(v -> call(FishEyeViewModel::onCeil));
        positions[1].setOnClickListener(v -> call(FishEyeViewModel::onDeskTop));
        positions[2].setOnClickListener(v -> call(FishEyeViewModel::onWall));
        positions[3].setOnClickListener(v -> call(FishEyeViewModel::onTilt));
        layouts[0].setOnClickListener(v -> call(FishEyeViewModel::onInitFish));
        layouts[1].setOnClickListener(v -> call(FishEyeViewModel::onCylinder));
        layouts[2].setOnClickListener(v -> call(FishEyeViewModel::onFlat));
        layouts[3].setOnClickListener(v -> call(FishEyeViewModel::on2Way));
        layouts[4].setOnClickListener(v -> call(FishEyeViewModel::on4Way));
    }

    private void call(Consumer<FishEyeViewModel> action) {
        // With no view model set, a tap does nothing.
        if (mViewModel != null) {
            action.accept(mViewModel);
        }
    }

    @NonNull
    public static LiveFisheyeToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.live_fisheye_tool, root, attachToRoot);
    }

    public void setViewModel(@Nullable FishEyeViewModel viewModel) {
        mViewModel = viewModel;
        // Marks every binding dirty so the next pass reads the new model in full.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // The variable must be a FishEyeViewModel or null; any other type throws
        // ClassCastException here.
        setViewModel((FishEyeViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        FishEyeViewModel viewModel = mViewModel;
        // Without a model, the views keep whatever the last pass set.
        if (viewModel == null) {
            return;
        }
        FishEyeViewModel.ViewStatus status = viewModel.viewStatus;
        ObservableBoolean[] positionChecks = {status.isCheckCeil, status.isCheckDesktop, status.isCheckWall, status.isCheckTilt};
        ObservableBoolean[] layoutShows = {status.isShowInitFish, status.isShowCylinder, status.isShowFlat, status.isShow2Way, status.isShow4Way};
        ObservableBoolean[] layoutChecks = {status.isCheckInitFish, status.isCheckCylinder, status.isCheckFlat, status.isCheck2Way, status.isCheck4Way};
        Observable[] watched = {viewModel.fishSrc, viewModel.initSrc, viewModel.autoCruiseSrc, status.isShowFish, status.isCheckAutoCruise};
        // Slots 0-4 go to the watched list and 5-8 to the positions, then pairs start at 9. Layout
        // i has its show flag in 9 + 2i and its check flag in 10 + 2i, so the split layout (i = 4)
        // uses 17 and 18.
        int slot = 0;
        for (Observable observable : watched) {
            updateRegistration(slot++, observable);
        }
        for (int i = 0; i < positions.length; i++) {
            updateRegistration(slot++, positionChecks[i]);
            positions[i].setSelected(positionChecks[i].get());
        }
        for (int i = 0; i < layouts.length; i++) {
            updateRegistration(slot++, layoutShows[i]);
            updateRegistration(slot++, layoutChecks[i]);
            // A hidden layout option is GONE, so it takes no room in the row.
            layouts[i].setVisibility(layoutShows[i].get() ? View.VISIBLE : View.GONE);
            layouts[i].setSelected(layoutChecks[i].get());
        }
        // fishSrc, initSrc and autoCruiseSrc hold drawable resource ids, which are passed straight
        // to setImageResource.
        ivFish.setImageResource(viewModel.fishSrc.get());
        ivInitial.setImageResource(viewModel.initSrc.get());
        ivAutoCruise.setImageResource(viewModel.autoCruiseSrc.get());
        ivAutoCruise.setSelected(status.isCheckAutoCruise.get());
        // The two rows exclude each other: isShowFish true shows the position row and hides the
        // layout row, and false does the reverse.
        positionRow.setVisibility(status.isShowFish.get() ? View.VISIBLE : View.GONE);
        layoutRow.setVisibility(status.isShowFish.get() ? View.GONE : View.VISIBLE);
    }
}
