/*
 * Shows the image-control settings of one device channel as a list, and sends each edit the user
 * makes back through a view model. onViewCreated attaches the adapter, asks the view model to
 * load, registers observers and reads the device from the activity intent. When the settings list
 * arrives, the list observer fills the adapter and hooks an observer onto each item, each
 * forwarding changes to the view model. Spinner changes first pass a white-light versus WDR
 * conflict check that may ask the user in a dialog. Save results become toasts or error dialogs,
 * and rule rectangles returned from the area editor are copied into the repository's current
 * channel info.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialogAction;
import com.dallatia.camviewplus.customwidget.dialog.DialogBuilder;
import com.dallatia.camviewplus.databinding.FragmentImagecontrolBinding;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TimeItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.utils.ResponseErrorUtils;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlBean;

import apimodel.ApiResponse;
import response.ResponseData;

import java.util.Objects;

public class ImageControlFragment extends BaseFragment {

    /**
     * Request code for the area editor; onActivityResult applies a result only when it carries
     * this code.
     */
    private final static int REQUEST_AREA_SETTING_DATA = 0x01;

    private FragmentImagecontrolBinding binding;
    private ImageControlViewModel actViewModel;
    private RemoteSettingMultiAdapter adapter;

    private long devicePrimaryKey;
    private RSDevice device;

    /**
     * Text currently selected in the exposure compensation, white light and image setting
     * spinners, captured on every successful load. The conflict check and the dialog message read
     * these; while still empty, no comparison against them can match.
     */
    String exposureCompensationStatus = "";
    String whiteLightModeStatus = "";
    String imageSetModeStatus = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with data binding and not attached to the container; the binding is kept so
        // later code can reach the recycler view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.fragment_imagecontrol, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This view model supplies the settings list and the save results that drive the whole
        // fragment.
        actViewModel = getActivityViewModel(ImageControlViewModel.class);
        adapter = new RemoteSettingMultiAdapter(null);
        binding.recyclerView.setAdapter(adapter);

        // Starts the first query; the observers registered by addObserver receive its progress and
        // result.
        actViewModel.loadData(false);

        addObserver();
        initData();
        initView();
    }

    @Override
    public String getLogTag() {
        return "ImageControlFragment";
    }

    private void initData() {
        if (getActivity().getIntent() != null) {
            // The key falls back to -1 when the extra is missing; the same key is later passed on
            // to the area editor.
            devicePrimaryKey = getActivity().getIntent().getLongExtra("DevicePrimaryKey", -1);
            device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(devicePrimaryKey);
        }
    }

    private void initView() {
        adapter = new RemoteSettingMultiAdapter(null);
        binding.recyclerView.setAdapter(adapter);
    }

    private void addObserver() {

        // A result that is not finished shows progress. A finished one hides it, then either fills
        // the list or offers exit or retry, where retry calls loadData(true).
        actViewModel.getSettingList().observe(getViewLifecycleOwner(), result -> {
            if (result.isFinished()) {
                dismissProgressDialog();
                if (result.isSucceeded()) {
                    // Posted to the recycler view, so the list is replaced after this callback
                    // returns rather than during it.
                    binding.recyclerView.post(() -> adapter.replaceData(result.getData()));
                    // An empty list means the channel supports none of these settings, so the user
                    // is told and the activity closes.
                    if (CollectionUtils.isEmpty(result.getData())) {
                        ToastUtils.showShort(R.string.IDS_NODEVICE_SUPPORT);
                        requireActivity().finish();
                        return;
                    }

                    // Each successful load wires new observers onto the items of that load, so
                    // every edit is routed back to the view model by item id.
                    for (BaseSettingItem<?> item : result.getData()) {
                        if (item instanceof SpinnerSettingItem) {

                            if (StringUtils.getString(R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION).equals(item.getLabelText())) {
                                // The selected text is the entry at the checked position; for
                                // example, items Off, WDR, DWDR with position 1 give "WDR".
                                exposureCompensationStatus = ((SpinnerSettingItem) item).getItems().get(((SpinnerSettingItem) item).getCheckedPosition().getValue());
                            } else if (StringUtils.getString(R.string.IDS_CHANNNEL_WHITE_LIGHT).equals(item.getLabelText())) {
                                whiteLightModeStatus = ((SpinnerSettingItem) item).getItems().get(((SpinnerSettingItem) item).getCheckedPosition().getValue());
                            } else if (StringUtils.getString(R.string.IDS_CHANNNEL_IMAGE_SETTING).equals(item.getLabelText())) {
                                imageSetModeStatus = ((SpinnerSettingItem) item).getItems().get(((SpinnerSettingItem) item).getCheckedPosition().getValue());

                            }

                            // A one-element array lets the lambda update it. It is seeded with the
                            // current position, so the value LiveData delivers on observe, and any
                            // repeat of the same position, is ignored.
                            final Object[] lastPosition = {((SpinnerSettingItem) item).getCheckedPosition().getValue()};
                            ((SpinnerSettingItem) item).getCheckedPosition().observe(getViewLifecycleOwner(), position -> {
                                if (Objects.equals(position, lastPosition[0])) {
                                    return;
                                }
                                lastPosition[0] = position;
                                // The generic spinner id sends the whole item without a reload;
                                // every other spinner sends the chosen position and asks for a
                                // reload.
                                if (item.getId() != R.id.remote_setting_spinner_item) {
                                    // In full color mode on cloud devices, white light and WDR settings conflict; ask before applying
                                    if (device.isCloudDevice() && StringUtils.getString(R.string.IDS_CHANNNEL_FULL_COLOR).equals(imageSetModeStatus)) {
                                        // Changing white light while exposure compensation is WDR
                                        // or DWDR conflicts unless the new choice is auto or off.
                                        // The dialog receives the old white-light index so that
                                        // cancelling can restore it.
                                        if (item.getLabelText().equals(StringUtils.getString(R.string.IDS_CHANNNEL_WHITE_LIGHT)) && ("WDR".equals(exposureCompensationStatus) || "DWDR".equals(exposureCompensationStatus))) {
                                            if (!((SpinnerSettingItem) item).getItems().get(position).equals(StringUtils.getString(R.string.IDS_AUTO_MODE)) && !((SpinnerSettingItem) item).getItems().get(position).equals(StringUtils.getString(R.string.IDS_OFF))) {
                                                showCustomDialog(item, position, true, ((SpinnerSettingItem) item).getItems().indexOf(whiteLightModeStatus));
                                                return;
                                            }
                                        } else if (item.getLabelText().equals(StringUtils.getString(R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION)) && (StringUtils.getString(R.string.IDS_MANUAL).equals(whiteLightModeStatus) || StringUtils.getString(R.string.IDS_SCHEDULE).equals(whiteLightModeStatus))) {
                                            // Changing exposure compensation to WDR or DWDR while
                                            // white light is manual or schedule conflicts too;
                                            // here the old exposure index is passed for restoring.
                                            if (((SpinnerSettingItem) item).getItems().get(position).equals("DWDR") || ((SpinnerSettingItem) item).getItems().get(position).equals("WDR")) {
                                                showCustomDialog(item, position, false, ((SpinnerSettingItem) item).getItems().indexOf(exposureCompensationStatus));
                                                return;
                                            }
                                        }
                                    }
                                    // With no conflict, the new position is applied and the list
                                    // reloaded, which refreshes the status strings above.
                                    actViewModel.setItemDataAndReload(item.getId(), position);
                                } else {
                                    actViewModel.setItemData(item.getId(), item);
                                }
                            });
                        } else {
                            if (item instanceof SeekBarItem) {
                                ((SeekBarItem) item).getProgress().observe(getViewLifecycleOwner(), value -> {
                                    // A seek bar sends its progress value, except the generic seek
                                    // bar id, which sends the item itself.
                                    if (item.getId() != R.id.remote_setting_seekbar_item) {
                                        actViewModel.setItemData(item.getId(), value);
                                    } else {
                                        actViewModel.setItemData(item.getId(), item);
                                    }
                                });
                            } else if (item instanceof TimeItem) {
                                ((TimeItem<?>) item).getEditHourValue().observe(getViewLifecycleOwner(), hour -> {
                                    // Hour and minute are two separate LiveData values, so each
                                    // observer joins its own new value with the other's current
                                    // one. Hour 7 and minute 30 give "7:30", with no zero padding.
                                    String time = hour + ":" + ((TimeItem<?>) item).getEditMinuteValue().getValue();
                                    actViewModel.setItemData(item.getId(), time);
                                });
                                ((TimeItem<?>) item).getEditMinuteValue().observe(getViewLifecycleOwner(), minute -> {
                                    String time = ((TimeItem<?>) item).getEditHourValue().getValue() + ":" + minute;
                                    actViewModel.setItemData(item.getId(), time);
                                });
                            } else if (item instanceof SeekBarItem) {
                                ((SeekBarItem<?>) item).getProgress().observe(getViewLifecycleOwner(), value -> {
                                    if (item.getId() != R.id.remote_setting_seekbar_item) {
                                        actViewModel.setItemData(item.getId(), value);
                                    } else {
                                        actViewModel.setItemData(item.getId(), item);
                                    }
                                });
                            } else if (item instanceof ActionItem2) {
                                ((ActionItem2<?>) item).getClickListener().observe(getViewLifecycleOwner(), item1 -> {
                                    // This item opens the area editor for the current channel
                                    if (item.getId() == 0x51) {
                                        // Only the repository can supply the current channel, its
                                        // allowed ranges and its rule info, so the view model's
                                        // repository is cast to ImageControlRepository.
                                        ImageControlRepository repository = (ImageControlRepository) actViewModel.getRepository();

                                        Intent intent = new Intent(getActivity(), AreaSettingActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Channel", repository.getCurChannel());
                                        bundle.putLong("DevicePrimaryKey", devicePrimaryKey);
                                        // MaxX and MaxY come from the first rule's allowed left
                                        // and top range maxima, cut to int before being stored as
                                        // float; a maximum of 703.9 becomes 703.0.
                                        bundle.putFloat("MaxX", repository.getCurChannelRangeInfo().getItems().getRuleInfo().getRuleInfoitems().get(0).getRuleRect().getRuleRectItems().getLeft().getMax().intValue());
                                        bundle.putFloat("MaxY", repository.getCurChannelRangeInfo().getItems().getRuleInfo().getRuleInfoitems().get(0).getRuleRect().getRuleRectItems().getTop().getMax().intValue());
                                        // The current channel info travels to the editor in
                                        // serialized form; the edited copy comes back under
                                        // "AreaSettingData".
                                        bundle.putSerializable("AreaSettingChannelsBean", repository.getCurChannelInfo());
                                        intent.putExtra("data", bundle);
                                        startActivityForResult(intent, REQUEST_AREA_SETTING_DATA);
                                    } else {
                                        // Every other action item is a plain trigger, so no value
                                        // is sent with it.
                                        actViewModel.setItemData(item.getId(), null);
                                    }
                                });
                            } else {
                                // Any other item type forwards changes of its label value
                                // unchanged.
                                item.getLabelValue().observe(getViewLifecycleOwner(), value -> actViewModel.setItemData(item.getId(), value));
                            }
                        }
                    }
                } else {
                    // A failed query offers two choices: leave the screen, or query again with
                    // loadData(true).
                    QueryExceptionDialog.showQueryExceptionTipsDialog(requireActivity(), new QueryExceptionDialog.QueryExceptionListener() {
                        @Override
                        public void onExit() {
                            requireActivity().finish();
                        }

                        @Override
                        public void onRefresh() {
                            actViewModel.loadData(true);
                        }
                    });
                }
            } else {
                showProgressDialog();
            }
        });

        // Save progress mirrors the list flow: a spinner while running, then a success toast, or
        // the error in the response shown by ResponseErrorUtils.
        actViewModel.getSaveLiveData().observe(getViewLifecycleOwner(), new Observer<OperationResult<ApiResponse<ResponseData>>>() {
            @Override
            public void onChanged(OperationResult<ApiResponse<ResponseData>> result) {
                if (result.isFinished()) {
                    dismissProgressDialog();
                    if (result.isSucceeded()) {
                        ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                    } else {
                        ResponseErrorUtils.showError(requireActivity(), result.getData());
                    }
                } else {
                    showProgressDialog();
                }
            }
        });
    }

    /**
     * The message pairs the new choice with the setting it conflicts with. The flag picks which
     * one: true, a white-light change, names the exposure status; false names the white-light
     * status. The spinner has already moved by now, so cancel sends value, the previous index, to
     * restore it, while confirm sends the new position. The dialog cannot be dismissed any other
     * way, so exactly one of the two runs.
     */
    private void showCustomDialog(BaseSettingItem<?> item, Integer position, boolean isExposureOrWhitebLight, int value) {
        String message = StringUtils.getString(R.string.IDS_LIGHT_WARNING_WDR_CONFLICT, ((SpinnerSettingItem) item).getItems().get(position), isExposureOrWhitebLight ? exposureCompensationStatus : whiteLightModeStatus);

        DialogBuilder<CustomDialog.MessageDialogBuilder> ddialogBuilder = new CustomDialog.MessageDialogBuilder(requireActivity());
        ddialogBuilder.setTitle(R.string.AUTHORITY_NOTICE_TITLE).setMessage(message).setCancelable(false).addAction(0, R.string.IDS_CONFIRM, 0, (dialog, which) -> {
            dialog.dismiss();
            actViewModel.setItemDataAndReload(item.getId(), position);
        }).setLeftAction(R.string.IDS_CANCEL, 2, (dialog, which) -> {
            actViewModel.setItemDataAndReload(item.getId(), value);
            dialog.dismiss();
        });
        ddialogBuilder.show();
    }

    private void showProgressDialog() {
        // The progress dialog belongs to the host activity; under any other host, nothing is
        // shown.
        if (requireActivity() instanceof ImageControlSetActivity) {
            ((ImageControlSetActivity) requireActivity()).showProgressDialog();
        }
    }

    private void dismissProgressDialog() {
        if (requireActivity() instanceof ImageControlSetActivity) {
            ((ImageControlSetActivity) requireActivity()).dismissProgressDialog();
        }
    }

    /**
     * Its single button closes the dialog and repeats the query with loadData(true).
     */
    private void showErrorDialog(@StringRes int titleId, String message, @StringRes int positiveText) {
        DialogBuilder<CustomDialog.MessageDialogBuilder> ddialogBuilder = new CustomDialog.MessageDialogBuilder(requireActivity());
        ddialogBuilder.setTitle(titleId).setMessage(message).setCancelable(false).addAction(0, positiveText, 0, new CustomDialogAction.ActionListener() {
            @Override
            public void onClick(CustomDialog customDialog, int which) {
                customDialog.dismiss();
                actViewModel.loadData(true);
            }
        });
        ddialogBuilder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that are cancelled or carry another request code are ignored.
        if (requestCode == REQUEST_AREA_SETTING_DATA && resultCode == Activity.RESULT_OK) {
            ImageControlRepository repository = (ImageControlRepository) actViewModel.getRepository();
            ImageControlBean.ChannelInfo channelInfo = (ImageControlBean.ChannelInfo) data.getSerializableExtra("AreaSettingData");
            // Left, top, width and height are copied rule by rule, matched by index, into the
            // repository's existing channel info objects; the returned rule count sets how many
            // are copied. Only the repository's copy changes here, and this method makes no save
            // call.
            for (int i = 0; i < channelInfo.getRuleInfo().size(); i++) {
                repository.getCurChannelInfo().getRuleInfo().get(i).getRuleRect().setLeft(channelInfo.getRuleInfo().get(i).getRuleRect().getLeft());
                repository.getCurChannelInfo().getRuleInfo().get(i).getRuleRect().setTop(channelInfo.getRuleInfo().get(i).getRuleRect().getTop());
                repository.getCurChannelInfo().getRuleInfo().get(i).getRuleRect().setWidth(channelInfo.getRuleInfo().get(i).getRuleRect().getWidth());
                repository.getCurChannelInfo().getRuleInfo().get(i).getRuleRect().setHeight(channelInfo.getRuleInfo().get(i).getRuleRect().getHeight());
            }
        }
    }
}
