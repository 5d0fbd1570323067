/*
 * Builds and edits the image-control settings page for one remote device. It loads the capability
 * range and the current values for every channel, drops channels that are not online or that carry
 * an error reason, and turns the selected channel's values into a flat list of setting items for
 * the UI. User edits come back through setItemData, keyed by SettingItemId or by a shared view id
 * plus the item's label text. Each edit is written into the live ChannelInfo, and the list is
 * rebuilt when other rows depend on the changed value. The save methods check iris and shutter
 * limits before sending data, and schedule sub-pages depend on curScheduleType, which is set when
 * a schedule row is tapped.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TimeItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TitleItem;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.function.ImageControlApi;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlRange;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.InfraredCorrBean;
import com.dallatia.network.dallatia.bean.remotesetting.schedules.ScheduleBean;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rxfunctions.ResultConsumer;
import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import response.ResponseData;

/**
 * The inherited fields range, data, originalData, context, device and disposables are used
 * throughout. range and data are replaced together on each successful load, and originalData is
 * always a deep copy of data taken after a load or a successful save.
 */
public class ImageControlRepository extends BaseSettingRepository<ImageControlRange, ImageControlBean> {
    /**
     * Tag passed to LogUtils.e in the load and save error paths, so log lines from this repository
     * can be filtered together.
     */
    private static final String TAG = "ImageControlRepository";

    /**
     * Entry taken straight from data's channel map by genSettingItems, so every setter call on it
     * changes data itself and is sent by the next save. It is null until the first genSettingItems
     * run, and the getters and schedule methods assume that has already happened.
     */
    private ImageControlBean.ChannelInfo curChannelInfo;
    /**
     * Capability description for the selected channel, taken from range under the same key as
     * curChannelInfo. Its item lists provide the spinner options and the seek bar minimum and
     * maximum values, and setItemData turns spinner positions back into raw values through these
     * same lists.
     */
    private ImageControlRange.ChannelInfoObj curChannelRangeInfo;
    /**
     * Entry for the selected channel inside originalData, the deep-copied baseline. Only
     * setChannelScheduleTimeData writes to it, mirroring cloud schedule lists into the baseline as
     * well as into the live data.
     */
    private ImageControlBean.ChannelInfo originalChannelInfo;

    // 当前通道的位置
    private int curChPosition = 0;
    // 是否处于日光
    private boolean isDaylight = true;

    // 处理子页面内嵌操作　当前所选择的对应时间表功能
    private int curScheduleType = -1;

    // id
    interface SettingItemId {
        /**
         * Row identifiers that the setting items carry and that setItemData switches on. Every
         * value must differ from every other case label in that switch, including the two shared
         * R.id values, because duplicate case labels do not compile. The schedule ids also act as
         * the values of curScheduleType.
         */
        int CHANNEL = 0;
        int IR_CUT_MODE = 1;
        int IR_CUT_DELAY = 2;
        int IMAGE_SETTING = 3;
        int CORRIDOR_MODE = 4;
        int START_TIME = 5;
        int END_TIME = 6;
        int ANGLE_ROTATION = 7;
        int IR_LED = 8;
        int LOW_BEAM_LIGHT = 9;
        int HIGH_BEAM_LIGHT = 10;
        int MIRROR_MODE = 11;
        int BACKLIGHT_DAYLIGHT = 12;
        int BACKLIGHT_NIGHT = 13;
        int BLC_LEVEL_DAYLIGHT = 14;
        int BLC_LEVEL_NIGHT = 15;
        int BACKLIGHT_AREA_DAYLIGHT = 16;
        int BACKLIGHT_AREA_NIGHT = 17;
        int WDR_DAYLIGHT = 18;
        int WDR_NIGHT = 19;
        int HLC_DAYLIGHT = 20;
        int HLC_NIGHT = 21;
        int DENOISING_DAYLIGHT = 22;
        int DENOISING_NIGHT = 23;
        int DENOISING_LEVEL_DAYLIGHT = 24;
        int DENOISING_LEVEL_NIGHT = 25;
        int GAIN_INT_DAYLIGHT = 26;
        int GAIN_INT_NIGHT = 27;
        /**
         * Gain string rows use 261 and 271 instead of the next numbers in sequence. setItemData
         * handles them apart from GAIN_INT_DAYLIGHT and GAIN_INT_NIGHT (26 and 27): it casts data
         * to String for these two, and to Integer for the int variants.
         */
        int GAIN_STRING_DAYLIGHT = 261;
        int GAIN_STRING_NIGHT = 271;
        int WHITE_BALANCE_DAYLIGHT = 28;
        int WHITE_BALANCE_NIGHT = 29;
        int RED_TUNING_DAYLIGHT = 30;
        int RED_TUNING_NIGHT = 31;
        int GREEN_TUNING_DAYLIGHT = 32;
        int GREEN_TUNING_NIGHT = 33;
        int BLUE_TUNING_DAYLIGHT = 34;
        int BLUE_TUNING_NIGHT = 35;
        int EXPOSURE_MODE_DAYLIGHT = 36;
        int EXPOSURE_MODE_NIGHT = 37;
        int SHUTTER_LIMIT_DAYLIGHT = 38;
        int SHUTTER_LIMIT_NIGHT = 39;
        int WHITE_LIGHT = 40;
        /**
         * Besides identifying the white-light schedule row, this value is stored in
         * curScheduleType. The schedule getters and setters then use it to choose the full-colour
         * mode's white-light schedule lists and the WhitelingSchedCloud range.
         */
        int WHITE_LIGHT_SCHEDULE = 401;
        int LIGHT_DISTANCE = 41;
        int FULL_COLOR_IMAGE_SENSITIVITY = 42;
        int IRIS_DAYLIGHT = 43;
        int IRIS_NIGHT = 44;
        int IRIS_MAX_DAYLIGHT = 45;
        int IRIS_MAX_NIGHT = 46;
        int IRIS_MIN_DAYLIGHT = 47;
        int IRIS_MIN_NIGHT = 48;
        int SHUTTER_MAX_DAYLIGHT = 49;
        int SHUTTER_MAX_NIGHT = 50;
        int SHUTTER_MIN_DAYLIGHT = 51;
        int SHUTTER_MIN_NIGHT = 52;
        int DEFOG_DAYLIGHT = 53;
        int DEFOG_NIGHT = 54;
        int DEFOGGING_LEVEL_DAYLIGHT = 55;
        int DEFOGGING_LEVEL_NIGHT = 56;
        int DISTORT_CORRECT_DAYLIGHT = 57;
        int DISTORT_CORRECT_NIGHT = 58;
        int DISTORT_CORRECT_MODE_DAYLIGHT = 59;
        int DISTORT_CORRECT_MODE_NIGHT = 60;
        int DISTORT_CORRECT_LEVEL_DAYLIGHT = 61;
        int DISTORT_CORRECT_LEVEL_NIGHT = 62;
        int DAY_NIGHT_IR_CUT_MODE = 63;
        int DAY_NIGHT_IR_CUT_DELAY = 64;
        /**
         * One of five schedule ids, together with IMAGE_SETTING_SCHEDULE, WHITE_LIGHT_SCHEDULE,
         * IR_CUT_SCHEDULE_CLOUD and SCHEDULE_LIST_CLOUD, that setItemData records in
         * curScheduleType instead of writing to the channel.
         */
        int DAY_NIGHT_SCHEDULE = 65;
        int DAY_NIGHT_IR_LED = 66;
        int DAY_NIGHT_LOW_BEAM = 67;
        int DAY_NIGHT_HIGH_BEAM = 68;
        int DAY_NIGHT_IMAGE_SENSITIVITY = 69;
        int IMAGE_SETTING_SCHEDULE = 71;
        int FULL_COLOR_LOW_BEAM = 72;
        int FULL_COLOR_HIGH_BEAM = 73;
        int IMAGE_SENSITIVITY = 74;
        int CAMERA_PARAM_MODE = 75;
        int FIELD_ANGLE_ENABLE = 76;
        int FIELD_ANGLE_LEVEL = 77;
        int DWDR_DAYLIGHT = 78;
        int DWDR_NIGHT = 79;
        int MAX_ZOOM_RATIO = 80;
        int AREA_SETTING = 81;
        int CORRIDOR_MODE_SWITCH = 82;
        int VERTICAL_MIRRORING = 83;
        int HORIZONTAL_MIRRORING = 84;
        int IR_CUT_SCHEDULE_CLOUD = 85;
        int DIGITAL_IMAGE_STABILIZATION = 86;
        int DIS_LEVEL = 87;
        int SCHEDULE_LIST_CLOUD = 88;
    }

    /**
     * Correction type strings placed in InfraredCorrBean by sendInfraredCorrCmd. Each one belongs
     * to one of the two correction buttons that genDayLightOrNightItem adds when the range and the
     * channel both support that correction.
     */
    interface InfraredCorrType {
        String BACKGROUND_CORR = "BackgroundCorr";
        String SHUTTER_CORR = "ShutterCorr";
    }

    /**
     * Hands context and device to BaseSettingRepository. No data is loaded here; loadData must
     * finish before genSettingItems, saveData or any channel getter can be used.
     */
    public ImageControlRepository(Context context, RSDevice device) {
        super(context, device);
    }

    /**
     * Returns true when the minimum iris is at or above the maximum, and saveData and
     * saveDataAndReload then refuse to send. The night section is checked when it exists; the
     * daylight section is checked only when night is null. For example, night irisMin 8 and
     * irisMax 8 gives true and the save is blocked. A missing min or max, or a missing channel,
     * gives false.
     */
    private boolean checkIrisValue() {
        if (curChannelInfo == null) {
            return false;
        }
        boolean isIrisMinMax = false;
        // Night takes priority: when a night section exists, daylight values are not examined at
        // all, even if the night limits are null.
        if (curChannelInfo.getNight() != null) {
            if (curChannelInfo.getNight().getIrisMin() != null && curChannelInfo.getNight().getIrisMax() != null) {
                isIrisMinMax = curChannelInfo.getNight().getIrisMin() >= curChannelInfo.getNight().getIrisMax();
            }
        } else if (curChannelInfo.getDaylight() != null) {
            if (curChannelInfo.getDaylight().getIrisMin() != null && curChannelInfo.getDaylight().getIrisMax() != null) {
                isIrisMinMax = curChannelInfo.getDaylight().getIrisMin() >= curChannelInfo.getDaylight().getIrisMax();
            }
        }
        return isIrisMinMax;
    }

    /**
     * Returns true when the minimum shutter time is at or above the maximum. Both values are
     * strings in "numerator/denominator" form, and each side of the slash must parse as a
     * BigDecimal. A value without a slash, or with a non-numeric side, throws from the array index
     * or the BigDecimal constructor. As in checkIrisValue, night is checked first and daylight
     * only when there is no night section.
     */
    private boolean checkShutterValue() {
        if (curChannelInfo == null) {
            return false;
        }
        boolean isShutterMinMax = false;
        if (curChannelInfo.getNight() != null && curChannelInfo.getNight().getShutterMin() != null && curChannelInfo.getNight().getShutterMax() != null) {
            String shutterMin = curChannelInfo.getNight().getShutterMin();
            String shutterMax = curChannelInfo.getNight().getShutterMax();
            // Example: a minimum of "1/25" and a maximum of "1/100" split into ["1","25"] and
            // ["1","100"]. These become 0.0400000000 and 0.0100000000, the minimum compares as
            // larger, and the method returns true.
            String[] shutterMinArray = shutterMin.split("/");
            String[] shutterMaxArray = shutterMax.split("/");
            BigDecimal numerator = new BigDecimal(shutterMinArray[0]);
            BigDecimal denominator = new BigDecimal(shutterMinArray[1]);
            BigDecimal newNumerator = new BigDecimal(shutterMaxArray[0]);
            BigDecimal newDenominator = new BigDecimal(shutterMaxArray[1]);
            // Dividing with a fixed scale of ten and HALF_UP rounding avoids the
            // ArithmeticException that BigDecimal.divide throws for a quotient that never
            // terminates, such as 1/3. Fractions that differ only past the tenth decimal place
            // compare as equal here and are rejected as min >= max.
            BigDecimal num = numerator.divide(denominator, 10, RoundingMode.HALF_UP);
            BigDecimal newNum = newNumerator.divide(newDenominator, 10, RoundingMode.HALF_UP);
            // compareTo ignores scale, so equal quotients count as a conflict. For "1/50" against
            // "2/100", both quotients are 0.02, and the method returns true.
            isShutterMinMax = num.compareTo(newNum) >= 0;
        } else if (curChannelInfo.getDaylight() != null) {
            if (curChannelInfo.getDaylight().getShutterMin() != null && curChannelInfo.getDaylight().getShutterMax() != null) {
                String shutterMin = curChannelInfo.getDaylight().getShutterMin();
                String shutterMax = curChannelInfo.getDaylight().getShutterMax();
                String[] shutterMinArray = shutterMin.split("/");
                String[] shutterMaxArray = shutterMax.split("/");
                BigDecimal numerator = new BigDecimal(shutterMinArray[0]);
                BigDecimal denominator = new BigDecimal(shutterMinArray[1]);
                BigDecimal newNumerator = new BigDecimal(shutterMaxArray[0]);
                BigDecimal newDenominator = new BigDecimal(shutterMaxArray[1]);
                BigDecimal num = numerator.divide(denominator, 10, RoundingMode.HALF_UP);
                BigDecimal newNum = newNumerator.divide(newDenominator, 10, RoundingMode.HALF_UP);
                isShutterMinMax = num.compareTo(newNum) >= 0;
            }
        }
        return isShutterMinMax;
    }

    /**
     * Rebuilds the whole item list from data and range for the channel at curChPosition. It also
     * re-points curChannelInfo, originalChannelInfo and curChannelRangeInfo and refreshes
     * isDaylight, so it must run before any setItemData call that touches the channel. Rows are
     * added only when both the range and the current value are present.
     */
    @Override
    public List<BaseSettingItem<?>> genSettingItems() {
        List<BaseSettingItem<?>> items = new ArrayList<>();

        // MapUtils.isEmpty is true for a null map as well as an empty one, so a response with no
        // channels gives an empty list and leaves the current-channel fields unchanged.
        if (MapUtils.isEmpty(data.getChannelInfo())) {
            return items;
        }

        // Channel order comes from the key set of the channel map, a LinkedHashMap typed in
        // getPageDataOnlyOnline, so positions follow the device's order. getCurChannel builds the
        // same list, and a spinner position means the same channel in both places.
        List<String> keys = new ArrayList<>(data.getChannelInfo().keySet());
        BaseSettingItem<?> channelItem;
        // Channel labels come from ChannelKeyUtils and are used only for display. The spinner
        // position must line up with keys, because the selected position is used to index keys
        // directly.
        List<String> channels = ChannelKeyUtils.channelKeyListLocale(keys);
        // Several channels give a spinner whose checked position is curChPosition. A single
        // channel gives a read-only text row, which depends on channelKeyListLocale returning at
        // least one label for the non-empty key list.
        if (channels.size() > 1) {
            SpinnerSettingItem spinnerSetting = new SpinnerSettingItem(SettingItemId.CHANNEL, StringUtils.getString(R.string.IDS_CHANNEL));
            channelItem = spinnerSetting;
            spinnerSetting.setItems(channels);
            spinnerSetting.getCheckedPosition().setValue(curChPosition);
        } else {
            channelItem = new TextItem(SettingItemId.CHANNEL, StringUtils.getString(R.string.IDS_CHANNEL), new MutableLiveData<>(channels.get(0)));
        }
        items.add(channelItem);

        // curChPosition must be below the number of channels left after filtering. A reload that
        // removes offline channels keeps the old position, so the index now refers to whichever
        // key sits there.
        curChannelInfo = data.getChannelInfo().get(keys.get(curChPosition));
        // The baseline entry is looked up under the same key, which relies on originalData having
        // been copied from data after the latest load.
        originalChannelInfo = originalData.getChannelInfo().get(keys.get(curChPosition));
        // Range data is keyed the same way as channel data. The rows below read
        // curChannelRangeInfo.getItems() without null checks, so a missing range entry for this
        // key throws here.
        curChannelRangeInfo = range.getChannelInfo().getItems().get(keys.get(curChPosition));
        // Only an explicit "Night" switches the page to night rows. Any other non-null value means
        // daylight, and a null mode keeps isDaylight from the previous build, which starts as
        // true.
        if (curChannelInfo.getCameraParamMode() != null) {
            if ("Night".equals(curChannelInfo.getCameraParamMode())) {
                isDaylight = false;
            } else {
                isDaylight = true;
            }
        }
        // The image-setting spinner and its dependent full-colour, day/night and schedule rows
        // appear only when the range lists image-setting options and the channel reports a current
        // image setting.
        if (curChannelRangeInfo.getItems().getImageSetting() != null) {
            if (curChannelRangeInfo.getItems().getImageSetting().getItems() != null) {
                if (curChannelInfo.getImageSetting() != null) {
                    SpinnerSettingItem imageSettingItem = new SpinnerSettingItem(SettingItemId.IMAGE_SETTING, StringUtils.getString(R.string.IDS_CHANNNEL_IMAGE_SETTING));
                    List<String> imageSettingItems = curChannelRangeInfo.getItems().getImageSetting().getItems();
                    List<String> imageSettingItems2 = new ArrayList<>();
                    // Known raw values are swapped for localized labels, and unknown values are
                    // shown as they are. The raw list keeps its order, so a position in the label
                    // list is also a position in the raw list.
                    for (String imageSettingOfKey : imageSettingItems) {
                        String print = imageSettingOfKey;
                        switch (imageSettingOfKey) {
                            case "FullColorMode": {
                                print = StringUtils.getString(R.string.IDS_CHANNNEL_FULL_COLOR);
                                break;
                            }
                            case "SmartIllumination": {
                                print = StringUtils.getString(R.string.IDS_CHANNNEL_SMART_ILLUMINATION);
                                break;
                            }
                            case "Schedule": {
                                print = StringUtils.getString(R.string.IDS_SCHEDULE);
                                break;
                            }
                            case "DayNightMode": {
                                print = StringUtils.getString(R.string.IDS_CHANNNEL_DAY_NIGHT);
                                break;
                            }
                        }
                        imageSettingItems2.add(print);
                    }
                    imageSettingItem.setItems(imageSettingItems2);
                    // The checked position is the index of the current raw value in the range
                    // list. A value that is not in that list gives -1.
                    imageSettingItem.getCheckedPosition().setValue(imageSettingItems.indexOf(curChannelInfo.getImageSetting()));
                    items.add(imageSettingItem);

                    // Both sub-sections are built whatever image setting is selected. Each returns
                    // early only when the channel has no such section, and changing the image
                    // setting does not rebuild the list.
                    genFullColorModeItem(items);
                    genDayNightModeItem(items);
                    // The local schedule list takes precedence. The cloud schedule row is added
                    // only when the channel has cloud schedule data and the range also describes
                    // it. Both rows use IMAGE_SETTING_SCHEDULE, and the schedule getters tell them
                    // apart by which list they read.
                    if (curChannelInfo.getImageSettingSchedule() != null) {
                        ActionItem2 imageSettingSchedule = new ActionItem2(SettingItemId.IMAGE_SETTING_SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
                        items.add(imageSettingSchedule);
                    } else if(curChannelInfo.getImageSettingScheduleCloud() != null && curChannelRangeInfo.getItems().getImageSettingSchedCloud() != null){
                        ActionItem2 imageSettingSchedule = new ActionItem2(SettingItemId.IMAGE_SETTING_SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
                        items.add(imageSettingSchedule);
                    }
                }
            }
        }

        // The top-level, advanced and daylight/night rows always come after the image-setting
        // group, so the list order is the same on every rebuild.
        genDayLightOrNightItem(items);

        return items;
    }

    /**
     * Adds the full-colour mode rows (white-light mode, schedule, sensitivity, low/high beam and
     * light distance) for the current channel. Each row requires its value in the channel's
     * full-colour section, and most also require the matching range entry.
     */
    private void genFullColorModeItem(List<BaseSettingItem<?>> items) {
        ImageControlBean.ChannelInfo.FullColorMode fullColorMode = curChannelInfo.getFullColorMode();

        if (fullColorMode == null) {
            return;
        }

        // The white-light spinner needs the range option list and a current white-light value.
        // setItemData converts the chosen position back through the same range list.
        if (curChannelRangeInfo.getItems().getWhiteLight() != null && curChannelRangeInfo.getItems().getWhiteLight().getItems() != null) {
            if (fullColorMode.getWhiteLight() != null) {
                SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(SettingItemId.WHITE_LIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_WHITE_LIGHT));
                List<String> imageSettingItems = curChannelRangeInfo.getItems().getWhiteLight().getItems();
                List<String> imageSettingItems2 = new ArrayList<>();
                for (String imageSettingOfKey : imageSettingItems) {
                    String print = imageSettingOfKey;
                    switch (imageSettingOfKey) {
                        case "Auto": {
                            print = StringUtils.getString(R.string.IDS_AUTO_MODE);
                            break;
                        }
                        case "Manual": {
                            print = StringUtils.getString(R.string.IDS_MANUAL);;
                            break;
                        }
                        case "Schedule": {
                            print = StringUtils.getString(R.string.IDS_SCHEDULE);;
                            break;
                        }
                        case "OFF": {
                            print = StringUtils.getString(R.string.IDS_OFF);
                            break;
                        }
                    }
                    imageSettingItems2.add(print);
                }
                spinnerSettingItem.setItems(imageSettingItems2);
                // The checked index is looked up in the raw range values, not in the localized
                // labels, so the labels' text has no effect on the selection.
                spinnerSettingItem.getCheckedPosition().setValue(imageSettingItems.indexOf(fullColorMode.getWhiteLight()));
                items.add(spinnerSettingItem);
            }
        }

        // The local schedule list wins over the cloud list. The cloud row needs the
        // WhitelingSchedCloud range too, and getChannelScheduleTimeRange returns that range for
        // this id.
        if (fullColorMode.getWhiteLightSchedule() != null) {
            ActionItem2 whiteLightSchedule = new ActionItem2(SettingItemId.WHITE_LIGHT_SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
            items.add(whiteLightSchedule);
        } else if(fullColorMode.getWhiteLightScheduleCloud() != null && curChannelRangeInfo.getItems().getWhitelingSchedCloud() != null){
            ActionItem2 whiteLightSchedule = new ActionItem2(SettingItemId.WHITE_LIGHT_SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
            items.add(whiteLightSchedule);
        }

        // Only the channel value is checked here; the range's ImageSensitivity entry and its item
        // list are assumed to be present whenever the full-colour sensitivity is present.
        if (fullColorMode.getImageSensitivity() != null) {
            SpinnerSettingItem fullColorImageSetting = new SpinnerSettingItem(SettingItemId.FULL_COLOR_IMAGE_SENSITIVITY, StringUtils.getString(R.string.IDS_SENSITIVITY));
            // The integer options are stored as strings, and the current value is matched with
            // String.valueOf. For example, options 1, 2, 3 with a current value of 2 check
            // position 1.
            for (int i : curChannelRangeInfo.getItems().getImageSensitivity().getItems()) {
                fullColorImageSetting.getItems().add(String.valueOf(i));
            }
            fullColorImageSetting.getCheckedPosition().setValue(fullColorImageSetting.getItems().indexOf(String.valueOf(fullColorMode.getImageSensitivity())));
            items.add(fullColorImageSetting);
        }

        // Seek bars take their bounds from the range and their progress from the channel. The
        // low-beam range is shared with the day/night and top-level low-beam rows.
        if (curChannelRangeInfo.getItems().getLowBeamLight() != null) {
            if (fullColorMode.getLowBeamLight() != null) {
                SeekBarItem lowBeamLight = new SeekBarItem(SettingItemId.FULL_COLOR_LOW_BEAM, StringUtils.getString(R.string.IDS_CHANNNEL_LOW_BEAM));
                lowBeamLight.setSeekParams(curChannelRangeInfo.getItems().getLowBeamLight().getMin(),curChannelRangeInfo.getItems().getLowBeamLight().getMax(), fullColorMode.getLowBeamLight());
                items.add(lowBeamLight);
            }
        }

        if (curChannelRangeInfo.getItems().getHighBeamLight() != null) {
            if (fullColorMode.getHighBeamLight() != null) {
                SeekBarItem highBeamLight = new SeekBarItem(SettingItemId.FULL_COLOR_HIGH_BEAM, StringUtils.getString(R.string.IDS_CHANNNEL_HIGHT_BEAM));
                highBeamLight.setSeekParams(curChannelRangeInfo.getItems().getHighBeamLight().getMin(),curChannelRangeInfo.getItems().getHighBeamLight().getMax(), fullColorMode.getHighBeamLight());
                items.add(highBeamLight);
            }
        }

        if (curChannelRangeInfo.getItems().getLightDistance() != null) {
            if (fullColorMode.getLightDistance() != null) {
                SeekBarItem lightDistance = new SeekBarItem(SettingItemId.LIGHT_DISTANCE, StringUtils.getString(R.string.IDS_DISTANCE));
                lightDistance.setSeekParams(curChannelRangeInfo.getItems().getLightDistance().getMin(),curChannelRangeInfo.getItems().getLightDistance().getMax(), fullColorMode.getLightDistance());
                items.add(lightDistance);
            }
        }
    }

    /**
     * Adds the day/night mode rows (IR cut mode, schedule, sensitivity, IR cut delay, IR LED and
     * low/high beam) from the channel's day/night section. The rows use DAY_NIGHT_* ids, so
     * setItemData writes into the day/night section and not into the top-level fields.
     */
    private void genDayNightModeItem(List<BaseSettingItem<?>> items) {
        ImageControlBean.ChannelInfo.DayNightMode dayNightMode = curChannelInfo.getDayNightMode();

        if (dayNightMode == null) {
            return;
        }

        // This spinner reads the same IrCutMode range list as the top-level spinner in
        // genDayLightOrNightItem, but it translates a different set of raw values. Values without
        // a case here are shown raw.
        if (curChannelRangeInfo.getItems().getIrCutMode() != null) {
            if (dayNightMode.getIrCutMode() != null) {
                SpinnerSettingItem irCutModeSetting = new SpinnerSettingItem(SettingItemId.DAY_NIGHT_IR_CUT_MODE, StringUtils.getString(R.string.IDS_CHANNNEL_IR_CUT));
                List<String> items1 = curChannelRangeInfo.getItems().getIrCutMode().getItems();
                List<String> printIrCutModes = new ArrayList<>();
                for (String item : items1) {
                    switch (item) {
                        case "Auto":
                            printIrCutModes.add(StringUtils.getString(R.string.IDS_AUTO_MODE));
                            break;
                        case "Image":
                            printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_IMAGE));
                            break;
                        case "Day":
                            printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_DAY));
                            break;
                        case "Night":
                            printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_NIGHT));
                            break;
                        case "Schedule":
                            printIrCutModes.add(StringUtils.getString(R.string.IDS_SCHEDULE));
                            break;
                        default:
                            printIrCutModes.add(item);
                            break;
                    }
                }
                irCutModeSetting.setItems(printIrCutModes);
                // The checked position comes from the untranslated list, so a value missing from
                // the range gives -1.
                irCutModeSetting.getCheckedPosition().setValue(items1.indexOf(dayNightMode.getIrCutMode()));
                items.add(irCutModeSetting);
            }
        }

        // Both the local and the cloud schedule rows use DAY_NIGHT_SCHEDULE.
        // getChannelScheduleData reads the local list for this id, while
        // getChannelScheduleTimeData and getChannelScheduleTimeRange read the cloud list and the
        // IrcutSchedCloud range.
        if (dayNightMode.getIrCutSchedule() != null) {
            ActionItem2 actionItem2 = new ActionItem2(SettingItemId.DAY_NIGHT_SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
            items.add(actionItem2);
        } else if(dayNightMode.getIrCutScheduleCloud() != null && curChannelRangeInfo.getItems().getIrcutSchedCloud() != null){
            ActionItem2 actionItem2 = new ActionItem2(SettingItemId.DAY_NIGHT_SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
            items.add(actionItem2);
        }

        // The range's ImageSensitivity entry is assumed to be present; only its item list is
        // null-checked before the integer options are turned into strings.
        if (dayNightMode.getImageSensitivity() != null) {
            if (curChannelRangeInfo.getItems().getImageSensitivity().getItems() != null) {
                SpinnerSettingItem imageSettingItem = new SpinnerSettingItem(SettingItemId.DAY_NIGHT_IMAGE_SENSITIVITY, StringUtils.getString(R.string.IDS_SENSITIVITY));
                List<String> items1 = new ArrayList<>();
                for (int i : curChannelRangeInfo.getItems().getImageSensitivity().getItems()) {
                    items1.add(String.valueOf(i));
                }
                imageSettingItem.setItems(items1);
                imageSettingItem.getCheckedPosition().setValue(items1.indexOf(String.valueOf(curChannelInfo.getDayNightMode().getImageSensitivity())));
                items.add(imageSettingItem);
            }
        }

        // The IR cut delay seek bar is bounded by the range. setItemData stores the progress
        // integer directly, with no lookup in a list.
        if (curChannelRangeInfo.getItems().getIrCutDelay() != null) {
            if (dayNightMode.getIrCutDelay() != null) {
                SeekBarItem seekBarItem = new SeekBarItem(SettingItemId.DAY_NIGHT_IR_CUT_DELAY, StringUtils.getString(R.string.IDS_CHANNNEL_IR_CUT_DELAY));
                seekBarItem.setSeekParams(curChannelRangeInfo.getItems().getIrCutDelay().getMin(), curChannelRangeInfo.getItems().getIrCutDelay().getMax(), dayNightMode.getIrCutDelay());
                items.add(seekBarItem);
            }
        }

        // "OFF" and "Off" are separate raw values here and get different labels. The checked
        // position is still taken from the raw list.
        if (curChannelRangeInfo.getItems().getIrLed() != null) {
            if (dayNightMode.getIrLed() != null) {
                SpinnerSettingItem irLedSetting = new SpinnerSettingItem(SettingItemId.DAY_NIGHT_IR_LED, StringUtils.getString(R.string.IDS_CHANNNEL_IR_CUT_LED));
                List<String> items1 = curChannelRangeInfo.getItems().getIrLed().getItems();
                List<String> printIrLedModes = new ArrayList<>();
                for (String item : items1) {
                    switch (item) {
                        case "Auto":
                            printIrLedModes.add(StringUtils.getString(R.string.IDS_AUTO_MODE));
                            break;
                        case "Manual":
                            printIrLedModes.add(StringUtils.getString(R.string.IDS_MANUAL));
                            break;
                        case "OFF":
                            printIrLedModes.add(StringUtils.getString(R.string.IDS_OFF));
                            break;
                        case "SmartIR":
                            printIrLedModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_SMARTIR));
                            break;
                        case "Off":
                            printIrLedModes.add(StringUtils.getString(R.string.IDS_DISABLE));
                            break;
                        default:
                            printIrLedModes.add(item);
                            break;
                    }
                }
                irLedSetting.setItems(printIrLedModes);
                irLedSetting.getCheckedPosition().setValue(items1.indexOf(dayNightMode.getIrLed()));
                items.add(irLedSetting);
            }
        }

        // Unlike most rows, the channel value is checked before the range, but both must be
        // non-null for the row to appear.
        if (dayNightMode.getLowBeamLight() != null) {
            if (curChannelRangeInfo.getItems().getLowBeamLight() != null) {
                SeekBarItem lowBeamLight = new SeekBarItem(SettingItemId.DAY_NIGHT_LOW_BEAM, StringUtils.getString(R.string.IDS_CHANNNEL_LOW_BEAM));
                lowBeamLight.setSeekParams(curChannelRangeInfo.getItems().getLowBeamLight().getMin(), curChannelRangeInfo.getItems().getLowBeamLight().getMax(), dayNightMode.getLowBeamLight());
                items.add(lowBeamLight);
            }
        }

        if (dayNightMode.getHighBeamLight() != null) {
            if (curChannelRangeInfo.getItems().getHighBeamLight() != null) {
                SeekBarItem highBeamLight = new SeekBarItem(SettingItemId.DAY_NIGHT_HIGH_BEAM, StringUtils.getString(R.string.IDS_CHANNNEL_HIGHT_BEAM));
                highBeamLight.setSeekParams(curChannelRangeInfo.getItems().getHighBeamLight().getMin(), curChannelRangeInfo.getItems().getHighBeamLight().getMax(), dayNightMode.getHighBeamLight());
                items.add(highBeamLight);
            }
        }
    }

    /**
     * Builds the rows outside the image-setting group: top-level IR cut and lighting rows, then an
     * advanced title, then image tuning rows. Most paired daylight/night settings show only the
     * side that matches isDaylight, and rows that depend on another value (schedule times, BLC
     * level, RGB tuning, defog level, fusion details, field-angle level, DIS level) appear only
     * when that value enables them.
     */
    private void genDayLightOrNightItem(List<BaseSettingItem<?>> items) {
        // This top-level IR cut spinner needs the channel value plus the range entry and its item
        // list. setItemData IR_CUT_MODE converts the chosen position through the same list.
        if (curChannelInfo.getIrCutMode() != null) {
            if (curChannelRangeInfo.getItems().getIrCutMode() != null) {
                if (curChannelRangeInfo.getItems().getIrCutMode().getItems() != null) {
                    SpinnerSettingItem irCutModeSetting = new SpinnerSettingItem(SettingItemId.IR_CUT_MODE, StringUtils.getString(R.string.IDS_CHANNNEL_IR_CUT));
                    List<String> items1 = curChannelRangeInfo.getItems().getIrCutMode().getItems();

                    List<String> printIrCutModes = new ArrayList<>();
                    for (String item : items1) {
                        switch (item) {
                            // "ImageMode" and "VideoMode" both map to the same label. The
                            // selection still uses the raw index, so the two stay distinct in the
                            // data.
                            case "AutoMode":
                                printIrCutModes.add(StringUtils.getString(R.string.IDS_AUTO_MODE));
                                break;
                            case "ImageMode":
                                printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_IMAGE));
                                break;
                            case "VideoMode":
                                printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_IMAGE));
                                break;
                            case "ColorMode":
                                printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_COLOR));
                                break;
                            case "BlackWhiteMode":
                                printIrCutModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_BLACK_WHITE));
                                break;
                            case "TimeSchedule":
                                printIrCutModes.add(StringUtils.getString(R.string.IDS_SCHEDULE));
                                break;
                            default:
                                printIrCutModes.add(item);
                                break;
                        }
                    }

                    irCutModeSetting.setItems(printIrCutModes);
                    irCutModeSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getIrCutMode()));
                    items.add(irCutModeSetting);
                }
            }
        }

        // Start and end time rows appear only when the stored IR cut mode is exactly
        // "TimeSchedule". setItemData IR_CUT_MODE does not rebuild the list, so they appear or
        // disappear on the next rebuild.
        if (curChannelInfo.getIrCutMode() != null) {
            if ("TimeSchedule".equals(curChannelInfo.getIrCutMode())) {
                if (curChannelRangeInfo.getItems().getStartTime() != null) {
                    if (curChannelInfo.getStartTime() != null) {
                        TimeItem startTime = new TimeItem(SettingItemId.START_TIME, StringUtils.getString(R.string.IDS_START_TIME));
                        // The stored time must contain a colon; a value without one makes split[1]
                        // throw. For example, "18:30" fills hour "18" and minute "30".
                        String[] split = curChannelInfo.getStartTime().split(":");
                        startTime.getEditHourValue().setValue(split[0]);
                        startTime.getEditMinuteValue().setValue(split[1]);
                        items.add(startTime);
                    }
                }
            }
        }

        if (curChannelInfo.getIrCutMode() != null) {
            if ("TimeSchedule".equals(curChannelInfo.getIrCutMode())) {
                if (curChannelRangeInfo.getItems().getEndTime() != null) {
                    if (curChannelInfo.getEndTime() != null) {
                        TimeItem endTime = new TimeItem(SettingItemId.END_TIME, StringUtils.getString(R.string.IDS_END_TIME));
                        // Same format rule as the start time: "06:05" gives hour "06" and minute
                        // "05", and the leading zero is kept because the parts stay strings.
                        String[] split = curChannelInfo.getEndTime().split(":");
                        endTime.getEditHourValue().setValue(split[0]);
                        endTime.getEditMinuteValue().setValue(split[1]);
                        items.add(endTime);
                    }
                }
            }
        }

        // The top-level sensitivity uses IMAGE_SENSITIVITY and fills the spinner's own item list
        // directly; setItemData IMAGE_SENSITIVITY reads the integer back from the range list by
        // position.
        if (curChannelRangeInfo.getItems().getImageSensitivity() != null) {
            if (curChannelInfo.getImageSensitivity() != null) {
                SpinnerSettingItem imageSettingItem = new SpinnerSettingItem(SettingItemId.IMAGE_SENSITIVITY, StringUtils.getString(R.string.IDS_SENSITIVITY));
                for (int i : curChannelRangeInfo.getItems().getImageSensitivity().getItems()) {
                    imageSettingItem.getItems().add(String.valueOf(i));
                }
                imageSettingItem.getCheckedPosition().setValue(imageSettingItem.getItems().indexOf(String.valueOf(curChannelInfo.getImageSensitivity())));
                items.add(imageSettingItem);
            }
        }

        // The top-level IR cut delay seek bar sits apart from the day/night delay row. Both use
        // the same IrCutDelay range bounds but write to different fields.
        if (curChannelRangeInfo.getItems().getIrCutDelay() != null) {
            if (curChannelInfo.getIrCutDelay() != null) {
                SeekBarItem seekBarItem = new SeekBarItem(SettingItemId.IR_CUT_DELAY, StringUtils.getString(R.string.IDS_CHANNNEL_IR_CUT_DELAY));
                seekBarItem.setSeekParams(curChannelRangeInfo.getItems().getIrCutDelay().getMin(), curChannelRangeInfo.getItems().getIrCutDelay().getMax(), curChannelInfo.getIrCutDelay());
                items.add(seekBarItem);
            }
        }

        // The top-level IR LED spinner translates "On" and "Off", while the day/night variant
        // translates a different set. Both convert positions through the same IrLed range list.
        if (curChannelInfo.getIrLed() != null) {
            if (curChannelRangeInfo.getItems().getIrLed() != null) {
                if (curChannelRangeInfo.getItems().getIrLed().getItems() != null) {
                    SpinnerSettingItem irLedSetting = new SpinnerSettingItem(SettingItemId.IR_LED, StringUtils.getString(R.string.IDS_CHANNNEL_IR_CUT_LED));
                    List<String> items1 = curChannelRangeInfo.getItems().getIrLed().getItems();
                    List<String> printIrLedModes = new ArrayList<>();
                    for (String item : items1) {
                        switch (item) {
                            case "Auto":
                                printIrLedModes.add(StringUtils.getString(R.string.IDS_AUTO_MODE));
                                break;
                            case "Manual":
                                printIrLedModes.add(StringUtils.getString(R.string.IDS_MANUAL));
                                break;
                            case "On":
                                printIrLedModes.add(StringUtils.getString(R.string.IDS_ON));
                                break;
                            case "Off":
                                printIrLedModes.add(StringUtils.getString(R.string.IDS_OFF));
                                break;
                            default:
                                printIrLedModes.add(item);
                                break;
                        }
                    }

                    irLedSetting.setItems(printIrLedModes);
                    irLedSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getIrLed()));
                    items.add(irLedSetting);
                }
            }
        }

        // A cloud schedule row appears only when the channel has a cloud schedule list, the
        // NorIpcImgSchedCloud range exists, and the IR cut mode is "TimeSchedule".
        if (curChannelInfo.getScheduleListCloud() != null) {
            if (curChannelRangeInfo.getItems().getNorIpcImgSchedCloud() != null) {
                if (curChannelInfo.getIrCutMode() != null) {
                    if ("TimeSchedule".equals(curChannelInfo.getIrCutMode())) {
                        ActionItem2 actionItem2;
                        // The id decides the range the schedule page receives. SCHEDULE_LIST_CLOUD
                        // gives IrcutSchedCloud and IR_CUT_SCHEDULE_CLOUD gives
                        // NorIpcImgSchedCloud, while both read and write the same
                        // scheduleListCloud data.
                        if(curChannelRangeInfo.getItems().getIrcutSchedCloud() != null) {
                            actionItem2 = new ActionItem2(SettingItemId.SCHEDULE_LIST_CLOUD, StringUtils.getString(R.string.IDS_SCHEDULE));
                        }else {
                            actionItem2 = new ActionItem2(SettingItemId.IR_CUT_SCHEDULE_CLOUD, StringUtils.getString(R.string.IDS_SCHEDULE));
                        }
                        items.add(actionItem2);
                    }
                }
            }
        }

        // The top-level beam seek bars share their range bounds with the full-colour and day/night
        // beam rows; only the id decides which field setItemData updates.
        if (curChannelRangeInfo.getItems().getLowBeamLight() != null) {
            if (curChannelInfo.getLowBeamLight() != null) {
                SeekBarItem lowBeamLight = new SeekBarItem(SettingItemId.LOW_BEAM_LIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_LOW_BEAM));
                lowBeamLight.setSeekParams(curChannelRangeInfo.getItems().getLowBeamLight().getMin(),curChannelRangeInfo.getItems().getLowBeamLight().getMax(), curChannelInfo.getLowBeamLight());
                items.add(lowBeamLight);
            }
        }

        if (curChannelRangeInfo.getItems().getHighBeamLight() != null) {
            if (curChannelInfo.getHighBeamLight() != null) {
                SeekBarItem highBeamLight = new SeekBarItem(SettingItemId.HIGH_BEAM_LIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_HIGHT_BEAM));
                highBeamLight.setSeekParams(curChannelRangeInfo.getItems().getHighBeamLight().getMin(), curChannelRangeInfo.getItems().getHighBeamLight().getMax(),curChannelInfo.getHighBeamLight());
                items.add(highBeamLight);
            }
        }

        // 高级
        items.add(new TitleItem(-1, StringUtils.getString(R.string.FACE_DATA_POLICY_ADVANCE)));

        // Corridor mode as a spinner of "Open"/"Close"-style options. A separate boolean switch,
        // CORRIDOR_MODE_SWITCH, is built below for channels that report corridor mode that way.
        if (curChannelInfo.getCorridorMode() != null) {
            if (curChannelRangeInfo.getItems().getCorridorMode() != null) {
                if (curChannelRangeInfo.getItems().getCorridorMode().getItems() != null) {
                    SpinnerSettingItem corridorModeSetting = new SpinnerSettingItem(SettingItemId.CORRIDOR_MODE, StringUtils.getString(R.string.IDS_CHANNNEL_CORRIDOR_MODE));
                    List<String> items1 = curChannelRangeInfo.getItems().getCorridorMode().getItems();
                    List<String> printCorridorModes = new ArrayList<>();
                    for (String item : items1) {
                        switch (item) {
                            case "Open":
                                printCorridorModes.add(StringUtils.getString(R.string.IDS_ENABLE));
                                break;
                            case "Close":
                                printCorridorModes.add(StringUtils.getString(R.string.IDS_DISABLE));
                                break;
                            default:
                                printCorridorModes.add(item);
                                break;
                        }
                    }
                    corridorModeSetting.setItems(printCorridorModes);
                    corridorModeSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getCorridorMode()));
                    items.add(corridorModeSetting);
                }
            }
        }

        // The mirroring switches need both the channel flag and the range entry. setItemData
        // writes them only when the incoming data is a Boolean and does not rebuild the list.
        if (curChannelInfo.getVerticalMirroring() != null) {
            if (curChannelRangeInfo.getItems().getVerticalMirroring() != null) {
                SwitchItem verticalMirroringSwitch = new SwitchItem(SettingItemId.VERTICAL_MIRRORING, StringUtils.getString(R.string.IDS_CHANNNEL_VERTICAL_MIRRORING));
                verticalMirroringSwitch.getLabelValue().setValue(curChannelInfo.getVerticalMirroring());
                items.add(verticalMirroringSwitch);
            }
        }

        if (curChannelInfo.getHorizontalMirroring() != null) {
            if (curChannelRangeInfo.getItems().getHorizontalMirroring() != null) {
                SwitchItem horizontalMirroringSwitch = new SwitchItem(SettingItemId.HORIZONTAL_MIRRORING, StringUtils.getString(R.string.IDS_CHANNNEL_HORIZONTAL_MIRRORING));
                horizontalMirroringSwitch.getLabelValue().setValue(curChannelInfo.getHorizontalMirroring());
                items.add(horizontalMirroringSwitch);
            }
        }

        if (curChannelInfo.getCorridorModeSwitch() != null) {
            if (curChannelRangeInfo.getItems().getCorridorModeSwitch() != null) {
                SwitchItem corridorModeSwitch = new SwitchItem(SettingItemId.CORRIDOR_MODE_SWITCH, StringUtils.getString(R.string.IDS_CHANNNEL_CORRIDOR_MODE));
                corridorModeSwitch.getLabelValue().setValue(curChannelInfo.getCorridorModeSwitch());
                items.add(corridorModeSwitch);
            }
        }

        // Angle rotation options are shown exactly as the range lists them, with no translation,
        // so the labels are the raw values.
        if (curChannelInfo.getAngleRotation() != null) {
            if (curChannelRangeInfo.getItems().getAngleRotation() != null) {
                if (curChannelRangeInfo.getItems().getAngleRotation().getItems() != null) {
                    SpinnerSettingItem angleRotationSetting = new SpinnerSettingItem(SettingItemId.ANGLE_ROTATION, StringUtils.getString(R.string.IDS_CHANNNEL_ANGLE_TRAD));
                    List<String> items1 = curChannelRangeInfo.getItems().getAngleRotation().getItems();
                    angleRotationSetting.setItems(items1);
                    angleRotationSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getAngleRotation()));
                    items.add(angleRotationSetting);
                }
            }
        }

        // The mirror mode spinner translates known values. Its checked index and setItemData
        // MIRROR_MODE both work on the raw range list.
        if (curChannelInfo.getMirrorMode() != null) {
            if (curChannelRangeInfo.getItems().getMirrorMode() != null) {
                if (curChannelRangeInfo.getItems().getMirrorMode().getItems() != null) {
                    SpinnerSettingItem mirrorModeSetting = new SpinnerSettingItem(SettingItemId.MIRROR_MODE, StringUtils.getString(R.string.IDS_CHANNNEL_MIRROR));
                    List<String> items1 = curChannelRangeInfo.getItems().getMirrorMode().getItems();
                    List<String> printMirrorModes = new ArrayList<>();
                    for (String item : items1) {
                        switch (item) {
                            case "VerticalMirroring":
                                printMirrorModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_MIRROR_VERTICAL));
                                break;
                            case "HorizontalMirroring":
                                printMirrorModes.add(StringUtils.getString(R.string.IDS_CHANNNEL_MIRROR_HORIZONTAL));
                                break;
                            case "All":
                                printMirrorModes.add(StringUtils.getString(R.string.IDS_ALL));
                                break;
                            case "Close":
                                printMirrorModes.add(StringUtils.getString(R.string.IDS_DISABLE));
                                break;
                            default:
                                printMirrorModes.add(item);
                                break;
                        }
                    }
                    mirrorModeSetting.setItems(printMirrorModes);
                    mirrorModeSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getMirrorMode()));
                    items.add(mirrorModeSetting);
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDeNoising2DLevel() != null) {
            if (curChannelInfo.getDeNoising2DLevel() != null) {
                // These rows share R.id.remote_setting_seekbar_item instead of a SettingItemId.
                // setItemData tells them apart by comparing the item's label with these same
                // string resources, so each label must stay unique among the shared seek bars and
                // match exactly.
                SeekBarItem seekBar2DItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_2D_NOISE_REDUCTION));
                seekBar2DItem.setSeekParams(curChannelRangeInfo.getItems().getDeNoising2DLevel().getMin(), curChannelRangeInfo.getItems().getDeNoising2DLevel().getMax(), curChannelInfo.getDeNoising2DLevel());
                items.add(seekBar2DItem);
            }
        }

        if (curChannelRangeInfo.getItems().getDeNoising3DLevel() != null) {
            if (curChannelInfo.getDeNoising3DLevel() != null) {
                SeekBarItem seekBar3DItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_3D_NOISE_REDUCTION));
                seekBar3DItem.setSeekParams(curChannelRangeInfo.getItems().getDeNoising3DLevel().getMin(), curChannelRangeInfo.getItems().getDeNoising3DLevel().getMax(), curChannelInfo.getDeNoising3DLevel());
                items.add(seekBar3DItem);
            }
        }

        if (curChannelRangeInfo.getItems().getEnhancementLevel() != null) {
            if (curChannelInfo.getEnhancementLevel() != null) {
                SeekBarItem enhancementItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_DETAIL_ENHANCEMENT));
                enhancementItem.setSeekParams(curChannelRangeInfo.getItems().getEnhancementLevel().getMin(), curChannelRangeInfo.getItems().getEnhancementLevel().getMax(), curChannelInfo.getEnhancementLevel());
                items.add(enhancementItem);
            }
        }

        if (curChannelInfo.getEnhanceRegional() != null) {
            if (curChannelRangeInfo.getItems().getEnhanceRegional() != null) {
                if (curChannelRangeInfo.getItems().getEnhanceRegional().getItems() != null) {
                    // The shared spinner id works like the shared seek bar id. The options are the
                    // raw range list, so the text shown is the value setItemData writes back from
                    // the item's own list.
                    SpinnerSettingItem enhanceRegionalSetting = new SpinnerSettingItem(R.id.remote_setting_spinner_item, StringUtils.getString(R.string.IDS_ENHANCE_REGIONAL_IMAGE));
                    List<String> items1 = curChannelRangeInfo.getItems().getEnhanceRegional().getItems();
                    enhanceRegionalSetting.setItems(items1);
                    enhanceRegionalSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getEnhanceRegional()));
                    items.add(enhanceRegionalSetting);
                }
            }
        }

        if (curChannelInfo.getPalette() != null) {
            if (curChannelRangeInfo.getItems().getPalette() != null) {
                if (curChannelRangeInfo.getItems().getPalette().getItems() != null) {
                    // The palette spinner uses the same shared id and label-based dispatch;
                    // changing the palette does not rebuild the list.
                    SpinnerSettingItem paletteSetting = new SpinnerSettingItem(R.id.remote_setting_spinner_item, StringUtils.getString(R.string.IDS_PALETTE));
                    List<String> items1 = curChannelRangeInfo.getItems().getPalette().getItems();
                    paletteSetting.setItems(items1);
                    paletteSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getPalette()));
                    items.add(paletteSetting);
                }
            }
        }

        if (curChannelInfo.getFusion() != null) {
            if (curChannelRangeInfo.getItems().getFusion() != null) {
                if (curChannelRangeInfo.getItems().getFusion().getItems() != null) {
                    // Changing fusion through setItemData marks the list as modified, which
                    // rebuilds the list so that the fusion detail rows below follow the new value.
                    SpinnerSettingItem fusionSetting = new SpinnerSettingItem(R.id.remote_setting_spinner_item, StringUtils.getString(R.string.IDS_FUSION));
                    List<String> items1 = curChannelRangeInfo.getItems().getFusion().getItems();
                    fusionSetting.setItems(items1);
                    fusionSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getFusion()));
                    items.add(fusionSetting);
                }
            }
        }

        // The area-setting action row appears only for the exact value "Customizations". Because
        // changing enhance regional rebuilds the list, the row appears as soon as that option is
        // picked.
        if (curChannelInfo.getEnhanceRegional() !=null) {
            if ("Customizations".equals(curChannelInfo.getEnhanceRegional())) {
                ActionItem2 enhanceRegionalSchedule = new ActionItem2(SettingItemId.AREA_SETTING, StringUtils.getString(R.string.IDS_AREA_SETTING));
                items.add(enhanceRegionalSchedule);
            }
        }

        // The fusion detail seek bars are added only while Fusion is exactly "Details Overlay";
        // with any other value they are not part of the returned list.
        if (curChannelRangeInfo.getItems().getImagefusionLevel() != null) {
            if (curChannelInfo.getImagefusionLevel() != null) {
                SeekBarItem imagefusionItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_IMAGE_FUSION_RATIO));
                imagefusionItem.setSeekParams(curChannelRangeInfo.getItems().getImagefusionLevel().getMin(), curChannelRangeInfo.getItems().getImagefusionLevel().getMax(), curChannelInfo.getImagefusionLevel());
                if ("Details Overlay".equals(curChannelInfo.getFusion())) {
                    items.add(imagefusionItem);
                }else {
                    items.remove(imagefusionItem);
                }
            }
        }

        if (curChannelRangeInfo.getItems().getEdgefusionLevel() != null) {
            if (curChannelInfo.getEdgefusionLevel() != null) {
                SeekBarItem edgefusionItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_EDGE_FUSION_RATIO));
                edgefusionItem.setSeekParams(curChannelRangeInfo.getItems().getEdgefusionLevel().getMin(), curChannelRangeInfo.getItems().getEdgefusionLevel().getMax(), curChannelInfo.getEdgefusionLevel());
                if ("Details Overlay".equals(curChannelInfo.getFusion())) {
                    items.add(edgefusionItem);
                }else {
                    items.remove(edgefusionItem);
                }
            }
        }

        if (curChannelRangeInfo.getItems().getFusionDistance() != null) {
            if (curChannelInfo.getFusionDistance() != null) {
                SeekBarItem fusionDistanceItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_FUSION_DISTANCE));
                fusionDistanceItem.setSeekParams(curChannelRangeInfo.getItems().getFusionDistance().getMin(), curChannelRangeInfo.getItems().getFusionDistance().getMax(), curChannelInfo.getFusionDistance());
                if ("Details Overlay".equals(curChannelInfo.getFusion())) {
                    items.add(fusionDistanceItem);
                }else {
                    items.remove(fusionDistanceItem);
                }
            }
        }

        if (curChannelRangeInfo.getItems().getHorizontalTrim() != null) {
            if (curChannelInfo.getHorizontalTrim() != null) {
                SeekBarItem horizontalTrimItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_HORIZONTAL_TRIM));
                horizontalTrimItem.setSeekParams(curChannelRangeInfo.getItems().getHorizontalTrim().getMin(), curChannelRangeInfo.getItems().getHorizontalTrim().getMax(), curChannelInfo.getHorizontalTrim());
                if ("Details Overlay".equals(curChannelInfo.getFusion())) {
                    items.add(horizontalTrimItem);
                }else {
                    items.remove(horizontalTrimItem);
                }
            }
        }

        if (curChannelRangeInfo.getItems().getVerticaTrim() != null) {
            if (curChannelInfo.getVerticaTrim() != null) {
                SeekBarItem verticalTrimItem = new SeekBarItem(R.id.remote_setting_seekbar_item, StringUtils.getString(R.string.IDS_VERTICAL_TRIM));
                verticalTrimItem.setSeekParams(curChannelRangeInfo.getItems().getVerticaTrim().getMin(), curChannelRangeInfo.getItems().getVerticaTrim().getMax(), curChannelInfo.getVerticaTrim());
                if ("Details Overlay".equals(curChannelInfo.getFusion())) {
                    items.add(verticalTrimItem);
                }else {
                    items.remove(verticalTrimItem);
                }
            }
        }

        // The range entry only acts as a presence flag; the channel's own flag decides whether the
        // button shows and is unboxed to boolean here. The click sends a correction command for
        // the current channel at once and does not wait for a save.
        if (curChannelRangeInfo.getItems().getSupportBackgroundcorr() != null) {
            boolean show = curChannelInfo.getSupportBackgroundcorr();
            if (show) {
                ButtonItem buttonItem = new ButtonItem(R.id.remote_setting_button_item, StringUtils.getString(R.string.IDS_BACKGROUND_CORRECTION));
                buttonItem.setButtonClick(() -> sendInfraredCorrCmd(InfraredCorrType.BACKGROUND_CORR));
                items.add(buttonItem);
            }
        }


        // Same pattern as background correction, but sends the shutter correction type.
        if (curChannelRangeInfo.getItems().getSupportShuttercorr() != null) {
            boolean show = curChannelInfo.getSupportShuttercorr();
            if (show) {
                ButtonItem buttonItem = new ButtonItem(R.id.remote_setting_button_item, StringUtils.getString(R.string.IDS_SHUTTER_CORRECTION));
                buttonItem.setButtonClick(() -> sendInfraredCorrCmd(InfraredCorrType.SHUTTER_CORR));
                items.add(buttonItem);
            }
        }

        // Camera mode decides isDaylight on the next build. setItemData CAMERA_PARAM_MODE stores
        // the new raw value without rebuilding, so the daylight/night rows switch only at the next
        // regeneration.
        if (curChannelInfo.getCameraParamMode() != null) {
            if (curChannelRangeInfo.getItems().getCameraParamMode() != null) {
                if (curChannelRangeInfo.getItems().getCameraParamMode().getItems() != null) {
                    SpinnerSettingItem cameraModeSetting = new SpinnerSettingItem(SettingItemId.CAMERA_PARAM_MODE, StringUtils.getString(R.string.IDS_CHANNNEL_CAMERA_MODE));
                    List<String> items1 = curChannelRangeInfo.getItems().getCameraParamMode().getItems();
                    List<String> printCameraModes = new ArrayList<>();
                    for (String item : items1) {
                        String printItem = item;
                        switch (item) {
                            case "Daylight":
                                printItem = StringUtils.getString(R.string.IDS_CHANNNEL_DAYLIGHT);
                                break;
                            case "Night":
                                printItem = StringUtils.getString(R.string.IDS_CHANNNEL_NIGHT);
                                break;
                        }
                        printCameraModes.add(printItem);
                    }
                    cameraModeSetting.setItems(printCameraModes);
                    cameraModeSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getCameraParamMode()));
                    items.add(cameraModeSetting);
                }
            }
        }

        // From here on, most settings exist in a daylight and a night copy with matching ids. Only
        // the copy that matches isDaylight is added, so the user sees one side at a time.
        if (curChannelRangeInfo.getItems().getBackLight() != null) {
            if (curChannelRangeInfo.getItems().getBackLight().getItems() != null) {
                if (curChannelInfo.getDaylight() != null) {
                    if (curChannelInfo.getDaylight().getBackLight() != null) {
                        if (isDaylight) {
                            SpinnerSettingItem backlightSetting = new SpinnerSettingItem(SettingItemId.BACKLIGHT_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION));
                            List<String> items1 = curChannelRangeInfo.getItems().getBackLight().getItems();
                            List<String> printBackLights = new ArrayList<>();
                            for (String item : items1) {
                                String printItem = item;
                                switch (item) {
                                    case "Close":
                                        printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                        break;
                                    case "BacklightCompensation":
                                        // "BacklightCompensation" is shown with the fixed text
                                        // "BLC"; that label does not come from a string resource.
                                        printItem = "BLC";
                                        break;
                                }
                                printBackLights.add(printItem);
                            }
                            backlightSetting.setItems(printBackLights);
                            backlightSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getBackLight()));
                            items.add(backlightSetting);
                        }
                    }
                }
                if (curChannelInfo.getNight() != null) {
                    if (curChannelInfo.getNight().getBackLight() != null) {
                        if (!isDaylight) {
                            SpinnerSettingItem backlightSetting = new SpinnerSettingItem(SettingItemId.BACKLIGHT_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION));
                            List<String> items1 = curChannelRangeInfo.getItems().getBackLight().getItems();
                            List<String> printBackLights = new ArrayList<>();
                            for (String item : items1) {
                                String printItem = item;
                                switch (item) {
                                    case "Close":
                                        printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                        break;
                                    case "BacklightCompensation":
                                        printItem = "BLC";
                                        break;
                                }
                                printBackLights.add(printItem);
                            }
                            backlightSetting.setItems(printBackLights);
                            backlightSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getBackLight()));
                            items.add(backlightSetting);
                        }
                    }
                }
            }
        }

        // The BLC level row depends on the same side's backlight value being exactly
        // "BacklightCompensation", as well as on isDaylight.
        if (curChannelRangeInfo.getItems().getBlcLevel() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getBlcLevel() != null) {
                    if ("BacklightCompensation".equals(curChannelInfo.getDaylight().getBackLight())) {
                        if (isDaylight) {
                            SeekBarItem blcLevelItem = new SeekBarItem(SettingItemId.BLC_LEVEL_DAYLIGHT, StringUtils.getString(R.string.IDS_BLC_LEVEL));
                            blcLevelItem.setSeekParams(curChannelRangeInfo.getItems().getBlcLevel().getMin(), curChannelRangeInfo.getItems().getBlcLevel().getMax(), curChannelInfo.getDaylight().getBlcLevel());
                            items.add(blcLevelItem);
                        }
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getBlcLevel() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getBlcLevel() != null) {
                    if ("BacklightCompensation".equals(curChannelInfo.getNight().getBackLight())) {
                        if (!isDaylight) {
                            SeekBarItem blcLevelItem = new SeekBarItem(SettingItemId.BLC_LEVEL_NIGHT, StringUtils.getString(R.string.IDS_BLC_LEVEL));
                            blcLevelItem.setSeekParams(curChannelRangeInfo.getItems().getBlcLevel().getMin(), curChannelRangeInfo.getItems().getBlcLevel().getMax(), curChannelInfo.getNight().getBlcLevel());
                            items.add(blcLevelItem);
                        }
                    }
                }
            }
        }

        // Backlight area also needs backlight compensation on the matching side. The options are
        // translated, but the position is taken from the raw list.
        if (curChannelRangeInfo.getItems().getBackLightArea() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getBackLightArea() != null) {
                    if ("BacklightCompensation".equals(curChannelInfo.getDaylight().getBackLight())) {
                        if (isDaylight) {
                            SpinnerSettingItem backlightAreaItem = new SpinnerSettingItem(SettingItemId.BACKLIGHT_AREA_DAYLIGHT, StringUtils.getString(R.string.IDS_LIGHT_AREA));
                            List<String> items1 = curChannelRangeInfo.getItems().getBackLightArea().getItems();
                            List<String> printBackLightAreas = new ArrayList<>();
                            for (String item : items1) {
                                String printItem = item;
                                switch (item) {
                                    case "Top":
                                        printItem = StringUtils.getString(R.string.IDS_TOP);
                                        break;
                                    case "Down":
                                        printItem = StringUtils.getString(R.string.IDS_DOWN);
                                        break;
                                    case "Left":
                                        printItem = StringUtils.getString(R.string.IDS_LEFT);
                                        break;
                                    case "Right":
                                        printItem = StringUtils.getString(R.string.IDS_RIGHT);
                                        break;
                                    case "Center":
                                        printItem = StringUtils.getString(R.string.IDS_CENTER);
                                        break;
                                }
                                printBackLightAreas.add(printItem);
                            }
                            backlightAreaItem.setItems(printBackLightAreas);
                            backlightAreaItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getBackLightArea()));
                            items.add(backlightAreaItem);
                        }
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getBackLightArea() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getBackLightArea() != null) {
                    if ("BacklightCompensation".equals(curChannelInfo.getNight().getBackLight())) {
                        if (!isDaylight) {
                            SpinnerSettingItem backlightAreaItem = new SpinnerSettingItem(SettingItemId.BACKLIGHT_AREA_NIGHT, StringUtils.getString(R.string.IDS_LIGHT_AREA));
                            List<String> items1 = curChannelRangeInfo.getItems().getBackLightArea().getItems();
                            List<String> printBackLightAreas = new ArrayList<>();
                            for (String item : items1) {
                                String printItem = item;
                                switch (item) {
                                    case "Top":
                                        printItem = StringUtils.getString(R.string.IDS_TOP);
                                        break;
                                    case "Down":
                                        printItem = StringUtils.getString(R.string.IDS_DOWN);
                                        break;
                                    case "Left":
                                        printItem = StringUtils.getString(R.string.IDS_LEFT);;
                                        break;
                                    case "Right":
                                        printItem = StringUtils.getString(R.string.IDS_RIGHT);
                                        break;
                                    case "Center":
                                        printItem = StringUtils.getString(R.string.IDS_CENTER);
                                        break;
                                }
                                printBackLightAreas.add(printItem);
                            }
                            backlightAreaItem.setItems(printBackLightAreas);
                            backlightAreaItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getBackLightArea()));
                            items.add(backlightAreaItem);
                        }
                    }
                }
            }
        }

        // WDR and DWDR coefficients share the range bounds across both sides; the id decides
        // whether setItemData writes the daylight or the night section.
        if (curChannelRangeInfo.getItems().getWdrCoefficeient() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getWdrCoefficeient() != null) {
                    if (isDaylight) {
                        SeekBarItem wdrItem = new SeekBarItem(SettingItemId.WDR_DAYLIGHT, StringUtils.getString(R.string.IDS_WDR_COEFFICEIENT));
                        wdrItem.setSeekParams(curChannelRangeInfo.getItems().getWdrCoefficeient().getMin(), curChannelRangeInfo.getItems().getWdrCoefficeient().getMax(), curChannelInfo.getDaylight().getWdrCoefficeient());
                        items.add(wdrItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDwdrCoefficeient() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDwdrCoefficeient() != null) {
                    if (isDaylight) {
                        SeekBarItem wdrItem = new SeekBarItem(SettingItemId.DWDR_DAYLIGHT, StringUtils.getString(R.string.IDS_DWDR_COEFFICEIENT));
                        wdrItem.setSeekParams(curChannelRangeInfo.getItems().getDwdrCoefficeient().getMin(), curChannelRangeInfo.getItems().getDwdrCoefficeient().getMax(), curChannelInfo.getDaylight().getDwdrCoefficeient());
                        items.add(wdrItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getWdrCoefficeient() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getWdrCoefficeient() != null) {
                    if (!isDaylight) {
                        SeekBarItem wdrItem = new SeekBarItem(SettingItemId.WDR_NIGHT, StringUtils.getString(R.string.IDS_WDR_COEFFICEIENT));
                        wdrItem.setSeekParams(curChannelRangeInfo.getItems().getWdrCoefficeient().getMin(), curChannelRangeInfo.getItems().getWdrCoefficeient().getMax(), curChannelInfo.getNight().getWdrCoefficeient());
                        items.add(wdrItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDwdrCoefficeient() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDwdrCoefficeient() != null) {
                    if (!isDaylight) {
                        SeekBarItem wdrItem = new SeekBarItem(SettingItemId.DWDR_NIGHT, StringUtils.getString(R.string.IDS_DWDR_COEFFICEIENT));
                        wdrItem.setSeekParams(curChannelRangeInfo.getItems().getDwdrCoefficeient().getMin(), curChannelRangeInfo.getItems().getDwdrCoefficeient().getMax(), curChannelInfo.getNight().getDwdrCoefficeient());
                        items.add(wdrItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getHlcStrength() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getHlcStrength() != null) {
                    if (isDaylight) {
                        SeekBarItem hlcItem = new SeekBarItem(SettingItemId.HLC_DAYLIGHT, StringUtils.getString(R.string.IDS_HLC_STRENGTH));
                        hlcItem.setSeekParams(curChannelRangeInfo.getItems().getHlcStrength().getMin(), curChannelRangeInfo.getItems().getHlcStrength().getMax(), curChannelInfo.getDaylight().getHlcStrength());
                        items.add(hlcItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getHlcStrength() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getHlcStrength() != null) {
                    if (!isDaylight) {
                        SeekBarItem hlcItem = new SeekBarItem(SettingItemId.HLC_NIGHT, StringUtils.getString(R.string.IDS_HLC_STRENGTH));
                        hlcItem.setSeekParams(curChannelRangeInfo.getItems().getHlcStrength().getMin(), curChannelRangeInfo.getItems().getHlcStrength().getMax(), curChannelInfo.getNight().getHlcStrength());
                        items.add(hlcItem);
                    }
                }
            }
        }

        // Integer gain is a seek bar. A separate string gain spinner follows for devices whose
        // range uses the string form.
        if (curChannelRangeInfo.getItems().getGainIntType() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getGainIntType() != null) {
                    if (isDaylight) {
                        SeekBarItem gainIntItem = new SeekBarItem(SettingItemId.GAIN_INT_DAYLIGHT, StringUtils.getString(R.string.IDS_GAIN));
                        gainIntItem.setSeekParams(curChannelRangeInfo.getItems().getGainIntType().getMin(), curChannelRangeInfo.getItems().getGainIntType().getMax(), curChannelInfo.getDaylight().getGainIntType());
                        items.add(gainIntItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getGainIntType() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getGainIntType() != null) {
                    if (!isDaylight) {
                        SeekBarItem gainIntItem = new SeekBarItem(SettingItemId.GAIN_INT_NIGHT, StringUtils.getString(R.string.IDS_GAIN));
                        gainIntItem.setSeekParams(curChannelRangeInfo.getItems().getGainIntType().getMin(), curChannelRangeInfo.getItems().getGainIntType().getMax(), curChannelInfo.getNight().getGainIntType());
                        items.add(gainIntItem);
                    }
                }
            }
        }

        // The spinner shows translated labels. setItemData casts the incoming data for
        // GAIN_STRING_DAYLIGHT and GAIN_STRING_NIGHT to String, not to Integer, so the caller must
        // pass the raw value, not a position.
        if (curChannelRangeInfo.getItems().getGainStringType() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getGainStringType() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem gainStringTypeSetting = new SpinnerSettingItem(SettingItemId.GAIN_STRING_DAYLIGHT, StringUtils.getString(R.string.IDS_GAIN));
                        List<String> items1 = curChannelRangeInfo.getItems().getGainStringType().getItems();
                        List<String> printGainStringTypes = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Off":
                                    printItem = StringUtils.getString(R.string.IDS_OFF);
                                    break;
                                case "High":
                                    printItem = StringUtils.getString(R.string.IDS_HIGH);
                                    break;
                                case "Middle":
                                    printItem = StringUtils.getString(R.string.IDS_MIDDLE);
                                    break;
                                case "Low":
                                    printItem = StringUtils.getString(R.string.IDS_LOW);
                                    break;
                            }
                            printGainStringTypes.add(printItem);
                        }
                        gainStringTypeSetting.setItems(printGainStringTypes);
                        gainStringTypeSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getGainStringType()));
                        items.add(gainStringTypeSetting);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getGainStringType() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getGainStringType() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem gainStringTypeSetting = new SpinnerSettingItem(SettingItemId.GAIN_STRING_NIGHT, StringUtils.getString(R.string.IDS_GAIN));
                        List<String> items1 = curChannelRangeInfo.getItems().getGainStringType().getItems();
                        List<String> printGainStringTypes = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Off":
                                    printItem = StringUtils.getString(R.string.IDS_OFF);
                                    break;
                                case "High":
                                    printItem = StringUtils.getString(R.string.IDS_HIGH);
                                    break;
                                case "Middle":
                                    printItem = StringUtils.getString(R.string.IDS_MIDDLE);
                                    break;
                                case "Low":
                                    printItem = StringUtils.getString(R.string.IDS_LOW);
                                    break;
                            }
                            printGainStringTypes.add(printItem);
                        }
                        gainStringTypeSetting.setItems(printGainStringTypes);
                        gainStringTypeSetting.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getGainStringType()));
                        items.add(gainStringTypeSetting);
                    }
                }
            }
        }

        // The white balance options are translated for display. The FluorescentLamp entries reuse
        // resource names of the sodium-lamp family, but the selection still works on raw indices.
        if (curChannelRangeInfo.getItems().getWhiteBalance() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getWhiteBalance() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem whiteBalanceItem = new SpinnerSettingItem(SettingItemId.WHITE_BALANCE_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_WHITE_BLANCE));
                        List<String> items1 = curChannelRangeInfo.getItems().getWhiteBalance().getItems();
                        List<String> printWhiteBalances = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "AutoTracking":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_TRACKING);
                                    break;
                                case "Outdoor":
                                    printItem = StringUtils.getString(R.string.IDS_OUTDOOR);
                                    break;
                                case "Indoor":
                                    printItem = StringUtils.getString(R.string.IDS_CHANNNEL_INDOOR);
                                    break;
                                case "Sunlight":
                                    printItem = StringUtils.getString(R.string.IDS_SUNLIGHT);
                                    break;
                                case "IncandescentLamp":
                                    printItem = StringUtils.getString(R.string.IDS_INCANDESCENTLAMP);
                                    break;
                                case "FixedSodiumLamp":
                                    printItem = StringUtils.getString(R.string.IDS_FIXED_SODIUMLAMP);
                                    break;
                                case "FluorescentLamp1":
                                    printItem = StringUtils.getString(R.string.IDS_FIXED_SODIUMLAMP1);
                                    break;
                                case "FluorescentLamp2":
                                    printItem = StringUtils.getString(R.string.IDS_FIXED_SODIUMLAMP2);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                                case "OnePush":
                                    printItem = StringUtils.getString(R.string.IDS_ONE_PUSH);
                                    break;
                            }
                            printWhiteBalances.add(printItem);
                        }
                        whiteBalanceItem.setItems(printWhiteBalances);
                        whiteBalanceItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getWhiteBalance()));
                        items.add(whiteBalanceItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getWhiteBalance() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getWhiteBalance() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem whiteBalanceItem = new SpinnerSettingItem(SettingItemId.WHITE_BALANCE_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_WHITE_BLANCE));
                        List<String> items1 = curChannelRangeInfo.getItems().getWhiteBalance().getItems();
                        List<String> printWhiteBalances = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "AutoTracking":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_TRACKING);
                                    break;
                                case "Outdoor":
                                    printItem = StringUtils.getString(R.string.IDS_OUTDOOR);
                                    break;
                                case "Indoor":
                                    printItem = StringUtils.getString(R.string.IDS_CHANNNEL_INDOOR);
                                    break;
                                case "Sunlight":
                                    printItem = StringUtils.getString(R.string.IDS_SUNLIGHT);
                                    break;
                                case "IncandescentLamp":
                                    printItem = StringUtils.getString(R.string.IDS_INCANDESCENTLAMP);
                                    break;
                                case "FixedSodiumLamp":
                                    printItem = StringUtils.getString(R.string.IDS_FIXED_SODIUMLAMP);
                                    break;
                                case "FluorescentLamp1":
                                    printItem = StringUtils.getString(R.string.IDS_FIXED_SODIUMLAMP1);
                                    break;
                                case "FluorescentLamp2":
                                    printItem = StringUtils.getString(R.string.IDS_FIXED_SODIUMLAMP2);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                                case "OnePush":
                                    printItem = StringUtils.getString(R.string.IDS_ONE_PUSH);
                                    break;
                            }
                            printWhiteBalances.add(printItem);
                        }
                        whiteBalanceItem.setItems(printWhiteBalances);
                        whiteBalanceItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getWhiteBalance()));
                        items.add(whiteBalanceItem);
                    }
                }
            }
        }

        // Red, green and blue tuning appear only while the matching side's white balance is
        // "Manual". The inner null checks on the same section repeat the outer one and always
        // pass.
        if (curChannelRangeInfo.getItems().getWhiteBalance() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getWhiteBalance() != null) {
                    if (isDaylight) {
                        if ("Manual".equals(curChannelInfo.getDaylight().getWhiteBalance())) {
                            if (curChannelRangeInfo.getItems().getRedTuning() != null) {
                                if (curChannelInfo.getDaylight() != null) {
                                    if (curChannelInfo.getDaylight().getRedTuning() != null) {
                                        SeekBarItem redTuningItem = new SeekBarItem(SettingItemId.RED_TUNING_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_RED_TUNING));
                                        redTuningItem.setSeekParams(curChannelRangeInfo.getItems().getRedTuning().getMin(), curChannelRangeInfo.getItems().getRedTuning().getMax(), curChannelInfo.getDaylight().getRedTuning());
                                        items.add(redTuningItem);
                                    }
                                }
                            }
                            if (curChannelRangeInfo.getItems().getGreenTuning() != null) {
                                if (curChannelInfo.getDaylight() != null) {
                                    if (curChannelInfo.getDaylight().getGreenTuning() != null) {
                                        SeekBarItem greenTuningItem = new SeekBarItem(SettingItemId.GREEN_TUNING_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_GREEN_TUNING));
                                        greenTuningItem.setSeekParams(curChannelRangeInfo.getItems().getGreenTuning().getMin(), curChannelRangeInfo.getItems().getGreenTuning().getMax(), curChannelInfo.getDaylight().getGreenTuning());
                                        items.add(greenTuningItem);
                                    }
                                }
                            }
                            if (curChannelRangeInfo.getItems().getBlueTuning() != null) {
                                if (curChannelInfo.getDaylight() != null) {
                                    if (curChannelInfo.getDaylight().getBlueTuning() != null) {
                                        SeekBarItem blueTuningItem = new SeekBarItem(SettingItemId.BLUE_TUNING_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_BLUE_TUNING));
                                        blueTuningItem.setSeekParams(curChannelRangeInfo.getItems().getBlueTuning().getMin(), curChannelRangeInfo.getItems().getBlueTuning().getMax(), curChannelInfo.getDaylight().getBlueTuning());
                                        items.add(blueTuningItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getWhiteBalance() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getWhiteBalance() != null) {
                    if (!isDaylight) {
                        if ("Manual".equals(curChannelInfo.getNight().getWhiteBalance())) {
                            if (curChannelRangeInfo.getItems().getRedTuning() != null) {
                                if (curChannelInfo.getNight() != null) {
                                    if (curChannelInfo.getNight().getRedTuning() != null) {
                                        SeekBarItem redTuningItem = new SeekBarItem(SettingItemId.RED_TUNING_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_RED_TUNING));
                                        redTuningItem.setSeekParams(curChannelRangeInfo.getItems().getRedTuning().getMin(), curChannelRangeInfo.getItems().getRedTuning().getMax(), curChannelInfo.getNight().getRedTuning());
                                        items.add(redTuningItem);
                                    }
                                }
                            }
                            if (curChannelRangeInfo.getItems().getGreenTuning() != null) {
                                if (curChannelInfo.getNight() != null) {
                                    if (curChannelInfo.getNight().getGreenTuning() != null) {
                                        SeekBarItem greenTuningItem = new SeekBarItem(SettingItemId.GREEN_TUNING_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_GREEN_TUNING));
                                        greenTuningItem.setSeekParams(curChannelRangeInfo.getItems().getGreenTuning().getMin(), curChannelRangeInfo.getItems().getGreenTuning().getMax(), curChannelInfo.getNight().getGreenTuning());
                                        items.add(greenTuningItem);
                                    }
                                }
                            }
                            if (curChannelRangeInfo.getItems().getBlueTuning() != null) {
                                if (curChannelInfo.getNight() != null) {
                                    if (curChannelInfo.getNight().getBlueTuning() != null) {
                                        SeekBarItem blueTuningItem = new SeekBarItem(SettingItemId.BLUE_TUNING_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_BLUE_TUNING));
                                        blueTuningItem.setSeekParams(curChannelRangeInfo.getItems().getBlueTuning().getMin(), curChannelRangeInfo.getItems().getBlueTuning().getMax(), curChannelInfo.getNight().getBlueTuning());
                                        items.add(blueTuningItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Exposure mode labels come from the raw range list. setItemData writes the raw value
        // chosen by position into the matching side.
        if (curChannelRangeInfo.getItems().getExposureMode() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getExposureMode() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem exposureModeItem = new SpinnerSettingItem(SettingItemId.EXPOSURE_MODE_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_SHUTTER));
                        List<String> items1 = curChannelRangeInfo.getItems().getExposureMode().getItems();
                        List<String> printExposureModes = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "IrisFirst":
                                    printItem = StringUtils.getString(R.string.IDS_IRIS_FIRST);
                                    break;
                                case "ShutterFirst":
                                    printItem = StringUtils.getString(R.string.IDS_SHUTTER_FRIST);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                            }
                            printExposureModes.add(printItem);
                        }
                        exposureModeItem.setItems(printExposureModes);
                        exposureModeItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getExposureMode()));
                        items.add(exposureModeItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getExposureMode() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getExposureMode() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem exposureModeItem = new SpinnerSettingItem(SettingItemId.EXPOSURE_MODE_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_SHUTTER));
                        List<String> items1 = curChannelRangeInfo.getItems().getExposureMode().getItems();
                        List<String> printExposureModes = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "IrisFirst":
                                    printItem = StringUtils.getString(R.string.IDS_IRIS_FIRST);
                                    break;
                                case "ShutterFirst":
                                    printItem = StringUtils.getString(R.string.IDS_SHUTTER_FRIST);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                            }
                            printExposureModes.add(printItem);
                        }
                        exposureModeItem.setItems(printExposureModes);
                        exposureModeItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getExposureMode()));
                        items.add(exposureModeItem);
                    }
                }
            }
        }

        // Shutter limit options are shown exactly as the range gives them, with no translation.
        if (curChannelRangeInfo.getItems().getShutterLimit() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getShutterLimit() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem shutterLimitItem = new SpinnerSettingItem(SettingItemId.SHUTTER_LIMIT_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_TIME_EXPOSURE));
                        List<String> items1 = curChannelRangeInfo.getItems().getShutterLimit().getItems();
                        shutterLimitItem.setItems(items1);
                        shutterLimitItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getShutterLimit()));
                        items.add(shutterLimitItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getShutterLimit() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getShutterLimit() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem shutterLimitItem = new SpinnerSettingItem(SettingItemId.SHUTTER_LIMIT_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_TIME_EXPOSURE));
                        List<String> items1 = curChannelRangeInfo.getItems().getShutterLimit().getItems();
                        shutterLimitItem.setItems(items1);
                        shutterLimitItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getShutterLimit()));
                        items.add(shutterLimitItem);
                    }
                }
            }
        }

        // The iris spinner uses raw range values; the iris max/min seek bars that follow are the
        // values checkIrisValue compares before a save.
        if (curChannelRangeInfo.getItems().getIris() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getIris() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem irisItem = new SpinnerSettingItem(SettingItemId.IRIS_DAYLIGHT, StringUtils.getString(R.string.IDS_IRIS));
                        List<String> items1 = curChannelRangeInfo.getItems().getIris().getItems();
                        irisItem.setItems(items1);
                        irisItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getIris()));
                        items.add(irisItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getIris() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getIris() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem irisItem = new SpinnerSettingItem(SettingItemId.IRIS_NIGHT, StringUtils.getString(R.string.IDS_IRIS));
                        List<String> items1 = curChannelRangeInfo.getItems().getIris().getItems();
                        irisItem.setItems(items1);
                        irisItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getIris()));
                        items.add(irisItem);
                    }
                }
            }
        }

        // The iris limits are bounded only by the range; nothing here stops max from falling below
        // min. That conflict is caught when saving, which shows a message and sends nothing.
        if (curChannelRangeInfo.getItems().getIrisMax() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getIrisMax() != null) {
                    if (isDaylight) {
                        SeekBarItem irisMaxItem = new SeekBarItem(SettingItemId.IRIS_MAX_DAYLIGHT, StringUtils.getString(R.string.IDS_IRIS_MAX));
                        irisMaxItem.setSeekParams(curChannelRangeInfo.getItems().getIrisMax().getMin(), curChannelRangeInfo.getItems().getIrisMax().getMax(), curChannelInfo.getDaylight().getIrisMax());
                        items.add(irisMaxItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getIrisMax() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getIrisMax() != null) {
                    if (!isDaylight) {
                        SeekBarItem irisMaxItem = new SeekBarItem(SettingItemId.IRIS_MAX_NIGHT, StringUtils.getString(R.string.IDS_IRIS_MAX));
                        irisMaxItem.setSeekParams(curChannelRangeInfo.getItems().getIrisMax().getMin(), curChannelRangeInfo.getItems().getIrisMax().getMax(), curChannelInfo.getNight().getIrisMax());
                        items.add(irisMaxItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getIrisMin() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getIrisMin() != null) {
                    if (isDaylight) {
                        SeekBarItem irisMinItem = new SeekBarItem(SettingItemId.IRIS_MIN_DAYLIGHT, StringUtils.getString(R.string.IDS_IRIS_MIN));
                        irisMinItem.setSeekParams(curChannelRangeInfo.getItems().getIrisMin().getMin(), curChannelRangeInfo.getItems().getIrisMin().getMax(), curChannelInfo.getDaylight().getIrisMin());
                        items.add(irisMinItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getIrisMin() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getIrisMin() != null) {
                    if (!isDaylight) {
                        SeekBarItem irisMinItem = new SeekBarItem(SettingItemId.IRIS_MIN_NIGHT, StringUtils.getString(R.string.IDS_IRIS_MIN));
                        irisMinItem.setSeekParams(curChannelRangeInfo.getItems().getIrisMin().getMin(), curChannelRangeInfo.getItems().getIrisMin().getMax(), curChannelInfo.getNight().getIrisMin());
                        items.add(irisMinItem);
                    }
                }
            }
        }

        // Shutter max/min use the raw fraction strings from the range, such as "1/100".
        // checkShutterValue parses these same strings before a save.
        if (curChannelRangeInfo.getItems().getShutterMax() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getShutterMax() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem shutterMaxItem = new SpinnerSettingItem(SettingItemId.SHUTTER_MAX_DAYLIGHT, StringUtils.getString(R.string.IDS_SHUTTER_MAX));
                        List<String> items1 = curChannelRangeInfo.getItems().getShutterMax().getItems();
                        shutterMaxItem.setItems(items1);
                        shutterMaxItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getShutterMax()));
                        items.add(shutterMaxItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getShutterMax() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getShutterMax() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem shutterMaxItem = new SpinnerSettingItem(SettingItemId.SHUTTER_MAX_NIGHT, StringUtils.getString(R.string.IDS_SHUTTER_MAX));
                        List<String> items1 = curChannelRangeInfo.getItems().getShutterMax().getItems();
                        shutterMaxItem.setItems(items1);
                        shutterMaxItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getShutterMax()));
                        items.add(shutterMaxItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getShutterMin() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getShutterMin() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem shutterMinItem = new SpinnerSettingItem(SettingItemId.SHUTTER_MIN_DAYLIGHT, StringUtils.getString(R.string.IDS_SHUTTER_MIN));
                        List<String> items1 = curChannelRangeInfo.getItems().getShutterMin().getItems();
                        shutterMinItem.setItems(items1);
                        shutterMinItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getShutterMin()));
                        items.add(shutterMinItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getShutterMin() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getShutterMin() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem shutterMinItem = new SpinnerSettingItem(SettingItemId.SHUTTER_MIN_NIGHT, StringUtils.getString(R.string.IDS_SHUTTER_MIN));
                        List<String> items1 = curChannelRangeInfo.getItems().getShutterMin().getItems();
                        shutterMinItem.setItems(items1);
                        shutterMinItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getShutterMin()));
                        items.add(shutterMinItem);
                    }
                }
            }
        }

        // The defog mode spinner translates "Disable", "Auto" and "Manual" for display and keeps
        // other values raw.
        if (curChannelRangeInfo.getItems().getDefogMode() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDefogMode() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem defogModeItem = new SpinnerSettingItem(SettingItemId.DEFOG_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_DEFOG));
                        List<String> items1 = curChannelRangeInfo.getItems().getDefogMode().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Disable":
                                    printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        defogModeItem.setItems(printItems1);
                        defogModeItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getDefogMode()));
                        items.add(defogModeItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDefogMode() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDefogMode() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem defogModeItem = new SpinnerSettingItem(SettingItemId.DEFOG_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_DEFOG));
                        List<String> items1 = curChannelRangeInfo.getItems().getDefogMode().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Disable":
                                    printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        defogModeItem.setItems(printItems1);
                        defogModeItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getDefogMode()));
                        items.add(defogModeItem);
                    }
                }
            }
        }

        // The defog level shows only in "Manual" defog mode. This check calls equals on the defog
        // mode itself, so a section that has a defogging level must also have a non-null defog
        // mode.
        if (curChannelRangeInfo.getItems().getDefoggingLevel() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDefoggingLevel() != null) {
                    if (isDaylight) {
                        if (curChannelInfo.getDaylight().getDefogMode().equals("Manual")){
                            SeekBarItem defoggingLevelItem = new SeekBarItem(SettingItemId.DEFOGGING_LEVEL_DAYLIGHT, StringUtils.getString(R.string.IDS_DEFOGGING_LEVEL));
                            defoggingLevelItem.setSeekParams(curChannelRangeInfo.getItems().getDefoggingLevel().getMin(), curChannelRangeInfo.getItems().getDefoggingLevel().getMax(), curChannelInfo.getDaylight().getDefoggingLevel());
                            items.add(defoggingLevelItem);
                        }
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDefoggingLevel() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDefoggingLevel() != null) {
                    if (!isDaylight) {
                        if (curChannelInfo.getNight().getDefogMode().equals("Manual")){
                            SeekBarItem defoggingLevelItem = new SeekBarItem(SettingItemId.DEFOGGING_LEVEL_NIGHT, StringUtils.getString(R.string.IDS_DEFOGGING_LEVEL));
                            defoggingLevelItem.setSeekParams(curChannelRangeInfo.getItems().getDefoggingLevel().getMin(), curChannelRangeInfo.getItems().getDefoggingLevel().getMax(), curChannelInfo.getNight().getDefoggingLevel());
                            items.add(defoggingLevelItem);
                        }
                    }
                }
            }
        }

        // Distortion correction is a spinner of "Open"/"Close"-style values, shown with
        // enable/disable labels.
        if (curChannelRangeInfo.getItems().getDistortCorrect() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDistortCorrect() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem distortCorrectItem = new SpinnerSettingItem(SettingItemId.DISTORT_CORRECT_DAYLIGHT, StringUtils.getString(R.string.IDS_DISTORT_CORRECT));
                        List<String> items1 = curChannelRangeInfo.getItems().getDistortCorrect().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Open":
                                    printItem = StringUtils.getString(R.string.IDS_ENABLE);
                                    break;
                                case "Close":
                                    printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        distortCorrectItem.setItems(printItems1);
                        distortCorrectItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getDistortCorrect()));
                        items.add(distortCorrectItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDistortCorrect() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDistortCorrect() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem distortCorrectItem = new SpinnerSettingItem(SettingItemId.DISTORT_CORRECT_NIGHT, StringUtils.getString(R.string.IDS_DISTORT_CORRECT));
                        List<String> items1 = curChannelRangeInfo.getItems().getDistortCorrect().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Open":
                                    printItem = StringUtils.getString(R.string.IDS_ENABLE);
                                    break;
                                case "Close":
                                    printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        distortCorrectItem.setItems(printItems1);
                        distortCorrectItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getDistortCorrect()));
                        items.add(distortCorrectItem);
                    }
                }
            }
        }

        // The distortion correction mode translates only "Manual" and "Auto". No level row is
        // built, although setItemData accepts the level ids.
        if (curChannelRangeInfo.getItems().getDistortCorrectMode() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDistortCorrectMode() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem distortCorrectModeItem = new SpinnerSettingItem(SettingItemId.DISTORT_CORRECT_MODE_DAYLIGHT, StringUtils.getString(R.string.IDS_DISTORT_CORRECT_MODE));
                        List<String> items1 = curChannelRangeInfo.getItems().getDistortCorrectMode().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        distortCorrectModeItem.setItems(printItems1);
                        distortCorrectModeItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getDistortCorrectMode()));
                        items.add(distortCorrectModeItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDistortCorrectMode() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDistortCorrectMode() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem distortCorrectModeItem = new SpinnerSettingItem(SettingItemId.DISTORT_CORRECT_MODE_NIGHT, StringUtils.getString(R.string.IDS_DISTORT_CORRECT_MODE));
                        List<String> items1 = curChannelRangeInfo.getItems().getDistortCorrectMode().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        distortCorrectModeItem.setItems(printItems1);
                        distortCorrectModeItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getDistortCorrectMode()));
                        items.add(distortCorrectModeItem);
                    }
                }
            }
        }

        // Noise reduction covers both plain (Disable/Auto/Manual) and mode-style
        // (Close/CommonMode/ExpertMode) options, whichever the range lists.
        if (curChannelRangeInfo.getItems().getDeNoising() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDeNoising() != null) {
                    if (isDaylight) {
                        SpinnerSettingItem deNoisingItem = new SpinnerSettingItem(SettingItemId.DENOISING_DAYLIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_NOISE_REDUCTION));
                        List<String> items1 = curChannelRangeInfo.getItems().getDeNoising().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Disable":
                                    printItem = StringUtils.getString(R.string.IDS_OFF);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                                case "Close":
                                    printItem = StringUtils.getString(R.string.IDS_CLOSE);
                                    break;
                                case "CommonMode":
                                    printItem = StringUtils.getString(R.string.IDS_COMMON_MODE);
                                    break;
                                case "ExpertMode":
                                    printItem = StringUtils.getString(R.string.IDS_EXPERT);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        deNoisingItem.setItems(printItems1);
                        deNoisingItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getDaylight().getDeNoising()));
                        items.add(deNoisingItem);
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDeNoising() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDeNoising() != null) {
                    if (!isDaylight) {
                        SpinnerSettingItem deNoisingItem = new SpinnerSettingItem(SettingItemId.DENOISING_NIGHT, StringUtils.getString(R.string.IDS_CHANNNEL_NOISE_REDUCTION));
                        List<String> items1 = curChannelRangeInfo.getItems().getDeNoising().getItems();
                        List<String> printItems1 = new ArrayList<>();
                        for (String item : items1) {
                            String printItem = item;
                            switch (item) {
                                case "Disable":
                                    printItem = StringUtils.getString(R.string.IDS_DISABLE);
                                    break;
                                case "Auto":
                                    printItem = StringUtils.getString(R.string.IDS_AUTO_MODE);
                                    break;
                                case "Manual":
                                    printItem = StringUtils.getString(R.string.IDS_MANUAL);
                                    break;
                                case "Close":
                                    printItem = StringUtils.getString(R.string.IDS_CLOSE);
                                    break;
                                case "CommonMode":
                                    printItem = StringUtils.getString(R.string.IDS_COMMON_MODE);
                                    break;
                                case "ExpertMode":
                                    printItem = StringUtils.getString(R.string.IDS_EXPERT);
                                    break;
                            }
                            printItems1.add(printItem);
                        }
                        deNoisingItem.setItems(printItems1);
                        deNoisingItem.getCheckedPosition().setValue(items1.indexOf(curChannelInfo.getNight().getDeNoising()));
                        items.add(deNoisingItem);
                    }
                }
            }
        }

        // The noise reduction level appears only when that side's noise reduction is exactly
        // "Manual", and only on the active side.
        if (curChannelRangeInfo.getItems().getDeNoisingLevel() != null) {
            if (curChannelInfo.getDaylight() != null) {
                if (curChannelInfo.getDaylight().getDeNoisingLevel() != null) {
                    if ("Manual".equals(curChannelInfo.getDaylight().getDeNoising())) {
                        if (isDaylight) {
                            SeekBarItem deNoisingLevelItem = new SeekBarItem(SettingItemId.DENOISING_LEVEL_DAYLIGHT, StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_LEVEL));
                            deNoisingLevelItem.setSeekParams(curChannelRangeInfo.getItems().getDeNoisingLevel().getMin(), curChannelRangeInfo.getItems().getDeNoisingLevel().getMax(), curChannelInfo.getDaylight().getDeNoisingLevel());
                            items.add(deNoisingLevelItem);
                        }
                    }
                }
            }
        }

        if (curChannelRangeInfo.getItems().getDeNoisingLevel() != null) {
            if (curChannelInfo.getNight() != null) {
                if (curChannelInfo.getNight().getDeNoisingLevel() != null) {
                    if ("Manual".equals(curChannelInfo.getNight().getDeNoising())) {
                        if (!isDaylight) {
                            SeekBarItem deNoisingLevelItem = new SeekBarItem(SettingItemId.DENOISING_LEVEL_NIGHT, StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_LEVEL));
                            deNoisingLevelItem.setSeekParams(curChannelRangeInfo.getItems().getDeNoisingLevel().getMin(), curChannelRangeInfo.getItems().getDeNoisingLevel().getMax(), curChannelInfo.getNight().getDeNoisingLevel());
                            items.add(deNoisingLevelItem);
                        }
                    }
                }
            }
        }

        // Toggling the field angle switch rebuilds the list in setItemData, so the level row below
        // appears or disappears straight away.
        if (curChannelRangeInfo.getItems().getFieldangleEnable() != null) {
            if (curChannelInfo.getFieldangleEnable() != null) {
                SwitchItem fieldangleEnableItem = new SwitchItem(SettingItemId.FIELD_ANGLE_ENABLE, StringUtils.getString(R.string.IDS_CHANNNEL_FIELD_ANGLE_ENABLE));
                fieldangleEnableItem.getLabelValue().setValue(curChannelInfo.getFieldangleEnable());
                items.add(fieldangleEnableItem);
            }
        }

        // The level row requires the enable flag to be non-null and true, and is unboxed only
        // after the null check.
        if (curChannelRangeInfo.getItems().getFieldangleLevel() != null) {
            if (curChannelInfo.getFieldangleLevel() != null) {
                if (curChannelInfo.getFieldangleEnable() != null) {
                    if (curChannelInfo.getFieldangleEnable()) {
                        SeekBarItem filedangleLevelItem = new SeekBarItem(SettingItemId.FIELD_ANGLE_LEVEL, StringUtils.getString(R.string.IDS_CHANNNEL_FIELD_ANGLE_LEVEL));
                        filedangleLevelItem.setSeekParams(curChannelRangeInfo.getItems().getFieldangleLevel().getMin(), curChannelRangeInfo.getItems().getFieldangleLevel().getMax(), curChannelInfo.getFieldangleLevel());
                        items.add(filedangleLevelItem);
                    }
                }
            }
        }

        // Zoom ratios are integers in the range; they are shown as strings and matched with
        // String.valueOf. setItemData stores the chosen value back as a String.
        if (curChannelInfo.getMaxZoomRatio() != null) {
            if (curChannelRangeInfo.getItems().getMaxZoomRatio() != null) {
                SpinnerSettingItem maxZoomRatioItem = new SpinnerSettingItem(SettingItemId.MAX_ZOOM_RATIO, StringUtils.getString(R.string.IDS_MAX_ZOOM_RATIO));
                for (Integer item : curChannelRangeInfo.getItems().getMaxZoomRatio().getItems()) {
                    maxZoomRatioItem.getItems().add(item.toString());
                }
                maxZoomRatioItem.getCheckedPosition().setValue(maxZoomRatioItem.getItems().indexOf(String.valueOf(curChannelInfo.getMaxZoomRatio())));
                items.add(maxZoomRatioItem);
            }
        }

        // The DIS level row is nested under an enabled DIS switch. Toggling DIS rebuilds the list,
        // so the level row follows the switch.
        if (curChannelInfo.getDigitalImageStabilization() != null) {
            if (curChannelRangeInfo.getItems().getDigitalImageStabilization() != null) {
                SwitchItem digitalImageStabilizationItem = new SwitchItem(SettingItemId.DIGITAL_IMAGE_STABILIZATION, StringUtils.getString(R.string.IDS_DIGITAL_IMAGE_STABILIZATION));
                digitalImageStabilizationItem.getLabelValue().setValue(curChannelInfo.getDigitalImageStabilization());
                items.add(digitalImageStabilizationItem);
                if (curChannelInfo.getDigitalImageStabilization()) {
                    if (curChannelRangeInfo.getItems().getDisLevel() != null) {
                        if (curChannelInfo.getDisLevel() != null) {
                            SeekBarItem disLevelItem = new SeekBarItem(SettingItemId.DIS_LEVEL, StringUtils.getString(R.string.IDS_DIGITAL_IMAGE_STABILIZATION_LEVEL));
                            disLevelItem.setSeekParams(curChannelRangeInfo.getItems().getDisLevel().getMin(), curChannelRangeInfo.getItems().getDisLevel().getMax(), curChannelInfo.getDisLevel());
                            items.add(disLevelItem);
                        }
                    }
                }
            }
        }

    }

    // 获取页面数据，并去掉不在线或带有错误原因的通道
    private Observable<ApiResponse<ImageControlBean>> getPageDataOnlyOnline() {
        // Fetches the page data and, before anyone sees it, removes every channel that is not
        // online or that reports a reason. The response object is changed in place and passed on,
        // so range lookups and positions only ever see the channels that remain.
        return ImageControlApi.getPageData(context, device.getApiLoginInfo())
                .map(pageDataBeanApiResponse -> {
                    if (pageDataBeanApiResponse.getData() != null) {
                        LinkedHashMap<String, ImageControlBean.ChannelInfo> channelInfo = pageDataBeanApiResponse.getData().getChannelInfo();
                        if (channelInfo != null) {
                            // Removing through the iterator is the only safe way to delete entries
                            // while walking a LinkedHashMap; calling remove on the map inside the
                            // loop would throw ConcurrentModificationException.
                            Iterator<Map.Entry<String, ImageControlBean.ChannelInfo>> iterator = channelInfo.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, ImageControlBean.ChannelInfo> entry = iterator.next();
                                // A channel with status "Offline" is dropped. A channel with a
                                // null status is kept unless it has a non-null reason; for
                                // example, status null with reason "x" is dropped, and status
                                // "Online" with reason null is kept.
                                if (entry.getValue().getStatus() != null && !"Online".equals(entry.getValue().getStatus())) {
                                    iterator.remove();
                                } else if (entry.getValue().getReason() != null) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    return pageDataBeanApiResponse;
                });
    }

    /**
     * Runs the range request and the filtered data request in parallel and combines them with zip,
     * so the page is built only when both have answered. Either result other than "success" fails
     * the whole load, and the user sees a toast only when fromRefresh is set.
     */
    @Override
    public void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, boolean fromRefresh) {
        Observable.zip(ImageControlApi.getPageRange(context, device.getApiLoginInfo()), getPageDataOnlyOnline(),
                (pageRangeBeanApiResponse, pageDataBeanApiResponse) -> {
                    // The result check uses the literal "success" on both responses; any other
                    // value, including null, counts as a failure.
                    if (!"success".equals(pageRangeBeanApiResponse.getResult()) || !"success".equals(pageDataBeanApiResponse.getResult())) {
                        if (fromRefresh) {
                            ToastUtils.showShort(R.string.IDS_REFRESH_FAILED);
                        }
                        // Throwing inside the zip function sends the error to onError, which posts
                        // an idle failure carrying this message.
                        throw new Exception("Request Failed...");
                    }

                    // range and data are replaced together before the items are generated, so
                    // genSettingItems never mixes a new range with old data.
                    range = pageRangeBeanApiResponse.getData();
                    data = pageDataBeanApiResponse.getData();
                    // The deep copy keeps originalData apart from data, so edits made through
                    // curChannelInfo change only data and leave the baseline as loaded.
                    originalData = DeepCopyUtils.copy(data);

                    if (fromRefresh) ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                    // The generated list travels as the zip result and is posted by onNext, so the
                    // LiveData gets either the items or a failure, never both.
                    return genSettingItems();
                }
                ).subscribe(new Observer<List<BaseSettingItem<?>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Each subscription is recorded in disposables, which is inherited, so it can be
                // cleared together with the others.
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull List<BaseSettingItem<?>> settingItems) {
                result.setValue(OperationResult.newIdleSucceed(settingItems));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(TAG, "loadData Failed >>>" + e);
                result.setValue(OperationResult.newIdleFail(e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the whole data object for every channel, not just the current one. A null data posts a
     * failure right away, while an iris or shutter conflict only shows a toast and posts nothing,
     * leaving saveResult at its previous value.
     */
    @Override
    public void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveResult) {
        if (data == null) {
            saveResult.setValue(OperationResult.newSaveFail());
            return;
        }
        if (checkIrisValue()) {
            ToastUtils.showShort(StringUtils.getString(R.string.IDS_CHANNNEL_IRIS_ERROR));
            return;
        }
        if (checkShutterValue()) {
            ToastUtils.showShort(StringUtils.getString(R.string.IDS_CHANNNEL_SHUTTER_ERROR));
            return;
        }
        // The "doing" state is posted only after the checks pass, so an observer never sees a save
        // start that was blocked.
        saveResult.setValue(OperationResult.newSaveDoing());

        ImageControlApi.setPageData(context, device.getApiLoginInfo(), data)
                .subscribe(new Observer<ApiResponse<ResponseData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<ResponseData> responseDataApiResponse) {
                        OperationResult<ApiResponse<ResponseData>> result;
                        if ("success".equals(responseDataApiResponse.getResult())) {
                            // After a successful save the baseline is copied again, so
                            // originalData matches what the device now holds.
                            originalData = DeepCopyUtils.copy(data);
                            result = OperationResult.newSaveSucceed();
                        } else {
                            // A rejected save passes on the device's error code and attaches the
                            // full response so observers can inspect it.
                            result = OperationResult.newSaveFail(responseDataApiResponse.getErrorCode());
                            result.setData(responseDataApiResponse);
                        }

                        saveResult.setValue(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.e(TAG, "saveData Failed >>>" + e);
                        // Transport or parsing errors post a plain save failure with no error code
                        // attached.
                        saveResult.setValue(OperationResult.newSaveFail());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Saves and then reloads range and data so the list reflects what the device applied.
     * saveResult reports the save step and reloadResult reports the reload, and a rejected save
     * ends the chain before any reload.
     */
    public void saveDataAndReload(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveResult,
                                  MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> reloadResult) {
        if (data == null) {
            saveResult.setValue(OperationResult.newSaveFail());
            return;
        }

        // Iris and shutter limits are checked before sending. A failure shows a message and posts nothing.
        if (checkIrisValue()) {
            ToastUtils.showShort(StringUtils.getString(R.string.IDS_CHANNNEL_IRIS_ERROR));
            return;
        }
        if (checkShutterValue()) {
            ToastUtils.showShort(StringUtils.getString(R.string.IDS_CHANNNEL_SHUTTER_ERROR));
            return;
        }

        saveResult.setValue(OperationResult.newSaveDoing());
        // doOnError sits before flatMap, so it sees only errors from the save request itself.
        // Those errors also reach onError below, where their message is not "save failed", so
        // reloadResult receives a failure too.
        ImageControlApi.setPageData(context, device.getApiLoginInfo(), data)
                .doOnError(e -> saveResult.setValue(OperationResult.newSaveFail()))
                .flatMap((Function<ApiResponse<ResponseData>, ObservableSource<List<BaseSettingItem<?>>>>) responseDataApiResponse -> {
                    // On success the save state is posted before the reload starts. The baseline
                    // is copied here and again after the reload.
                    if ("success".equals(responseDataApiResponse.getResult())) {
                        originalData = DeepCopyUtils.copy(data);
                        saveResult.setValue(OperationResult.newSaveSucceed());
                        // The same parallel range and filtered data fetch as loadData, but with no
                        // toasts; either failure becomes a reload error.
                        return Observable.zip(ImageControlApi.getPageRange(context, device.getApiLoginInfo()),
                                getPageDataOnlyOnline(),
                                (pageRangeBeanApiResponse, pageDataBeanApiResponse) -> {
                                    boolean isSuccess = "success".equals(pageRangeBeanApiResponse.getResult()) && "success".equals(pageDataBeanApiResponse.getResult());
                                    if (isSuccess) {
                                        range = pageRangeBeanApiResponse.getData();
                                        data = pageDataBeanApiResponse.getData();
                                        originalData = DeepCopyUtils.copy(data);
                                        return genSettingItems();
                                    } else {
                                        throw new Exception("Request Failed...");
                                    }
                                });
                    } else {
                        // A rejected save posts its failure with the error code, then ends the
                        // stream with the fixed message "save failed", which onError uses to skip
                        // the reload result.
                        OperationResult<ApiResponse<ResponseData>> result = OperationResult.newSaveFail(responseDataApiResponse.getErrorCode());
                        result.setData(responseDataApiResponse);
                        saveResult.setValue(result);
                        return Observable.error(new Exception("save failed"));
                    }
                }).subscribe(new Observer<List<BaseSettingItem<?>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull List<BaseSettingItem<?>> settingItems) {
                reloadResult.setValue(OperationResult.newIdleSucceed(settingItems));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The message comparison separates a rejected save, which is only logged because
                // saveResult already has its failure, from every other error, which also fails the
                // reload.
                if ("save failed".equals(e.getMessage())) {
                    LogUtils.e(TAG, "saveData Failed >>>" + e);
                } else {
                    LogUtils.e(TAG, "loadData Failed >>>" + e);
                    reloadResult.setValue(OperationResult.newIdleFail(e.getMessage()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a correction request for the current channel key with the given type and shows a
     * success or failure toast from the result string. Nothing in data changes, and the command is
     * independent of saving.
     */
    public void sendInfraredCorrCmd(String type) {
        InfraredCorrBean infraredCorrBean = new InfraredCorrBean();
        infraredCorrBean.setChannel(getCurChannel());
        infraredCorrBean.setInfraredCorrType(type);
        ImageControlApi.sendInfraredCorrCmd(context, device.getApiLoginInfo(), infraredCorrBean)
                .subscribe(new ResultConsumer<ApiResponse<CorrectionResult>>() {
                    @Override
                    public void accept(ApiResponse<CorrectionResult> result) throws Exception {
                        ToastUtils.showShort("success".equals(result.getResult()) ? R.string.IDS_CORRECTION_SUCCESS : R.string.IDS_CORRECTION_FAILED);
                    }
                });
    }

    @Override
    public void copy(String key, List<String> targetKeyList, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> resetResult) {

    }

    /**
     * The schedule page works on one channel only, the current one. Collections.singletonList
     * returns a one-element list that cannot be modified.
     */
    public List<String> getAllScheduleChannelKey() {
        List<String> keys = Collections.singletonList(getCurChannel());
        return keys;
    }

    /**
     * Returns the local schedule list chosen by curScheduleType. Only IMAGE_SETTING_SCHEDULE,
     * WHITE_LIGHT_SCHEDULE and DAY_NIGHT_SCHEDULE have a local list; the initial value -1 and the
     * cloud-only ids give null.
     */
    public List<ScheduleBean> getChannelScheduleData() {
        List<ScheduleBean> scheduleList = null;

        switch (curScheduleType) {
            case SettingItemId.IMAGE_SETTING_SCHEDULE:
                scheduleList = curChannelInfo.getImageSettingSchedule();
                break;
            case SettingItemId.WHITE_LIGHT_SCHEDULE:
                // Assumes the channel has a full-colour section, which holds whenever the
                // white-light schedule row was shown, since genFullColorModeItem returns early
                // without one.
                scheduleList = curChannelInfo.getFullColorMode().getWhiteLightSchedule();
                break;
            case SettingItemId.DAY_NIGHT_SCHEDULE:
                scheduleList = curChannelInfo.getDayNightMode().getIrCutSchedule();
                break;
        }

        return scheduleList;
    }

    /**
     * Returns the cloud schedule list for the tapped schedule row. IR_CUT_SCHEDULE_CLOUD and
     * SCHEDULE_LIST_CLOUD both read scheduleListCloud, and any other value, including -1, gives
     * null.
     */
    public List<SchedTimeData> getChannelScheduleTimeData() {
        List<SchedTimeData> schedTimeList = null;

        switch (curScheduleType) {
            case SettingItemId.DAY_NIGHT_SCHEDULE:
                schedTimeList = curChannelInfo.getDayNightMode().getIrCutScheduleCloud();
                break;
            case SettingItemId.IR_CUT_SCHEDULE_CLOUD:
                schedTimeList = curChannelInfo.getScheduleListCloud();
                break;
            case SettingItemId.SCHEDULE_LIST_CLOUD:
                schedTimeList = curChannelInfo.getScheduleListCloud();
                break;
            case SettingItemId.IMAGE_SETTING_SCHEDULE:
                schedTimeList = curChannelInfo.getImageSettingScheduleCloud();
                break;
            case SettingItemId.WHITE_LIGHT_SCHEDULE:
                schedTimeList = curChannelInfo.getFullColorMode().getWhiteLightScheduleCloud();
                break;
        }

        return schedTimeList;
    }

    /**
     * Returns the range that bounds the cloud schedule editor. Different ids can share a data list
     * but get different ranges; for example, SCHEDULE_LIST_CLOUD gives IrcutSchedCloud while
     * IR_CUT_SCHEDULE_CLOUD gives NorIpcImgSchedCloud.
     */
    public SchedTimeRange getChannelScheduleTimeRange() {
        SchedTimeRange schedTimeRange = null;

        switch (curScheduleType) {
            case SettingItemId.DAY_NIGHT_SCHEDULE:
                schedTimeRange = curChannelRangeInfo.getItems().getIrcutSchedCloud();
                break;
            case SettingItemId.IR_CUT_SCHEDULE_CLOUD:
                schedTimeRange = curChannelRangeInfo.getItems().getNorIpcImgSchedCloud();
                break;
            case SettingItemId.SCHEDULE_LIST_CLOUD:
                schedTimeRange = curChannelRangeInfo.getItems().getIrcutSchedCloud();
                break;
            case SettingItemId.IMAGE_SETTING_SCHEDULE:
                schedTimeRange = curChannelRangeInfo.getItems().getImageSettingSchedCloud();
                break;
            case SettingItemId.WHITE_LIGHT_SCHEDULE:
                schedTimeRange = curChannelRangeInfo.getItems().getWhitelingSchedCloud();
                break;
        }

        return schedTimeRange;
    }

    /**
     * Writes the edited local schedule into curChannelInfo, which is part of data, so the next
     * save sends it. The baseline is not touched, and the list is not rebuilt.
     */
    public void setChannelScheduleData(String channelKey, List<ScheduleBean> data) {
        switch (curScheduleType) {
            case SettingItemId.IMAGE_SETTING_SCHEDULE:
                curChannelInfo.setImageSettingSchedule(data);
                break;
            case SettingItemId.WHITE_LIGHT_SCHEDULE:
                curChannelInfo.getFullColorMode().setWhiteLightSchedule(data);
                break;
            case SettingItemId.DAY_NIGHT_SCHEDULE:
                curChannelInfo.getDayNightMode().setIrCutSchedule(data);
                break;
        }
    }

    /**
     * Writes the cloud schedule list into both the live channel and the baseline, so after this
     * call data and originalData hold the same list for that field. Any other value of
     * curScheduleType, including -1, changes nothing.
     */
    public void setChannelScheduleTimeData(List<SchedTimeData> data) {
        switch (curScheduleType) {
            case SettingItemId.DAY_NIGHT_SCHEDULE:
                curChannelInfo.getDayNightMode().setIrCutScheduleCloud(data);
                originalChannelInfo.getDayNightMode().setIrCutScheduleCloud(data);
                break;
            case SettingItemId.IR_CUT_SCHEDULE_CLOUD:
                curChannelInfo.setScheduleListCloud(data);
                originalChannelInfo.setScheduleListCloud(data);
                break;
            case SettingItemId.SCHEDULE_LIST_CLOUD:
                curChannelInfo.setScheduleListCloud(data);
                originalChannelInfo.setScheduleListCloud(data);
                break;
            case SettingItemId.IMAGE_SETTING_SCHEDULE:
                curChannelInfo.setImageSettingScheduleCloud(data);
                originalChannelInfo.setImageSettingScheduleCloud(data);
                break;
            case SettingItemId.WHITE_LIGHT_SCHEDULE:
                curChannelInfo.getFullColorMode().setWhiteLightScheduleCloud(data);
                originalChannelInfo.getFullColorMode().setWhiteLightScheduleCloud(data);
                break;
        }
    }

    /**
     * Applies one user edit to the current channel. For SettingItemId spinners, data is an Integer
     * position into the range list; for seek bars it is the Integer progress; for switches a
     * Boolean; for times a String; and for the two shared R.id ids it is the item itself. Only a
     * changed channel, field-angle switch, DIS switch, fusion or enhance regional rebuilds the
     * list and posts it through result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setItemData(int id, Object data, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, MutableLiveData<Boolean> schedule) {

        // 是否需要重新生成设置项
        boolean modified = false;

        // The schedule and area rows fall through the switch without changing data. schedule is
        // never written here, so opening a schedule page is left to the caller.
        switch (id) {
            // 通道
            case SettingItemId.CHANNEL:
                // Selecting the channel that is already shown does nothing. A different position
                // rebuilds the list, and that rebuild re-points curChannelInfo and its range and
                // baseline to the new channel.
                if (data instanceof Integer) {
                    if (curChPosition != ((Integer) data).intValue()) {
                        curChPosition = (Integer) data;
                        modified = true;
                    }
                }
                break;
            // 红外灯切换模式
            case SettingItemId.IR_CUT_MODE:
                // The position maps back to the raw value. For example, range items
                // ["AutoMode","ColorMode","TimeSchedule"] with data 2 store "TimeSchedule". The
                // list is not rebuilt, so the time rows appear at the next regeneration.
                String irCutMode = curChannelRangeInfo.getItems().getIrCutMode().getItems().get((Integer) data);
                curChannelInfo.setIrCutMode(irCutMode);
                break;
            // 延迟
            case SettingItemId.IR_CUT_DELAY:
                curChannelInfo.setIrCutDelay((Integer) data);
                break;
            // 图像设置
            case SettingItemId.IMAGE_SETTING:
                String imageSetting = curChannelRangeInfo.getItems().getImageSetting().getItems().get((Integer) data);
                curChannelInfo.setImageSetting(imageSetting);
                break;
            // 走廊模式
            case SettingItemId.CORRIDOR_MODE:
                String corridorMode = curChannelRangeInfo.getItems().getCorridorMode().getItems().get((Integer) data);
                curChannelInfo.setCorridorMode(corridorMode);
                break;
            // 开始时间
            case SettingItemId.START_TIME:
                // The value should keep the "HH:MM" shape, because genSettingItems splits the
                // stored time on a colon and reads both parts.
                curChannelInfo.setStartTime((String) data);
                break;
            // 结束时间
            case SettingItemId.END_TIME:
                curChannelInfo.setEndTime((String) data);
                break;
            // 角度/旋转
            case SettingItemId.ANGLE_ROTATION:
                String angleRotation = curChannelRangeInfo.getItems().getAngleRotation().getItems().get((Integer) data);
                curChannelInfo.setAngleRotation(angleRotation);
                break;
            // 红外灯模式
            case SettingItemId.IR_LED:
                String irLedMode = curChannelRangeInfo.getItems().getIrLed().getItems().get((Integer) data);
                curChannelInfo.setIrLed(irLedMode);
                break;
            case SettingItemId.LOW_BEAM_LIGHT:
                curChannelInfo.setLowBeamLight((Integer) data);
                break;
            case SettingItemId.HIGH_BEAM_LIGHT:
                curChannelInfo.setHighBeamLight((Integer) data);
                break;
            // 镜像模式
            case SettingItemId.MIRROR_MODE:
                String mirrorMode = curChannelRangeInfo.getItems().getMirrorMode().getItems().get((Integer) data);
                curChannelInfo.setMirrorMode(mirrorMode);
                break;
            // 背光模式-日光
            case SettingItemId.BACKLIGHT_DAYLIGHT:
                // Daylight and night cases write only to their own section and assume it exists,
                // which holds because the matching row is built only when that section is
                // non-null.
                String backlightDaylight = curChannelRangeInfo.getItems().getBackLight().getItems().get((Integer) data);
                curChannelInfo.getDaylight().setBackLight(backlightDaylight);
                break;
            // 背光模式-夜晚
            case SettingItemId.BACKLIGHT_NIGHT:
                String backlightNight = curChannelRangeInfo.getItems().getBackLight().getItems().get((Integer) data);
                curChannelInfo.getNight().setBackLight(backlightNight);
                break;
            // blc等级-日光
            case SettingItemId.BLC_LEVEL_DAYLIGHT:
                curChannelInfo.getDaylight().setBlcLevel((Integer) data);
                break;
            // blc等级-夜晚
            case SettingItemId.BLC_LEVEL_NIGHT:
                curChannelInfo.getNight().setBlcLevel((Integer) data);
                break;
            // 背光区域-日光
            case SettingItemId.BACKLIGHT_AREA_DAYLIGHT:
                String backlightAreaDaylight = curChannelRangeInfo.getItems().getBackLightArea().getItems().get((Integer) data);
                curChannelInfo.getDaylight().setBackLightArea(backlightAreaDaylight);
                break;
            // 背光区域-夜晚
            case SettingItemId.BACKLIGHT_AREA_NIGHT:
                String backlightAreaNight = curChannelRangeInfo.getItems().getBackLightArea().getItems().get((Integer) data);
                curChannelInfo.getNight().setBackLightArea(backlightAreaNight);
                break;
            // WDR系数-日光
            case SettingItemId.WDR_DAYLIGHT:
                curChannelInfo.getDaylight().setWdrCoefficeient((Integer) data);
                break;
            // WDR系数-夜晚
            case SettingItemId.WDR_NIGHT:
                curChannelInfo.getNight().setWdrCoefficeient((Integer) data);
                break;
            case SettingItemId.DWDR_DAYLIGHT:
                curChannelInfo.getDaylight().setDwdrCoefficeient((Integer) data);
                break;
            case SettingItemId.DWDR_NIGHT:
                curChannelInfo.getNight().setDwdrCoefficeient((Integer) data);
                break;
            // HLC强度-日光
            case SettingItemId.HLC_DAYLIGHT:
                curChannelInfo.getDaylight().setHlcStrength((Integer) data);
                break;
            // HLC强度-夜晚
            case SettingItemId.HLC_NIGHT:
                curChannelInfo.getNight().setHlcStrength((Integer) data);
                break;
            // 降噪-日光
            case SettingItemId.DENOISING_DAYLIGHT:
                String denoisingDaylight = curChannelRangeInfo.getItems().getDeNoising().getItems().get((Integer) data);
                curChannelInfo.getDaylight().setDeNoising(denoisingDaylight);
                break;
            // 降噪-夜晚
            case SettingItemId.DENOISING_NIGHT:
                String denoisingNight = curChannelRangeInfo.getItems().getDeNoising().getItems().get((Integer) data);
                curChannelInfo.getNight().setDeNoising(denoisingNight);
                break;
            // 降噪等级-日光
            case SettingItemId.DENOISING_LEVEL_DAYLIGHT:
                curChannelInfo.getDaylight().setDeNoisingLevel((Integer) data);
                break;
            // 降噪等级-夜晚
            case SettingItemId.DENOISING_LEVEL_NIGHT:
                curChannelInfo.getNight().setDeNoisingLevel((Integer) data);
                break;
            // 增益
            case SettingItemId.GAIN_INT_DAYLIGHT:
                curChannelInfo.getDaylight().setGainIntType((Integer) data);
                break;
            case SettingItemId.GAIN_INT_NIGHT:
                curChannelInfo.getNight().setGainIntType((Integer) data);
                break;
            // Unlike the other spinner cases, the gain string cases take the raw string straight
            // from data with no range lookup.
            case SettingItemId.GAIN_STRING_DAYLIGHT:
                curChannelInfo.getDaylight().setGainStringType((String) data);
                break;
            case SettingItemId.GAIN_STRING_NIGHT:
                curChannelInfo.getNight().setGainStringType((String) data);
                break;
            // 白平衡
            case SettingItemId.WHITE_BALANCE_DAYLIGHT:
                String whiteBalanceDaylight = curChannelRangeInfo.getItems().getWhiteBalance().getItems().get((Integer) data);
                curChannelInfo.getDaylight().setWhiteBalance(whiteBalanceDaylight);
                break;
            case SettingItemId.WHITE_BALANCE_NIGHT:
                String whiteBalanceNight = curChannelRangeInfo.getItems().getWhiteBalance().getItems().get((Integer) data);
                curChannelInfo.getNight().setWhiteBalance(whiteBalanceNight);
                break;
            case SettingItemId.RED_TUNING_DAYLIGHT:
                curChannelInfo.getDaylight().setRedTuning((Integer) data);
                break;
            case SettingItemId.RED_TUNING_NIGHT:
                curChannelInfo.getNight().setRedTuning((Integer) data);
                break;
            case SettingItemId.GREEN_TUNING_DAYLIGHT:
                curChannelInfo.getDaylight().setGreenTuning((Integer) data);
                break;
            case SettingItemId.GREEN_TUNING_NIGHT:
                curChannelInfo.getNight().setGreenTuning((Integer) data);
                break;
            case SettingItemId.BLUE_TUNING_DAYLIGHT:
                curChannelInfo.getDaylight().setBlueTuning((Integer) data);
                break;
            case SettingItemId.BLUE_TUNING_NIGHT:
                curChannelInfo.getNight().setBlueTuning((Integer) data);
                break;
            // 快门模式
            case SettingItemId.EXPOSURE_MODE_DAYLIGHT:
                curChannelInfo.getDaylight().setExposureMode(curChannelRangeInfo.getItems().getExposureMode().getItems().get((Integer) data));
                break;
            case SettingItemId.EXPOSURE_MODE_NIGHT:
                curChannelInfo.getNight().setExposureMode(curChannelRangeInfo.getItems().getExposureMode().getItems().get((Integer) data));
                break;
            // 快门值
            case SettingItemId.SHUTTER_LIMIT_DAYLIGHT:
                curChannelInfo.getDaylight().setShutterLimit(curChannelRangeInfo.getItems().getShutterLimit().getItems().get((Integer) data));
                break;
            case SettingItemId.SHUTTER_LIMIT_NIGHT:
                curChannelInfo.getNight().setShutterLimit(curChannelRangeInfo.getItems().getShutterLimit().getItems().get((Integer) data));
                break;
            case SettingItemId.WHITE_LIGHT:
                curChannelInfo.getFullColorMode().setWhiteLight(curChannelRangeInfo.getItems().getWhiteLight().getItems().get((Integer) data));
                break;
            case SettingItemId.LIGHT_DISTANCE:
                curChannelInfo.getFullColorMode().setLightDistance((Integer) data);
                break;
            case SettingItemId.FULL_COLOR_IMAGE_SENSITIVITY:
                // The full-colour sensitivity stores the Integer picked from the range list by
                // position; for example, options [1,2,3] and position 0 store 1.
                curChannelInfo.getFullColorMode().setImageSensitivity(curChannelRangeInfo.getItems().getImageSensitivity().getItems().get((Integer) data));
                break;
            case SettingItemId.IRIS_DAYLIGHT:
                curChannelInfo.getDaylight().setIris(curChannelRangeInfo.getItems().getIris().getItems().get((Integer) data));
                break;
            case SettingItemId.IRIS_NIGHT:
                curChannelInfo.getNight().setIris(curChannelRangeInfo.getItems().getIris().getItems().get((Integer) data));
                break;
            case SettingItemId.IRIS_MAX_DAYLIGHT:
                curChannelInfo.getDaylight().setIrisMax((Integer) data);
                break;
            case SettingItemId.IRIS_MAX_NIGHT:
                curChannelInfo.getNight().setIrisMax((Integer) data);
                break;
            case SettingItemId.IRIS_MIN_DAYLIGHT:
                curChannelInfo.getDaylight().setIrisMin((Integer) data);
                break;
            case SettingItemId.IRIS_MIN_NIGHT:
                curChannelInfo.getNight().setIrisMin((Integer) data);
                break;
            case SettingItemId.SHUTTER_MAX_DAYLIGHT:
                curChannelInfo.getDaylight().setShutterMax(curChannelRangeInfo.getItems().getShutterMax().getItems().get((Integer) data));
                break;
            case SettingItemId.SHUTTER_MAX_NIGHT:
                curChannelInfo.getNight().setShutterMax(curChannelRangeInfo.getItems().getShutterMax().getItems().get((Integer) data));
                break;
            case SettingItemId.SHUTTER_MIN_DAYLIGHT:
                curChannelInfo.getDaylight().setShutterMin(curChannelRangeInfo.getItems().getShutterMin().getItems().get((Integer) data));
                break;
            case SettingItemId.SHUTTER_MIN_NIGHT:
                curChannelInfo.getNight().setShutterMin(curChannelRangeInfo.getItems().getShutterMin().getItems().get((Integer) data));
                break;
            case SettingItemId.DEFOG_DAYLIGHT:
                curChannelInfo.getDaylight().setDefogMode(curChannelRangeInfo.getItems().getDefogMode().getItems().get((Integer) data));
                break;
            case SettingItemId.DEFOG_NIGHT:
                curChannelInfo.getNight().setDefogMode(curChannelRangeInfo.getItems().getDefogMode().getItems().get((Integer) data));
                break;
            case SettingItemId.DEFOGGING_LEVEL_DAYLIGHT:
                curChannelInfo.getDaylight().setDefoggingLevel((Integer) data);
                break;
            case SettingItemId.DEFOGGING_LEVEL_NIGHT:
                curChannelInfo.getNight().setDefoggingLevel((Integer) data);
                break;
            case SettingItemId.DISTORT_CORRECT_DAYLIGHT:
                curChannelInfo.getDaylight().setDistortCorrect(curChannelRangeInfo.getItems().getDistortCorrect().getItems().get((Integer) data));
                break;
            case SettingItemId.DISTORT_CORRECT_NIGHT:
                curChannelInfo.getNight().setDistortCorrect(curChannelRangeInfo.getItems().getDistortCorrect().getItems().get((Integer) data));
                break;
            case SettingItemId.DISTORT_CORRECT_MODE_DAYLIGHT:
                curChannelInfo.getDaylight().setDistortCorrectMode(curChannelRangeInfo.getItems().getDistortCorrectMode().getItems().get((Integer) data));
                break;
            case SettingItemId.DISTORT_CORRECT_MODE_NIGHT:
                curChannelInfo.getNight().setDistortCorrectMode(curChannelRangeInfo.getItems().getDistortCorrectMode().getItems().get((Integer) data));
                break;
            case SettingItemId.DISTORT_CORRECT_LEVEL_DAYLIGHT:
                curChannelInfo.getDaylight().setDistortCorrectLevel((Integer) data);
                break;
            case SettingItemId.DISTORT_CORRECT_LEVEL_NIGHT:
                curChannelInfo.getNight().setDistortCorrectLevel((Integer) data);
                break;
            case SettingItemId.DAY_NIGHT_IR_CUT_MODE:
                curChannelInfo.getDayNightMode().setIrCutMode(curChannelRangeInfo.getItems().getIrCutMode().getItems().get((Integer) data));
                break;
            case SettingItemId.DAY_NIGHT_IR_CUT_DELAY:
                curChannelInfo.getDayNightMode().setIrCutDelay((Integer) data);
                break;
            case SettingItemId.DAY_NIGHT_IR_LED:
                curChannelInfo.getDayNightMode().setIrLed(curChannelRangeInfo.getItems().getIrLed().getItems().get((Integer) data));
                break;
            case SettingItemId.DAY_NIGHT_LOW_BEAM:
                curChannelInfo.getDayNightMode().setLowBeamLight((Integer) data);
                break;
            case SettingItemId.DAY_NIGHT_HIGH_BEAM:
                curChannelInfo.getDayNightMode().setHighBeamLight((Integer) data);
                break;
            case SettingItemId.DAY_NIGHT_IMAGE_SENSITIVITY:
                curChannelInfo.getDayNightMode().setImageSensitivity((curChannelRangeInfo.getItems().getImageSensitivity().getItems().get((Integer) data)));
                break;
            // Tapping a schedule row only records which schedule is being edited. The getters and
            // setters above read curScheduleType to choose their lists until another schedule row
            // is tapped.
            case SettingItemId.IMAGE_SETTING_SCHEDULE:
                curScheduleType = id;
                break;
            case SettingItemId.FULL_COLOR_LOW_BEAM:
                curChannelInfo.getFullColorMode().setLowBeamLight((Integer) data);
                break;
            case SettingItemId.FULL_COLOR_HIGH_BEAM:
                curChannelInfo.getFullColorMode().setHighBeamLight((Integer) data);
                break;
            case SettingItemId.IMAGE_SENSITIVITY:
                curChannelInfo.setImageSensitivity(curChannelRangeInfo.getItems().getImageSensitivity().getItems().get((Integer) data));
                break;
            case SettingItemId.CAMERA_PARAM_MODE:
                String cameraParamMode = curChannelRangeInfo.getItems().getCameraParamMode().getItems().get((Integer) data);
                curChannelInfo.setCameraParamMode(cameraParamMode);
                break;
            // The current flag is compared with equals, so it must be non-null. That holds
            // whenever the switch was shown, because the switch is built only when the flag
            // exists. Only a real change rebuilds the list.
            case SettingItemId.FIELD_ANGLE_ENABLE:
                if (data instanceof Boolean) {
                    if (!curChannelInfo.getFieldangleEnable().equals((Boolean) data)) {
                        curChannelInfo.setFieldangleEnable((Boolean) data);
                        modified = true;
                    }
                }
                break;
            case SettingItemId.FIELD_ANGLE_LEVEL:
                curChannelInfo.setFieldangleLevel((Integer) data);
                break;
            case SettingItemId.MAX_ZOOM_RATIO:
                // The zoom ratio is stored as a String even though the range lists Integers;
                // genSettingItems compares the two using string form.
                curChannelInfo.setMaxZoomRatio(curChannelRangeInfo.getItems().getMaxZoomRatio().getItems().get((Integer) data).toString());
                break;
            case SettingItemId.AREA_SETTING:
                break;
            case SettingItemId.CORRIDOR_MODE_SWITCH:
                // Corridor mode switch and both mirroring switches ignore any data that is not a
                // Boolean and do not rebuild, because no other row depends on them.
                if (data instanceof Boolean) {
                    curChannelInfo.setCorridorModeSwitch((Boolean) data);
                }
                break;
            case SettingItemId.VERTICAL_MIRRORING:
                if (data instanceof Boolean) {
                    curChannelInfo.setVerticalMirroring((Boolean)data);
                }
                break;
            case SettingItemId.HORIZONTAL_MIRRORING:
                if (data instanceof Boolean) {
                    curChannelInfo.setHorizontalMirroring((Boolean) data);
                }
                break;
            case SettingItemId.DAY_NIGHT_SCHEDULE:
                curScheduleType = id;
                break;
            case SettingItemId.IR_CUT_SCHEDULE_CLOUD:
                curScheduleType = id;
                break;
            case SettingItemId.WHITE_LIGHT_SCHEDULE:
                curScheduleType = id;
                break;

            case SettingItemId.DIGITAL_IMAGE_STABILIZATION:
                if (data instanceof Boolean) {
                    // As with field angle, the equals call needs a non-null current flag, and only
                    // a real change rebuilds so the DIS level row follows the switch.
                    if (!curChannelInfo.getDigitalImageStabilization().equals((Boolean) data)) {
                        curChannelInfo.setDigitalImageStabilization((Boolean) data);
                        modified = true;
                    }
                }
                break;
            case SettingItemId.DIS_LEVEL:
                curChannelInfo.setDisLevel((Integer) data);
                break;
            case SettingItemId.SCHEDULE_LIST_CLOUD:
                curScheduleType = id;
                break;
            // Shared seek bars arrive as the SeekBarItem itself, and the field is chosen by
            // comparing its label with the same string resources genDayLightOrNightItem used. A
            // label that matches none of them is ignored. The progress LiveData value is stored as
            // is.
            case R.id.remote_setting_seekbar_item: {
                // 判断seekBar所属类型
                SeekBarItem seekBarItem = (SeekBarItem) data;
                String labelText = seekBarItem.getLabelText();
                if (StringUtils.getString(R.string.IDS_2D_NOISE_REDUCTION).equals(labelText)) {
                    curChannelInfo.setDeNoising2DLevel(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_3D_NOISE_REDUCTION).equals(labelText)){
                    curChannelInfo.setDeNoising3DLevel(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_DETAIL_ENHANCEMENT).equals(labelText)){
                    curChannelInfo.setEnhancementLevel(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_IMAGE_FUSION_RATIO).equals(labelText)){
                    curChannelInfo.setImagefusionLevel(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_EDGE_FUSION_RATIO).equals(labelText)){
                    curChannelInfo.setEdgefusionLevel(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_FUSION_DISTANCE).equals(labelText)){
                    curChannelInfo.setFusionDistance(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_HORIZONTAL_TRIM).equals(labelText)){
                    curChannelInfo.setHorizontalTrim(seekBarItem.getProgress().getValue());
                }else if (StringUtils.getString(R.string.IDS_VERTICAL_TRIM).equals(labelText)){
                    curChannelInfo.setVerticaTrim(seekBarItem.getProgress().getValue());
                }
                break;
            }
            // Shared spinners are resolved by label as well. Their items are the raw range values,
            // so the checked entry is the value to store. Fusion and enhance regional rebuild the
            // list because the fusion detail rows and the area-setting row depend on them.
            case R.id.remote_setting_spinner_item: {
                // 判断spinner所属类型
                SpinnerSettingItem seekBarItem = (SpinnerSettingItem) data;
                String labelText = seekBarItem.getLabelText();
                if (StringUtils.getString(R.string.IDS_FUSION).equals(labelText)) {
                    curChannelInfo.setFusion(seekBarItem.getItems().get(seekBarItem.getCheckedPosition().getValue()));
                    modified = true;
                }else if (StringUtils.getString(R.string.IDS_PALETTE).equals(labelText)){
                    curChannelInfo.setPalette(seekBarItem.getItems().get(seekBarItem.getCheckedPosition().getValue()));
                }else if (StringUtils.getString(R.string.IDS_ENHANCE_REGIONAL_IMAGE).equals(labelText)){
                    curChannelInfo.setEnhanceRegional(seekBarItem.getItems().get(seekBarItem.getCheckedPosition().getValue()));
                    modified = true;
                }
                break;
            }
            default:
                break;
        }

        // The rebuild runs genSettingItems again on the changed data, so dependent rows, checked
        // positions and the current-channel fields all reflect the edit.
        if (modified) {
            result.setValue(OperationResult.newIdleSucceed(genSettingItems()));
        }
    }

    /**
     * Only replaces the reference used by this repository; the channel map in data keeps its own
     * entry. The next genSettingItems reassigns the field from data and discards this value.
     */
    public void setCurChannelInfo(ImageControlBean.ChannelInfo channelInfo) {
        this.curChannelInfo = channelInfo;
    }

    /**
     * Position within the filtered channel keys, used to index keys in genSettingItems and
     * getCurChannel.
     */
    public int getCurChPosition() {
        return curChPosition;
    }

    /**
     * Builds the key list the same way genSettingItems does, so the position yields the same
     * channel key. It requires data to be loaded and the position to be within the remaining
     * channels.
     */
    public String getCurChannel(){
        List<String> keys = new ArrayList<>(data.getChannelInfo().keySet());
        String curChannel = keys.get(curChPosition);
        return curChannel;
    }

    /**
     * Returns the live entry inside data, so changes made through it are included in the next
     * save.
     */
    public ImageControlBean.ChannelInfo getCurChannelInfo() {
        return curChannelInfo;
    }

    /**
     * Range entry for the selected channel, valid after the last genSettingItems call.
     */
    public ImageControlRange.ChannelInfoObj getCurChannelRangeInfo() {
        return curChannelRangeInfo;
    }

    /**
     * Raw image-setting value of the current channel, such as "FullColorMode", not the localized
     * label shown in the spinner.
     */
    public String getImageSetting(){
        return curChannelInfo.getImageSetting();
    }

}
