/*
 * Ties one settings row's views to whichever row model is set as its item, in both directions. The
 * constructor finds whichever optional views the inflated row has and installs listeners that
 * write user edits into the item's LiveData. executeBindings registers the item's LiveData in
 * seven local field slots and then copies the item's state into the views through bindViews. The
 * updatingViews flag is shared by both directions: it is raised while bindViews writes to the
 * views, so the listeners, which also fire on those programmatic changes, do not write the same
 * values back.
 */
package com.dallatia.camviewplus.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SizeUtils;
import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseRemoteSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonTextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TimeItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.PasswordStrengthItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordNotNullTipItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordTipItem;
import com.dallatia.camviewplus.utils.QrCodeUtil;

import java.util.Objects;

/**
 * The binding of a remote-setting row layout (variable {@link BR#item}, 31), written as the
 * data-binding compiler would generate it from the row layouts' expressions: the label
 * ({@code item_label}) shows the item's label; the value view shows the item's value and writes
 * edits back to it (a switch: Boolean; a check box shows it; a seek bar: the SeekBarItem's
 * progress; an edit field: String; a plain {@code item_value} text: the value's text);
 * {@code item_error} and {@code item_tips} show an edit row's error and tip; a disabled item
 * disables its value view; a tap on an action row or a row's button runs the item's onClick; a QR
 * row draws its value as a QR code ({@code item_qr_image}); a password strength row shows its lit
 * bars.
 */
public class RemoteItemBinding extends DirtyFlagBinding {
    /**
     * Local field slots for updateLiveDataRegistration, one LiveData of the item each; the
     * constructor asks for seven slots, so a new slot needs that count raised too.
     */
    private static final int FIELD_DISABLE = 0;
    private static final int FIELD_EXTRA = 1;
    private static final int FIELD_TIPS = 2;
    private static final int FIELD_VALUE = 3;
    private static final int FIELD_HOUR = 4;
    private static final int FIELD_MINUTE = 5;
    private static final int FIELD_SHOW_TIP = 6;

    /**
     * Any type is accepted here; each helper below tests it with instanceof, so an item of no
     * known type binds as empty.
     */
    @Nullable
    protected Object mItem;
    /**
     * True only while executeBindings runs bindViews; every listener returns early while it is
     * set.
     */
    private boolean updatingViews;

    /**
     * Every view field may be null: a row layout has only some of these ids, and findViewById
     * gives null for the rest.
     */
    @Nullable
    public final TextView itemLabel;
    @Nullable
    public final TextView itemValue;
    @Nullable
    public final TextView itemError;
    @Nullable
    public final TextView itemTips;
    /**
     * A switch or a check box, whichever the row has; only a switch gets a write-back listener.
     */
    @Nullable
    private final CompoundButton checkable;
    @Nullable
    private final SeekBar seekBar;
    /**
     * The first of the four edit ids that is present in the row and is an EditText.
     */
    @Nullable
    private final EditText editField;
    @Nullable
    private final EditText hourField;
    @Nullable
    private final EditText minuteField;
    @Nullable
    private final View actionButton;
    @Nullable
    private final ImageView qrImage;

    public RemoteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven local field slots, matching FIELD_DISABLE through FIELD_SHOW_TIP.
        super(bindingComponent, root, 7);
        itemLabel = root.findViewById(R.id.item_label);
        itemValue = root.findViewById(R.id.item_value);
        itemError = root.findViewById(R.id.item_error);
        itemTips = root.findViewById(R.id.item_tips);
        checkable = firstOf(root, CompoundButton.class, R.id.item_switch, R.id.check_box);
        seekBar = root.findViewById(R.id.item_seekbar);
        editField = firstOf(root, EditText.class, R.id.first_et, R.id.edit_text, R.id.password_edit, R.id.password_view);
        hourField = root.findViewById(R.id.hour_et);
        minuteField = root.findViewById(R.id.minute_et);
        actionButton = root.findViewById(R.id.button);
        qrImage = root.findViewById(R.id.item_qr_image);
        // Listeners are installed last because they test the view fields assigned above.
        installListeners(root);
    }

    /**
     * Returns the view of the first id, in the order given, that exists and is of the type, or
     * null if none does; a row with both item_switch and check_box gets the switch, and a view of
     * another type under a listed id is skipped.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V firstOf(View root, Class<V> type, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            if (type.isInstance(view)) {
                return (V) view;
            }
        }
        return null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item variable is taken; any other id returns false so the caller knows it was
        // not set here.
        if (variableId != BR.item) {
            return false;
        }
        mItem = variable;
        // Asks for a full rebind so the next executeBindings registers the new item's LiveData and
        // redraws every view.
        invalidateAll();
        return true;
    }

    public Object getItem() {
        return mItem;
    }

    // ---- the item's parts, for both row models ----

    private String labelText() {
        // The row models come in two bases with separate getters; any other item yields null,
        // which every caller treats as nothing to show or write.
        if (mItem instanceof BaseSettingItem) {
            return ((BaseSettingItem<?>) mItem).getLabelText();
        }
        if (mItem instanceof BaseRemoteSettingItem) {
            return ((BaseRemoteSettingItem<?>) mItem).getLabelText();
        }
        return null;
    }

    /**
     * The unchecked cast lets the switch and edit listeners store a Boolean or a String whatever
     * the item's type parameter.
     */
    @SuppressWarnings("unchecked")
    private MutableLiveData<Object> labelValue() {
        if (mItem instanceof BaseSettingItem) {
            return (MutableLiveData<Object>) ((BaseSettingItem<?>) mItem).getLabelValue();
        }
        if (mItem instanceof BaseRemoteSettingItem) {
            return (MutableLiveData<Object>) ((BaseRemoteSettingItem<?>) mItem).getLabelValue();
        }
        return null;
    }

    private LiveData<Boolean> disable() {
        if (mItem instanceof BaseSettingItem) {
            return ((BaseSettingItem<?>) mItem).getDisable();
        }
        if (mItem instanceof BaseRemoteSettingItem) {
            return ((BaseRemoteSettingItem<?>) mItem).getDisable();
        }
        return null;
    }

    /** The item's error (edit rows), or the seek bar's progress. */
    private LiveData<?> extra() {
        // The first matching type wins, and the one slot has two meanings: error text for edit
        // rows, a number for seek bar and strength rows, which is why bindViews keeps those two
        // out of the error view.
        if (mItem instanceof RemoteSettingEditTipsItem) {
            return ((RemoteSettingEditTipsItem) mItem).getErrorText();
        }
        if (mItem instanceof UserPasswordTipItem) {
            return ((UserPasswordTipItem) mItem).getErrorText();
        }
        if (mItem instanceof UserPasswordNotNullTipItem) {
            return ((UserPasswordNotNullTipItem) mItem).getErrorText();
        }
        if (mItem instanceof SeekBarItem) {
            return ((SeekBarItem<?>) mItem).getProgress();
        }
        if (mItem instanceof PasswordStrengthItem) {
            return ((PasswordStrengthItem) mItem).getSelectCount();
        }
        return null;
    }

    private LiveData<?> tips() {
        if (mItem instanceof SpinnerSettingItem) {
            return ((SpinnerSettingItem) mItem).getTipText();
        }
        if (mItem instanceof ButtonTextItem) {
            return ((ButtonTextItem) mItem).getTipText();
        }
        if (mItem instanceof RemoteSettingEditTipsItem) {
            // For an edit tips row this slot holds the port-error flag, not text; registering it
            // lets a flag change reach the binding, while the tip's words come from staticTips.
            return ((RemoteSettingEditTipsItem) mItem).getIsPortError();
        }
        return null;
    }

    /**
     * The fixed tip text of the three edit row types; bindTips starts from it and may replace it.
     */
    private String staticTips() {
        if (mItem instanceof RemoteSettingEditTipsItem) {
            return ((RemoteSettingEditTipsItem) mItem).getTipsText();
        }
        if (mItem instanceof UserPasswordTipItem) {
            return ((UserPasswordTipItem) mItem).getTipsText();
        }
        if (mItem instanceof UserPasswordNotNullTipItem) {
            return ((UserPasswordNotNullTipItem) mItem).getTipsText();
        }
        return null;
    }

    // ---- view to item ----

    private void installListeners(View root) {
        // A switch writes back to its item; a check box row's tap is handled by the adapter.
        if (checkable != null && checkable.getId() == R.id.item_switch) {
            // Stores only a changed value, so re-setting the same state does not notify the
            // LiveData's observers again.
            checkable.setOnCheckedChangeListener((buttonView, isChecked) -> {
                MutableLiveData<Object> value = labelValue();
                if (!updatingViews && value != null && !Objects.equals(value.getValue(), isChecked)) {
                    value.setValue(isChecked);
                }
            });
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (!updatingViews && mItem instanceof SeekBarItem) {
                        SeekBarItem<?> item = (SeekBarItem<?>) mItem;
                        // The bar runs from 0 to max - min, so the item's value is min plus the
                        // bar position; with min 10, a bar position of 25 stores 35.
                        int value = item.getMin() + progress;
                        if (!Objects.equals(item.getProgress().getValue(), value)) {
                            item.getProgress().setValue(value);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        if (editField != null) {
            // On each edit the text is stored in the item's value when it differs, then handed to
            // the item's own afterTextChanged callback for the three edit tips types; during a
            // redraw, or with no value LiveData, nothing happens.
            editField.addTextChangedListener(new AfterTextWatcher(s -> {
                MutableLiveData<Object> value = labelValue();
                if (updatingViews || value == null) {
                    return;
                }
                String text = s.toString();
                if (!Objects.equals(value.getValue(), text)) {
                    value.setValue(text);
                }
                if (mItem instanceof RemoteSettingEditTipsItem) {
                    ((RemoteSettingEditTipsItem) mItem).getAfterTextChanged().afterTextChanged(s);
                } else if (mItem instanceof UserPasswordTipItem) {
                    ((UserPasswordTipItem) mItem).getAfterTextChanged().afterTextChanged(s);
                } else if (mItem instanceof UserPasswordNotNullTipItem) {
                    ((UserPasswordNotNullTipItem) mItem).getAfterTextChanged().afterTextChanged(s);
                }
            }));
        }
        if (hourField != null) {
            // Hour and minute are stored as raw text, empty or not, and only for time items.
            hourField.addTextChangedListener(new AfterTextWatcher(s -> {
                if (!updatingViews && mItem instanceof TimeItem) {
                    ((TimeItem<?>) mItem).getEditHourValue().setValue(s.toString());
                }
            }));
        }
        if (minuteField != null) {
            minuteField.addTextChangedListener(new AfterTextWatcher(s -> {
                if (!updatingViews && mItem instanceof TimeItem) {
                    ((TimeItem<?>) mItem).getEditMinuteValue().setValue(s.toString());
                }
            }));
        }
        // One listener for every row; it checks the item's type at tap time, so it follows
        // whatever item is bound later, and does nothing for other types.
        View.OnClickListener click = v -> {
            if (mItem instanceof ActionItem2) {
                ((ActionItem2<?>) mItem).onClick();
            } else if (mItem instanceof ButtonItem) {
                ((ButtonItem) mItem).onClick();
            } else if (mItem instanceof ButtonTextItem) {
                ((ButtonTextItem) mItem).onClick();
            }
        };
        // A row with a button gets the listener there; without one, only a root whose id is
        // remote_setting_skip_root is clickable as a whole.
        if (actionButton != null) {
            actionButton.setOnClickListener(click);
        } else if (root.getId() == R.id.remote_setting_skip_root) {
            root.setOnClickListener(click);
        }
    }

    // ---- item to view ----

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Each call points its slot at the current item's LiveData, or clears it when null, so an
        // earlier item's changes stop reaching this binding.
        updateLiveDataRegistration(FIELD_DISABLE, disable());
        updateLiveDataRegistration(FIELD_EXTRA, extra());
        updateLiveDataRegistration(FIELD_TIPS, tips());
        updateLiveDataRegistration(FIELD_VALUE, labelValue());
        updateLiveDataRegistration(FIELD_HOUR, mItem instanceof TimeItem ? ((TimeItem<?>) mItem).getEditHourValue() : null);
        updateLiveDataRegistration(FIELD_MINUTE, mItem instanceof TimeItem ? ((TimeItem<?>) mItem).getEditMinuteValue() : null);
        updateLiveDataRegistration(FIELD_SHOW_TIP, mItem instanceof SpinnerSettingItem ? ((SpinnerSettingItem) mItem).getShowTipText() : null);
        // Raised around bindViews because setChecked, setProgress and setText call the listeners
        // above; finally lowers it even if binding throws, or every later user edit would be
        // ignored.
        updatingViews = true;
        try {
            bindViews();
        } finally {
            updatingViews = false;
        }
    }

    private void bindViews() {
        if (itemLabel != null) {
            itemLabel.setText(labelText());
        }
        MutableLiveData<Object> liveValue = labelValue();
        // A missing LiveData or value shows as empty text and an unchecked switch.
        Object value = liveValue == null ? null : liveValue.getValue();
        // Only an explicit TRUE disables; a null LiveData or null value leaves the row enabled.
        boolean disabled = disable() != null && Boolean.TRUE.equals(disable().getValue());
        if (checkable != null) {
            checkable.setChecked(Boolean.TRUE.equals(value));
            checkable.setEnabled(!disabled);
        }
        if (seekBar != null && mItem instanceof SeekBarItem) {
            SeekBarItem<?> item = (SeekBarItem<?>) mItem;
            // A progress not yet set falls back to min; with min 10, max 50 and progress 30 the
            // bar gets max 40 and position 20.
            int progress = item.getProgress().getValue() == null ? item.getMin() : item.getProgress().getValue();
            seekBar.setMax(item.getMax() - item.getMin());
            seekBar.setProgress(progress - item.getMin());
            seekBar.setEnabled(!disabled);
            // The value text then shows the real progress, 30 in that example, not the bar
            // position.
            value = progress;
        }
        if (editField != null) {
            String text = value == null ? "" : value.toString();
            // Text is set only when it differs, so a redraw after the user's own typing leaves the
            // text and cursor alone.
            if (!TextUtils.equals(editField.getText(), text)) {
                editField.setText(text);
            }
            editField.setEnabled(!disabled);
        }
        if (mItem instanceof TimeItem) {
            TimeItem<?> item = (TimeItem<?>) mItem;
            setIfChanged(hourField, item.getEditHourValue().getValue());
            setIfChanged(minuteField, item.getEditMinuteValue().getValue());
        }
        if (mItem instanceof PasswordStrengthItem) {
            // The strength as lit bars out of three.
            Integer lit = ((PasswordStrengthItem) mItem).getSelectCount().getValue();
            // Clamped to 0..3 so both substrings stay in range: 2 lights two marks and leaves one
            // empty, 5 lights all three, a null or negative count lights none.
            int count = lit == null ? 0 : Math.max(0, Math.min(3, lit));
            value = "▮▮▮".substring(0, count) + "▯▯▯".substring(count);
        }
        // Skipped when the value text view is the edit field, which already got its text above.
        if (itemValue != null && itemValue != editField) {
            itemValue.setText(value == null ? "" : value.toString());
        }
        if (qrImage != null) {
            // A null or empty value clears the image; otherwise the value's text is drawn as a 160
            // dp QR bitmap.
            qrImage.setImageBitmap(value == null || value.toString().isEmpty() ? null
                    : QrCodeUtil.createQRCode(value.toString(), SizeUtils.dp2px(160), null));
        }
        if (itemError != null) {
            LiveData<?> error = extra();
            // Seek bar and strength rows hold a number in the extra slot, so they never show it as
            // an error; the view is hidden whenever the text is null or empty.
            Object text = error == null || mItem instanceof SeekBarItem || mItem instanceof PasswordStrengthItem ? null : error.getValue();
            itemError.setText(text == null ? "" : text.toString());
            itemError.setVisibility(text == null || text.toString().isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (itemTips != null) {
            bindTips();
        }
        if (actionButton != null) {
            actionButton.setEnabled(!disabled);
        }
        // The root follows the disabled state too, along with each value view above.
        getRoot().setEnabled(!disabled);
    }

    private void bindTips() {
        // The tip starts as the fixed tips text; an edit tips row keeps it and is marked selected
        // when its port-error or red flag is TRUE, other rows take the live tip text when present,
        // and a spinner row shows nothing unless showTipText is TRUE, so a spinner with tip text
        // but showTipText false ends hidden.
        String text = staticTips();
        boolean red = false;
        LiveData<?> tips = tips();
        if (mItem instanceof RemoteSettingEditTipsItem) {
            red = Boolean.TRUE.equals(((RemoteSettingEditTipsItem) mItem).getIsPortError().getValue())
                    || Boolean.TRUE.equals(((RemoteSettingEditTipsItem) mItem).getmTipsTextIsRed().getValue());
        } else if (tips != null && tips.getValue() != null) {
            text = tips.getValue().toString();
        }
        if (mItem instanceof SpinnerSettingItem && !Boolean.TRUE.equals(((SpinnerSettingItem) mItem).getShowTipText().getValue())) {
            text = null;
        }
        itemTips.setText(text == null ? "" : text);
        itemTips.setSelected(red);
        itemTips.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Null counts as empty in the comparison, so a null value over an empty field sets nothing;
     * setting only on a difference keeps the cursor and avoids rerunning the watcher.
     */
    private static void setIfChanged(EditText field, String text) {
        if (field != null && !TextUtils.equals(field.getText(), text == null ? "" : text)) {
            field.setText(text);
        }
    }

    /**
     * Adapts a one-method lambda to TextWatcher; only afterTextChanged is forwarded, the other two
     * callbacks do nothing.
     */
    private static final class AfterTextWatcher implements TextWatcher {
        interface After {
            void after(Editable s);
        }

        private final After after;

        AfterTextWatcher(After after) {
            this.after = after;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            after.after(s);
        }
    }
}
