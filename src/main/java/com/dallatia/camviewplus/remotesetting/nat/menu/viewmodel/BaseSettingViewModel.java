package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.model.data.ApiDevice;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.network.dallatia.bean.DevicePageResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v1.ExpandableSettingItem;
import v1.SettingItem;

/**
 * A remote-settings menu of one device, built from the page list the device gives
 * ({@link ApiDevice#getDevicePageResponseBean()}): the top menu fills
 * {@link #getSettingItemList()}, a sub-menu fills {@link #getSubSettingItemList()} with one
 * expandable group per device group, holding an entry per page the app can open. A page is known by
 * its device name ("stm_main") and opened by the entry's id, R.id.setting_item_&lt;name&gt; (some
 * names go by another id, see PAGE_ALIASES); its title is the string menu_setting_item_&lt;id
 * name&gt;.
 */
public class BaseSettingViewModel extends AndroidViewModel {
    /** Device page names whose entry id has another name. */
    private static final Map<String, String> PAGE_ALIASES = new HashMap<>();

    static {
        String[][] aliases = {
                {"alarm_manual_push", "manual_push"}, {"net_general", "network_general"},
                {"net_port_conf", "network_port_config"}, {"net_email", "network_email_config"},
                {"schedules_email", "network_email_schedule"}, {"schedules_email_cloud", "network_email_schedule_cloud"},
                {"net_wireless", "network_wireless"}, {"net_pppoe", "network_pppoe"},
                {"storage_cloud", "device_cloud"}, {"stm_main", "encode_mainstream"},
                {"stm_sub", "encode_substream"}, {"stm_mob", "encode_mobilestream"},
                {"rec_param", "record_setting"}, {"schedules_rec", "record_schedule"},
                {"ipc_disk_format", "device_ipc_disk"}, {"storage_disk", "device_disk"},
                {"schedules_rec_cloud", "rec_sched_cloud"}, {"schedules_alarm", "alarm_schedule"},
                {"chn_siren", "alarm_siren"}, {"chn_siren_cloud", "alarm_siren_cloud"},
                {"chn_motion", "channel_motion"}, {"chn_cc", "channel_cc"}, {"chn_fd", "channel_fd"},
                {"chn_lcd", "channel_lcd"}, {"chn_pd", "channel_pd"}, {"chn_pid", "channel_pid"},
                {"chn_pir", "channel_pir"}, {"chn_imgCtrl", "channel_image_control"},
                {"chn_imgctrl", "channel_image_control"}, {"chn_videoCover", "channel_video_cover"},
                {"chn_floodlight", "channel_deterrence"}, {"chn_wireChn", "channel_pair"},
                {"chn_wirechn", "channel_pair"}, {"chn_osd", "channel_live"},
                {"schedule_thermal", "thermal_schedules"}, {"Thermal_Schedules", "thermal_schedules"},
                {"Ai_Schedules", "ai_schedules"}, {"sys_load_default_cloud", "sys_load_default"},
        };
        for (String[] alias : aliases) {
            PAGE_ALIASES.put(alias[0], alias[1]);
        }
    }

    protected final Application application;
    protected final RSDevice device;
    private final MutableLiveData<List<MultiItemEntity>> settingItemList = new MutableLiveData<>();
    private final MutableLiveData<List<MultiItemEntity>> subSettingItemList = new MutableLiveData<>();

    public BaseSettingViewModel(@NonNull Application application, RSDevice device) {
        super(application);
        this.application = application;
        this.device = device;
    }

    public MutableLiveData<List<MultiItemEntity>> getSettingItemList() {
        return settingItemList;
    }

    public MutableLiveData<List<MultiItemEntity>> getSubSettingItemList() {
        return subSettingItemList;
    }

    /** The title of the sub-menu's screen. */
    @NonNull
    public String getFragmentTitle() {
        return "";
    }

    /** The device's groups under the top entry of that title; empty when it has none. */
    protected List<DevicePageResponseBean.Sub> getSubPages(String mainTitle) {
        DevicePageResponseBean pages = null;
        if (device != null && device.getDeviceAbility() instanceof ApiDevice) {
            pages = ((ApiDevice) device.getDeviceAbility()).getDevicePageResponseBean();
        }
        if (pages == null || pages.getMain() == null) {
            return Collections.emptyList();
        }
        for (DevicePageResponseBean.Main main : pages.getMain()) {
            if (mainTitle.equals(main.getTitle()) && main.getSub() != null) {
                return main.getSub();
            }
        }
        return Collections.emptyList();
    }

    /**
     * One group titled {@code header} holding an entry for each of the device group's pages that
     * the app can open; empty when there is none.
     */
    protected List<ExpandableSettingItem> generateSubSettingPages(String header, DevicePageResponseBean.Sub subPage) {
        List<ExpandableSettingItem> groups = new ArrayList<>();
        if (subPage == null || subPage.getPage() == null) {
            return groups;
        }
        ExpandableSettingItem group = new ExpandableSettingItem(header, header);
        for (String page : subPage.getPage()) {
            SettingItem item = createSettingItem(page);
            if (item != null) {
                group.addSubItem(item);
            }
        }
        if (group.hasSubItem()) {
            groups.add(group);
        }
        return groups;
    }

    /**
     * The entry opening the device page of that name, or null when the app has no screen for it.
     */
    protected SettingItem createSettingItem(String page) {
        String name = "setting_item_" + (PAGE_ALIASES.containsKey(page) ? PAGE_ALIASES.get(page) : page);
        Resources resources = application.getResources();
        String packageName = application.getPackageName();
        int id = resources.getIdentifier(name, "id", packageName);
        if (id == 0) {
            return null;
        }
        int label = resources.getIdentifier("menu_" + name, "string", packageName);
        return new SettingItem(id, label == 0 ? page : application.getString(label), page);
    }

    /**
     * The sub-menu of the top entries of those titles: a group per device group, titled by its
     * string in {@code headers} (the device's title when it has none there).
     */
    protected void generateSubSettingItems(Map<String, Integer> headers, String... mainTitles) {
        List<MultiItemEntity> items = new ArrayList<>();
        for (String mainTitle : mainTitles) {
            for (DevicePageResponseBean.Sub sub : getSubPages(mainTitle)) {
                Integer header = headers.get(sub.getTitle());
                items.addAll(generateSubSettingPages(header == null ? sub.getTitle() : application.getString(header), sub));
            }
        }
        subSettingItemList.setValue(items);
    }
}
