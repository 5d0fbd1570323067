/*
 * Backs one row of a multi-type settings list, with its switch state held in an observable boolean
 * for data binding. getItemType returns the showType given at construction so the list can choose
 * a layout per row. A switch change is acted on only if onSwitchTouch ran first. If the title then
 * matches one of four string resources, isOpenSwitch is set and the matching boolean preference is
 * saved, and for the lock-screen title a LocalSettingEvent is also posted on EventBus.
 */
package com.dallatia.camviewplus.model;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.local.LocalSettingEvent;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class LocalItemModel implements MultiItemEntity {
    private int showType;
    ObservableField<String> title;
    public final ObservableBoolean isOpenSwitch = new ObservableBoolean(false);
    /**
     * Set by onSwitchTouch and cleared by the next onSwitchChange, so check changes not preceded
     * by a touch are ignored.
     */
    private Boolean isTouched = false;

    public LocalItemModel(String title, int showType){
        this.title = new ObservableField<>();
        this.title.set(title);
        this.showType = showType;
    }

    @Override
    public int getItemType() {
        return showType;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public void onSwitchChange(CompoundButton compoundButton, boolean b) {
        // A touched switch whose title matches none of the four resources only clears the flag and
        // saves nothing.
        if (isTouched) {
            isTouched = false;
            if (Utils.getApp().getString(R.string.LOCALSETTING_LOCKED_SCREEN).equals(title.get())) {
                isOpenSwitch.set(b);
                SharedPrefsUtils.setBoolean(compoundButton.getContext(), "configLockScreen", b);
                EventBus.getDefault().post(new LocalSettingEvent(256, b));
            }else if(Utils.getApp().getString(R.string.ids_clean_cache).equals(title.get())){
                isOpenSwitch.set(b);
                SharedPrefsUtils.setBoolean(compoundButton.getContext(), "configClearCache", b);
            }else if(Utils.getApp().getString(R.string.PLAYBACK_SYNC_PLAY).equals(title.get())){
                isOpenSwitch.set(b);
                SharedPrefsUtils.setBoolean(compoundButton.getContext(), "configSyncPlay", b);
            }else if(Utils.getApp().getString(R.string.LOCALSETTING_HARDWARE_DECODE).equals(title.get())){
                isOpenSwitch.set(b);
                SharedPrefsUtils.setBoolean(compoundButton.getContext(), "configHardwareDecode", b);
            }
        }
    }

    public boolean onSwitchTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the switch still receives it and
        // toggles.
        isTouched = true;
        return false;
    }
}
