/*
 * Binds every row of a remote-settings list, choosing a layout per item type and wiring extra view
 * behaviour that data binding alone does not give. Each item is first bound through its
 * data-binding layout, and then a switch on the view type sets up that type's extras: input
 * filters and keyboard options, nested grids for channel selection and single-choice check lists,
 * spinners driven by LiveData, a clickable span inside a checkbox label, and default-password
 * handling. The optional LifecycleOwner is shared state: without it, bindings get no lifecycle and
 * no spinner observers are registered. Spinner observers are kept in the spinner's view tag so the
 * next bind of a recycled row can remove them.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.ClickableTextSpan;
import com.dallatia.camviewplus.customwidget.PasswordView;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemButtonTextBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemCheckboxTextBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemDateTimeTextBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemEditTipsBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemIpcUpgradeBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemPasswordBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemSpinnerBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemTextThreeSpinnerBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemTimeTextBinding;
import com.dallatia.camviewplus.databinding.LayoutRemoteItemUserBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextThreeSpinnerItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseRemoteSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckListItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckBoxItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.GridDividerDecoration;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.RecordChannelAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordNotNullTipItem;
import com.dallatia.camviewplus.utils.StringResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoteSettingMultiAdapter extends BaseRemoteSettingAdapter {
    /**
     * Set only by the two-argument constructor; when null, bindings are not given a lifecycle and
     * LiveData changes to spinner position or disable state never reach the spinner views.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Receives taps on the clickable span of checkbox-text rows; while null those taps do nothing.
     */
    private OnClickTextClickListener clickTextListener;

    /**
     * Characters a number-type edit-tips field accepts through DigitsKeyListener; the dot lets
     * values such as 1.5 be typed, while letters and other signs are rejected.
     */
    private final static String DIGITS = "0123456789.";

    /**
     * Leaves lifecycleOwner null, so rows are bound without LiveData observers.
     */
    public RemoteSettingMultiAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    public RemoteSettingMultiAdapter(List<MultiItemEntity> data, LifecycleOwner owner) {
        super(data);
        lifecycleOwner = owner;
    }

    /**
     * Maps each item view-type id to the layout inflated for it; convert switches on these same
     * ids, and types with no case there get only the generic data binding.
     */
    @Override
    protected void addItemTypes() {
        addItemType(R.id.remote_setting_edit_item, R.layout.layout_remote_item_edit);
        addItemType(R.id.remote_setting_edit_double_item, R.layout.layout_remote_item_edit_double);
        addItemType(R.id.remote_setting_edit_tips_item, R.layout.layout_remote_item_edit_tips);
        addItemType(R.id.remote_setting_edit_time_item, R.layout.layout_remote_item_edit_time);
        addItemType(R.id.remote_setting_port_item, R.layout.layout_remote_item_port);
        addItemType(R.id.remote_setting_seekbar_item, R.layout.layout_remote_item_seekbar);
        addItemType(R.id.remote_setting_spinner_item, R.layout.layout_remote_item_spinner);
        addItemType(R.id.remote_setting_skip_item, R.layout.layout_remote_item_skip);
        addItemType(R.id.remote_setting_switch_item, R.layout.layout_remote_item_switch);
        addItemType(R.id.remote_setting_text, R.layout.layout_remote_item_text);
        addItemType(R.id.remote_setting_button_item, R.layout.layout_remote_item_button);
        addItemType(R.id.remote_setting_not_clickable_button_item, R.layout.layout_remote_item_not_clickable_button);
        addItemType(R.id.remote_setting_text_three_spinner_item, R.layout.layout_remote_item_text_three_spinner);
        addItemType(R.id.remote_setting_time_text_item, R.layout.layout_remote_item_time_text);
        addItemType(R.id.remote_setting_qr_code_item, R.layout.layout_remote_item_qr_view);
        addItemType(R.id.remote_setting_user_item, R.layout.layout_remote_item_user);
        addItemType(R.id.remote_setting_ipc_maintenance_upgrade_item, R.layout.layout_remote_item_ipc_upgrade);
        addItemType(R.id.remote_setting_user_password, R.layout.layout_remote_item_password);
        addItemType(R.id.remote_setting_user_password_tip, R.layout.layout_remote_item_password_with_tip);
        addItemType(R.id.remote_setting_user_default_password_tip, R.layout.layout_remote_item_user_password_not_null_with_tip);
        addItemType(R.id.remote_setting_user_password_strength, R.layout.layout_remote_item_password_strength);
        addItemType(R.id.remote_setting_divider, R.layout.layout_remote_item_divider);
        addItemType(R.id.remote_setting_checkbox_text, R.layout.layout_remote_item_checkbox_text);
        addItemType(R.id.remote_setting_record_channel, R.layout.layout_remote_item_record_channel);
        addItemType(R.id.remote_setting_date_time_text_item, R.layout.layout_remote_item_date_time_text);
        addItemType(R.id.remote_setting_double_button_item, R.layout.layout_remote_item_two_button);
        addItemType(R.id.remote_setting_rv_check_text_item, R.layout.layout_remote_item_rv_check_text);
        addItemType(R.id.remote_setting_button_text_item, R.layout.layout_remote_item_button_text);
        addItemType(R.id.remote_setting_divider_no_text, R.layout.layout_remote_item_divider_no_text);
        addItemType(R.id.remote_setting_progressbar_item, R.layout.layout_remote_item_progressbar);
    }

    /**
     * Runs for every bind, including rebinding a recycled holder, so each case replaces listeners
     * and nested adapter data rather than assuming a fresh view.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // DataBindingUtil.bind returns the existing binding when the view is already bound, so
        // recycled rows reuse theirs; every registered layout must be a data-binding layout, as
        // the result is dereferenced at once.
        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setVariable(31, item);
        // Pending bindings are flushed right away so the views already show this item's values
        // before the type-specific code below reads or changes them.
        binding.executePendingBindings();
        // Applied after the flush so later LiveData changes keep updating the bound views for as
        // long as the owner is alive.
        if (lifecycleOwner != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
        switch (helper.getItemViewType()) {
            case R.id.remote_setting_edit_item:
                // The cast assumes every item of the plain edit type is a BaseRemoteSettingItem;
                // filters are applied only when the item supplies some.
                final BaseRemoteSettingItem recyclerItem = (BaseRemoteSettingItem) item;
                EditText editText = helper.getView(R.id.first_et);
                if (editText != null && recyclerItem.getFilters() != null) {
                    editText.setFilters(recyclerItem.getFilters());
                }

                break;
            case R.id.remote_setting_edit_tips_item:
                if (item instanceof BaseSettingItem) {
                    // Only items whose input type is TYPE_CLASS_NUMBER get the digits-and-dot key
                    // listener; other input types keep the listener set by the layout.
                    if (((BaseSettingItem) item).getInputType() == EditorInfo.TYPE_CLASS_NUMBER) {
                        ((LayoutRemoteItemEditTipsBinding) binding).editText.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
                    }
                }
                if (item instanceof RemoteSettingEditTipsItem) {
                    boolean imeDone = ((RemoteSettingEditTipsItem) item).isImeActionDone();
                    // Both branches set an option so a recycled field does not keep the IME action
                    // left by a previous item.
                    if (imeDone) {
                        ((LayoutRemoteItemEditTipsBinding) binding).editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    } else {
                        ((LayoutRemoteItemEditTipsBinding) binding).editText.setImeOptions(EditorInfo.IME_NULL);
                    }
                }
                break;
            case R.id.remote_setting_time_text_item:
                // Registering the ids routes taps on these views to the adapter's item-child click
                // listener instead of the row click.
                helper.addOnClickListener(((LayoutRemoteItemTimeTextBinding) binding).timeView.getId());
                helper.addOnClickListener(((LayoutRemoteItemTimeTextBinding) binding).button.getId());
                break;
            case R.id.remote_setting_record_channel:
                RecyclerView rvRecChannel = helper.getView(R.id.rv_rec_channel);

                // The layout manager and divider are set up once per view and kept across rebinds;
                // the span count is the number of 46dp cells that fit the screen width, e.g. 1080
                // px at density 3 gives 46dp = 138 px and 1080 / 138 = 7 columns, with Math.max
                // keeping at least one column.
                if (rvRecChannel.getLayoutManager() == null) {
                    int spanCount = ScreenUtils.getScreenWidth() / SizeUtils.dp2px(46);
                    rvRecChannel.setLayoutManager(new GridLayoutManager(mContext, Math.max(spanCount, 1)));
                    // The decoration is added only when none exists so repeated binds do not stack
                    // dividers.
                    if (rvRecChannel.getItemDecorationCount() <= 0) {
                        rvRecChannel.addItemDecoration(new GridDividerDecoration(10, spanCount));
                    }
                }


                // The nested adapter is created on first bind and afterwards only given the new
                // list, so a recycled grid shows this item's channels.
                ChannelItem channelItem = (ChannelItem) item;
                RecordChannelAdapter adapter = (RecordChannelAdapter) rvRecChannel.getAdapter();
                if (adapter == null) {
                    adapter = new RecordChannelAdapter(channelItem.getLabelValue().getValue());
                    rvRecChannel.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setNewData(channelItem.getLabelValue().getValue());
                }
                // Set again on every bind so the handler closes over the current ChannelItem
                // rather than the one first bound to this view.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        List<ChannelSelectItem> channelSelectItems = channelItem.getLabelValue().getValue();
                        // Entry 0 is the select-all cell and entries from 1 on are single
                        // channels; tapping a channel flips it and then sets entry 0 to true only
                        // if every channel is now selected, e.g. with four channels of which three
                        // are on, turning on the fourth also turns on entry 0.
                        if (position != 0) {
                            ChannelSelectItem channelSelectItem1 = channelSelectItems.get(position);
                            channelSelectItem1.setSelected(!channelSelectItem1.isSelected());
                            boolean isAllSelect = true;
                            for (int i = 1; i < channelSelectItems.size(); i++) {
                                ChannelSelectItem ci = channelSelectItems.get(i);
                                if (!ci.isSelected()) {
                                    isAllSelect = false;
                                    break;
                                }
                            }
                            ChannelSelectItem item = channelSelectItems.get(0);
                            item.setSelected(isAllSelect);
                        } else {
                            // Tapping entry 0 sets every entry, itself included, to the opposite
                            // of entry 0's previous state, so it selects or clears all channels at
                            // once.
                            ChannelSelectItem item = channelSelectItems.get(0);
                            boolean isSelected = item.isSelected();
                            for (ChannelSelectItem channelSelectItem2 :
                                    channelSelectItems) {
                                channelSelectItem2.setSelected(!isSelected);
                            }
                        }
                        // Writing the same list back makes the LiveData notify its observers of
                        // the change in selection.
                        channelItem.getLabelValue().setValue(channelSelectItems);
                        // Each selected entry's name is parsed as a 1-based channel number and
                        // used to pick a key, e.g. name "3" selects channelKeys.get(2); names must
                        // parse as integers from 1 to the key count. When the item has no key list
                        // the stored selection is left as it was.
                        List<String> channelKeys = channelItem.getAllChannelKey();
                        if (channelKeys != null) {
                            List<String> keys = new ArrayList<>();
                            for (int i = 1; i < channelSelectItems.size(); i++) {
                                if (channelSelectItems.get(i).isSelected()) {
                                    keys.add(channelKeys.get(Integer.parseInt(channelSelectItems.get(i).getName()) - 1));
                                }
                            }
                            channelItem.setSelectChannelKey(keys);
                        }
                        // Redraws the nested grid so the toggled cells and the select-all cell
                        // show their new state.
                        adapter1.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.remote_setting_spinner_item:
                SpinnerSettingItem spinnerSettingItem = (SpinnerSettingItem) item;
                RSSpinner spinner = ((LayoutRemoteItemSpinnerBinding) binding).spinner;
                // The spinner is configured first, then observers from an earlier bind are removed
                // so a recycled spinner no longer reacts to a different item's LiveData.
                setUpSpinner(spinnerSettingItem, spinner);
                removeSpinnerObservers(spinner);
                if (lifecycleOwner != null) {
                    Observer<Integer> spinnerPositionObserver = new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer selectItem) {
                            // Acts only for a ChannelSpinnerAdapter and only when the position
                            // differs from the adapter's current selection, so re-posting the same
                            // value does not select it again.
                            if (spinner.getAdapter() instanceof ChannelSpinnerAdapter) {
                                ChannelSpinnerAdapter spinnerAdapter = (ChannelSpinnerAdapter) spinner.getAdapter();
                                if (spinnerAdapter.getCurSelect() != selectItem) {
                                    spinnerAdapter.setCurSelect(selectItem);
                                    spinner.setSelection(selectItem);
                                }
                            }
                        }
                    };
                    spinnerSettingItem.getCheckedPosition().observe(lifecycleOwner, spinnerPositionObserver);

                    // Any change of the disable flag reruns the full spinner setup, which rebuilds
                    // the spinner state for the current item.
                    Observer<Boolean> spinnerDisableObserver = new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean isDisable) {
                            setUpSpinner(spinnerSettingItem, spinner);
                        }
                    };
                    spinnerSettingItem.getDisable().observe(lifecycleOwner, spinnerDisableObserver);
                    // The array order, position LiveData, position observer, disable LiveData,
                    // disable observer, must match the indices removeSpinnerObservers reads.
                    spinner.setTag(R.id.remote_setting_spinner_item, new Object[]{
                            spinnerSettingItem.getCheckedPosition(), spinnerPositionObserver,
                            spinnerSettingItem.getDisable(), spinnerDisableObserver});
                }
                break;
            case R.id.remote_setting_text_three_spinner_item:
                // The three spinners are set up the same way, each with its own item list and its
                // own pair of LiveData for the checked text and position.
                TextThreeSpinnerItem textThreeSpinnerItem = (TextThreeSpinnerItem) item;
                List<String> firstItems = textThreeSpinnerItem.getFirstItems();
                MutableLiveData<String> checkedFirstItem = textThreeSpinnerItem.getCheckedFirstItem();
                MutableLiveData<Integer> checkedFirstPosition = textThreeSpinnerItem.getCheckedFirstPosition();
                RSSpinner firstSpinner = ((LayoutRemoteItemTextThreeSpinnerBinding) binding).firstSpinner;
                setUpDateTimeSpinner(textThreeSpinnerItem, firstItems, checkedFirstItem, checkedFirstPosition, firstSpinner);

                List<String> secondItems = textThreeSpinnerItem.getSecondItems();
                MutableLiveData<String> checkedSecondItem = textThreeSpinnerItem.getCheckedSecondItem();
                MutableLiveData<Integer> checkedSecondPosition = textThreeSpinnerItem.getCheckedSecondPosition();
                RSSpinner secondSpinner = ((LayoutRemoteItemTextThreeSpinnerBinding) binding).secondSpinner;
                setUpDateTimeSpinner(textThreeSpinnerItem, secondItems, checkedSecondItem, checkedSecondPosition, secondSpinner);

                List<String> thirdItems = textThreeSpinnerItem.getThirdItems();
                MutableLiveData<String> checkedThirdItem = textThreeSpinnerItem.getCheckedThirdItem();
                MutableLiveData<Integer> checkedThirdPosition = textThreeSpinnerItem.getCheckedThirdPosition();
                RSSpinner thirdSpinner = ((LayoutRemoteItemTextThreeSpinnerBinding) binding).thirdSpinner;
                setUpDateTimeSpinner(textThreeSpinnerItem, thirdItems, checkedThirdItem, checkedThirdPosition, thirdSpinner);
                helper.addOnClickListener(((LayoutRemoteItemTextThreeSpinnerBinding) binding).button.getId());
                break;
            case R.id.remote_setting_rv_check_text_item:
                // A single-column grid, created once and kept when the view is rebound.
                RecyclerView rvCheck = helper.getView(R.id.rv_check);

                if (rvCheck.getLayoutManager() == null) {
                    rvCheck.setLayoutManager(new GridLayoutManager(mContext, 1));
                }

                CheckListItem checkListItem = (CheckListItem) item;
                // As with the channel grid, the nested adapter is reused and only its data
                // replaced on rebind.
                PolicyItemAdapter policyItemAdapter = (PolicyItemAdapter) rvCheck.getAdapter();
                if (policyItemAdapter == null) {
                    policyItemAdapter = new PolicyItemAdapter(checkListItem.getLabelValue().getValue(), lifecycleOwner);
                    rvCheck.setAdapter(policyItemAdapter);
                    policyItemAdapter.notifyDataSetChanged();
                } else {
                    policyItemAdapter.setNewData(checkListItem.getLabelValue().getValue());
                }

                // Makes the list single-choice with one entry always kept on: tapping an
                // unselected entry turns it on and every other entry off, e.g. [on, off, off] with
                // index 1 tapped becomes [off, on, off], while tapping the selected entry flips it
                // off and then sets it back on.
                policyItemAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    List<CheckItem> checkItems = checkListItem.getLabelValue().getValue();
                    if (checkItems != null) {
                        // The click position indexes straight into the item's list, so the nested
                        // adapter must show that same list in the same order.
                        CheckItem checkItem = checkItems.get(position);
                        boolean currentSelect = checkItem.getLabelValue().getValue();
                        if (checkItem.getLabelValue().getValue() != null) {
                            checkItem.getLabelValue().setValue(!currentSelect);
                        }
                        if (!currentSelect) {
                            for (int i = 0; i < checkItems.size(); i++) {
                                if (i != position) {
                                    checkItems.get(i).getLabelValue().setValue(false);
                                }
                            }
                        } else {
                            checkItem.getLabelValue().setValue(true);
                        }
                    }
                });
                break;
            case R.id.remote_setting_date_time_text_item:
                helper.addOnClickListener(((LayoutRemoteItemDateTimeTextBinding) binding).firstView.getId());
                helper.addOnClickListener(((LayoutRemoteItemDateTimeTextBinding) binding).secondView.getId());
                break;
            case R.id.remote_setting_ipc_maintenance_upgrade_item:
                helper.addOnClickListener(((LayoutRemoteItemIpcUpgradeBinding) binding).upgradeButton.getId());
                helper.addOnClickListener(((LayoutRemoteItemIpcUpgradeBinding) binding).versionContent.getId());
                break;
            case R.id.remote_setting_checkbox_text:
                // The label text is handled as a child click, while the checkbox itself toggles
                // the item's boolean LiveData; a null value is left unchanged.
                CheckBoxItem recycleItem = (CheckBoxItem) item;
                helper.addOnClickListener(((LayoutRemoteItemCheckboxTextBinding) binding).text.getId());

                ((LayoutRemoteItemCheckboxTextBinding) binding).checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recycleItem.getLabelValue().getValue() != null) {
                            recycleItem.getLabelValue().setValue(!recycleItem.getLabelValue().getValue());
                        }
                    }
                });
                TextView textView = ((LayoutRemoteItemCheckboxTextBinding) binding).text;

                // The localized string is compiled as a regular expression and every match inside
                // the label becomes a clickable span that hands the label view to
                // clickTextListener.
                String label = recycleItem.getLabelText();
                String input = StringResUtils.getStringByResId(R.string.IDS_SETTINGS_AI_SETUP_AGREEMENT_2);
                SpannableString spannableString = new SpannableString(label);
                Pattern pattern = Pattern.compile(input);
                Matcher matcher = pattern.matcher(label);

                while (matcher.find()) {
                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (clickTextListener != null) {
                                clickTextListener.onItemChildClickTextClick(((LayoutRemoteItemCheckboxTextBinding) binding).text);
                            }
                        }
                    };

                    spannableString.setSpan(clickableTextSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Text and movement method are set only inside the loop, so when nothing
                    // matches the label keeps the plain text from data binding and has no
                    // clickable part.
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }

                break;
            case R.id.remote_setting_button_text_item:
                helper.addOnClickListener(((LayoutRemoteItemButtonTextBinding) binding).button.getId());
                break;
            case R.id.remote_setting_user_item:
                helper.addOnClickListener(((LayoutRemoteItemUserBinding) binding).usernameView.getId());
                helper.addOnClickListener(((LayoutRemoteItemUserBinding) binding).actionView.getId());
                break;
            case R.id.remote_setting_user_default_password_tip:
                // When the item uses the default password the view is filled with a fixed
                // placeholder text, then hidden, set up and redrawn.
                UserPasswordNotNullTipItem userPasswordNotNullTipItem = (UserPasswordNotNullTipItem) item;
                PasswordView passwordView = helper.getView(R.id.password_view);
                if (userPasswordNotNullTipItem.isUseDefaultPassword()) {
                    passwordView.setText("defaultPassword1");
                }
                passwordView.setVisible(false);
                passwordView.setup();
                passwordView.invalidate();
                // While the default password is in use, toggling the eye shows an empty field when
                // visible and the placeholder when hidden.
                passwordView.setPasswordViewChangeListener(new PasswordView.PasswordViewChangeListener() {
                    @Override
                    public void onEyeVisibleChangeListener() {
                        boolean visible = passwordView.isVisible();

                        if (userPasswordNotNullTipItem.isUseDefaultPassword()) {
                            passwordView.setText(visible ? "" : "defaultPassword1");
                        }
                    }
                });
                // The first focus change while the default password is in use clears the field,
                // sets regex type 8 and turns off the default flag, so this reset runs at most
                // once per item.
                passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (userPasswordNotNullTipItem.isUseDefaultPassword()) {
                            passwordView.setText("");
                            userPasswordNotNullTipItem.setRegexType(8);
                            userPasswordNotNullTipItem.setUseDefaultPassword(false);
                        }
                    }
                });
                break;
            case R.id.remote_setting_user_password:
                ((LayoutRemoteItemPasswordBinding) binding).passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // 将焦点从当前输入框移动到下一个输入框
                        View nextView = v.focusSearch(View.FOCUS_DOWN);
                        // When no view lies below, focus stays where it is but the action is still
                        // consumed.
                        if (nextView != null) {
                            nextView.requestFocus(View.FOCUS_DOWN);
                        }
                        return true; // 拦截当前输入框的回车事件
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before the user taps a span in a checkbox-text row, since the span reads this
     * field when clicked.
     */
    public void setOnClickTextClickListener(OnClickTextClickListener listener) {
        this.clickTextListener = listener;
    }

    /**
     * Undoes what the spinner case stored in the tag: removes both observers from their LiveData
     * and clears the tag; a spinner with no tag, as on first bind or without a LifecycleOwner, is
     * left alone.
     */
    @SuppressWarnings("unchecked")
    private void removeSpinnerObservers(RSSpinner spinner) {
        Object[] old = (Object[]) spinner.getTag(R.id.remote_setting_spinner_item);
        if (old != null) {
            ((LiveData<Integer>) old[0]).removeObserver((Observer<Integer>) old[1]);
            ((LiveData<Boolean>) old[2]).removeObserver((Observer<Boolean>) old[3]);
            spinner.setTag(R.id.remote_setting_spinner_item, null);
        }
    }

    /**
     * Callback for a tap on the matched span in a checkbox-text label; it receives that row's
     * label TextView.
     */
    public interface OnClickTextClickListener {
        void onItemChildClickTextClick(View view);
    }
}
