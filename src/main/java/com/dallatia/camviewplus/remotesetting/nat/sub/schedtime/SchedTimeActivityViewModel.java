/*
 * Keeps the schedule-time lists of one remote device loaded, edited and saved for a settings
 * screen, switching between a single-schedule format, a per-channel map and a per-channel map
 * split into categories. Which format is used depends on page. Each load asks the device for the
 * page's data and its limits together, then keeps the data plus a deep-copied backup. The schedule
 * being edited is exposed through currentSchedTimeData, channel and category pickers move it in
 * and out of the loaded maps, and checkDataChange compares the data with its backup. setRsDevice
 * and setPage must be called before any load or save, because every request reads the device login
 * and the page URL.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedtime;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.CopyChannelUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlBean;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeCategoryChannelInfoData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeCategoryChannelInfoRange;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelInfoData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelInfoRange;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelRange;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;
import com.dallatia.network.dallatia.function.ImageControlApi;
import com.dallatia.network.dallatia.util.PageDataApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;

import rxfunctions.ResultConsumer;

public class SchedTimeActivityViewModel extends AndroidViewModel {
    /**
     * Chooses the load and save branch and supplies the URL prefix; "Get", "Range" and "Set" are
     * appended to it for each request.
     */
    private SchedTimeType page;

    private RSDevice rsDevice;

    /**
     * Index into the key order of the loaded channel map, not a channel number; it is rebuilt from
     * keySet each time it is read.
     */
    private int channelPos = 0;
    /**
     * Index into the category names in categorys; currentCategory keeps the chosen name so a
     * channel switch can pick the same category by name instead of by index.
     */
    private int categoryPos = 0;
    private String currentCategory = "";

    /**
     * In the map-based loads this holds the entry object from the loaded map itself, so in-place
     * edits to its scheduleList also change the map that is later saved.
     */
    private final MutableLiveData<SchedTimeChannelData> currentSchedTimeData = new MutableLiveData<>();
    /**
     * Limits for the schedule being edited; isCanAddSched reads maxSize from it.
     */
    private SchedTimeRange currentSchedTimeRange;

    private final MutableLiveData<List<String>> channelsLive = new MutableLiveData<>();
    private final MutableLiveData<List<String>> categorys = new MutableLiveData<>();

    private final MutableLiveData<Integer> editEvent = new SingleLiveEvent<>();

    private final MutableLiveData<RSDefine.State> loadingEvent = new SingleLiveEvent<>();
    private final MutableLiveData<RSDefine.State> savingEvent = new SingleLiveEvent<>();

    /**
     * The backups are deep copies taken after each load and successful save; checkDataChange
     * compares the live data against them.
     */
    private SchedTimeChannelData channelDataBackup;
    private SchedTimeChannelInfoData channelInfoData;
    private SchedTimeChannelInfoData channelInfoBackup;
    private SchedTimeChannelInfoRange channelInfoRange;

    private SchedTimeCategoryChannelInfoData categoryChannelInfoData;
    private SchedTimeCategoryChannelInfoData categoryChannelInfoBackup;
    private SchedTimeCategoryChannelInfoRange categoryChannelInfoRange;

    public SchedTimeActivityViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the Get and Range requests together; zip runs the combiner once both have answered,
     * and it succeeds only when both results are "success". LiveData inside the combiner is set
     * with postValue, which delivers later on the main thread, so reading currentSchedTimeData
     * right after this call can still return the old value.
     */
    private void loadSchedTimeSingleCh(boolean showTip) {

        Observable<ApiResponse<SchedTimeChannelData>> dataObservable = PageDataApi.getPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Get", SchedTimeChannelData.class);
        Observable<ApiResponse<SchedTimeChannelRange>> rangeObservable = PageDataApi.getPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Range", SchedTimeChannelRange.class);

        // DOING goes out before the requests start; the subscriber then maps the combiner's
        // boolean to SUCCESS or ERROR, and an error from either request also ends in ERROR.
        loadingEvent.setValue(RSDefine.State.DOING);
        Observable.zip(dataObservable, rangeObservable, (data, range) -> {
            if ("success".equals(data.getResult()) && "success".equals(range.getResult())) {
                currentSchedTimeRange = range.getData().scheduleList;
                currentSchedTimeData.postValue(data.getData());
                // The backup is a separate deep copy, so edits made to the posted object do not
                // reach it.
                channelDataBackup = DeepCopyUtils.copy(data.getData());
                if (showTip) {
                    ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                }
                return true;
            } else {
                return false;
            }
        }).subscribe(success -> loadingEvent.setValue(success ? RSDefine.State.SUCCESS : RSDefine.State.ERROR),
                throwable -> loadingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * Same paired Get/Range flow, for a map of schedules keyed by channel; the channel list comes
     * from the map's key order.
     */
    private void loadSchedTimeChannelInfo(boolean showTip) {

        Observable<ApiResponse<SchedTimeChannelInfoData>> dataObservable = PageDataApi.getPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Get", SchedTimeChannelInfoData.class);
        Observable<ApiResponse<SchedTimeChannelInfoRange>> rangeObservable = PageDataApi.getPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Range", SchedTimeChannelInfoRange.class);

        loadingEvent.setValue(RSDefine.State.DOING);
        Observable.zip(dataObservable, rangeObservable, (data, range) -> {
            if ("success".equals(data.getResult()) && "success".equals(range.getResult())) {
                channelInfoData = data.getData();
                channelInfoBackup = DeepCopyUtils.copy(channelInfoData);
                channelInfoRange = range.getData();
                List<String> chList = new ArrayList<>(channelInfoData.channelInfo.keySet());
                // Limits and schedule are both looked up by the key at channelPos; for example
                // keys ["1","2"] with channelPos 1 read the entries for "2".
                currentSchedTimeRange = channelInfoRange.channelInfo.items.get(chList.get(channelPos)).items.scheduleList;
                channelsLive.postValue(chList);
                currentSchedTimeData.postValue(channelInfoData.channelInfo.get(chList.get(channelPos)));
                if (showTip) {
                    ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                }
                return true;
            } else {
                return false;
            }
        }).subscribe(success -> loadingEvent.setValue(success ? RSDefine.State.SUCCESS : RSDefine.State.ERROR),
                throwable -> loadingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * Paired Get/Range flow for per-channel data split into categories; category names and limits
     * come from the first category item in the range of the selected channel.
     */
    private void loadSchedTimeChannelInfoWithCategory(boolean showTip) {

        Observable<ApiResponse<SchedTimeCategoryChannelInfoData>> dataObservable = PageDataApi.getPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Get", SchedTimeCategoryChannelInfoData.class);
        Observable<ApiResponse<SchedTimeCategoryChannelInfoRange>> rangeObservable = PageDataApi.getPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Range", SchedTimeCategoryChannelInfoRange.class);

        loadingEvent.setValue(RSDefine.State.DOING);
        Observable.zip(dataObservable, rangeObservable, (data, range) -> {
            if ("success".equals(data.getResult()) && "success".equals(range.getResult())) {
                categoryChannelInfoData = data.getData();
                categoryChannelInfoBackup = DeepCopyUtils.copy(categoryChannelInfoData);
                categoryChannelInfoRange = range.getData();
                List<String> chList = new ArrayList<>(categoryChannelInfoData.channelInfo.keySet());
                currentSchedTimeRange = categoryChannelInfoRange.channelInfo.channelsRangeMap.get(chList.get(channelPos)).items.category.items.get(0).scheduleList;
                List<String> categorys = categoryChannelInfoRange.channelInfo.channelsRangeMap.get(chList.get(channelPos)).items.category.items.get(0).scheduleType.items;
                channelsLive.postValue(chList);
                this.categorys.postValue(categorys);
                // A category index kept from an earlier channel can be past the end of this list;
                // for example categoryPos 2 with two names falls back to 0.
                if (categoryPos >= categorys.size()) categoryPos = 0;

                // The entry whose type equals the selected category name is shown; if none
                // matches, nothing is posted and the previous schedule stays.
                for (SchedTimeChannelData sched : categoryChannelInfoData.channelInfo.get(chList.get(channelPos)).categoryList) {
                    if (categorys.get(categoryPos).equals(sched.type)) {
                        currentSchedTimeData.postValue(sched);
                        break;
                    }
                }

                if (showTip) {
                    ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                }
                return true;
            } else {
                return false;
            }
        }).subscribe(success -> loadingEvent.setValue(success ? RSDefine.State.SUCCESS : RSDefine.State.ERROR),
                throwable -> loadingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * Reads range and data together but uses only the data: for the channel at channelPos it takes
     * the white-light schedule when full-colour mode exists, else the IR-cut schedule when
     * day/night mode exists, else scheduleListCloud, and fails when none of them exists. The list
     * is wrapped in a new SchedTimeChannelData with its own backup. The refresh toast is shown on
     * every success.
     */
    public void loadSchedTimeImageControlChannelInfo() {
        loadingEvent.setValue(RSDefine.State.DOING);
        Observable.zip(ImageControlApi.getPageRange(getApplication(), rsDevice.getApiLoginInfo()),
                ImageControlApi.getPageData(getApplication(), rsDevice.getApiLoginInfo()), (range, data) -> {
                    if ("success".equals(range.getResult()) && "success".equals(data.getResult())) {
                        List<SchedTimeData> schedTimeDataList = null;
                        ImageControlBean imageControlBean = data.getData();
                        List<String> chList = new ArrayList<>(imageControlBean.getChannelInfo().keySet());
                        String chNo = chList.get(channelPos);
                        ImageControlBean.ChannelInfo channelInfo = data.getData().getChannelInfo().get(chNo);
                        if (channelInfo == null) {
                            return false;
                        }
                        if (channelInfo.getFullColorMode() != null) {
                            schedTimeDataList = channelInfo.getFullColorMode().getWhiteLightScheduleCloud();
                        } else if (channelInfo.getDayNightMode() != null) {
                            schedTimeDataList = channelInfo.getDayNightMode().getIrCutScheduleCloud();
                        } else if (channelInfo.getScheduleListCloud() != null) {
                            schedTimeDataList = channelInfo.getScheduleListCloud();
                        } else {
                            return false;
                        }
                        SchedTimeChannelData schedTimeChannelData = new SchedTimeChannelData();
                        schedTimeChannelData.scheduleList = schedTimeDataList;
                        channelDataBackup = DeepCopyUtils.copy(schedTimeChannelData);
                        currentSchedTimeData.postValue(schedTimeChannelData);
                        ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                        return true;
                    } else {
                        return false;
                    }
                }).subscribe(success -> loadingEvent.setValue(success ? RSDefine.State.SUCCESS : RSDefine.State.ERROR),
                throwable -> loadingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * IMAGE_CONTROL loads only when showTip is true; with false, and for page values not listed,
     * nothing is requested and loadingEvent is not changed.
     */
    public void loadData(boolean showTip) {
        switch (page) {
            case DISARM:
            case EMAIL:
                loadSchedTimeSingleCh(showTip);
                break;
            case REC:
                loadSchedTimeChannelInfoWithCategory(showTip);
                break;
            case IMAGE_CONTROL:
                if (showTip) {
                    loadSchedTimeImageControlChannelInfo();
                }
                break;
        }
    }

    /**
     * Sends the schedule being edited; after a "success" result the backup is set to it, so
     * checkDataChange then returns false until the next edit.
     */
    private void saveSchedTimeSingleCh() {
        savingEvent.setValue(RSDefine.State.DOING);
        RequestWrapper<SchedTimeChannelData> req = new RequestWrapper<>();
        req.setData(currentSchedTimeData.getValue());
        PageDataApi.setPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Set", req, SchedTimeChannelData.class).subscribe(apiResponse -> {
            if ("success".equals(apiResponse.getResult())) {
                savingEvent.setValue(RSDefine.State.SUCCESS);
                channelDataBackup = DeepCopyUtils.copy(currentSchedTimeData.getValue());
            } else {
                savingEvent.setValue(RSDefine.State.ERROR);
            }
        }, throwable -> savingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * Sends the whole per-channel map, which already holds in-place edits to the shown entry, and
     * refreshes its backup on success.
     */
    public void saveSchedTimeChannelInfo() {
        savingEvent.setValue(RSDefine.State.DOING);
        RequestWrapper<SchedTimeChannelInfoData> req = new RequestWrapper<>();
        req.setData(channelInfoData);
        PageDataApi.setPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Set", req, SchedTimeChannelInfoData.class).subscribe(apiResponse -> {
            if ("success".equals(apiResponse.getResult())) {
                savingEvent.setValue(RSDefine.State.SUCCESS);
                channelInfoBackup = DeepCopyUtils.copy(channelInfoData);
            } else {
                savingEvent.setValue(RSDefine.State.ERROR);
            }
        }, throwable -> savingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * Sends the whole category map with every channel and category, and refreshes its backup on
     * success.
     */
    public void saveSchedTimeChannelInfoWithCategory() {
        savingEvent.setValue(RSDefine.State.DOING);
        RequestWrapper<SchedTimeCategoryChannelInfoData> req = new RequestWrapper<>();
        req.setData(categoryChannelInfoData);
        PageDataApi.setPageData(getApplication(), rsDevice.getApiLoginInfo(), page.getUrl() + "Set", req, SchedTimeCategoryChannelInfoData.class).subscribe(apiResponse -> {
            if ("success".equals(apiResponse.getResult())) {
                savingEvent.setValue(RSDefine.State.SUCCESS);
                categoryChannelInfoBackup = DeepCopyUtils.copy(categoryChannelInfoData);
            } else {
                savingEvent.setValue(RSDefine.State.ERROR);
            }
        }, throwable -> savingEvent.setValue(RSDefine.State.ERROR));
    }

    /**
     * Read-modify-write: it first fetches the device's current image-control settings, then puts
     * the edited schedule into the same slot the load chose (white light, else IR cut, else
     * scheduleListCloud), and sends the whole settings object back. If none of those slots exists,
     * the settings are sent back unchanged. Each failing step sets ERROR and stops there.
     */
    public void saveImageControlSchedTimeChannelInfo() {
        savingEvent.setValue(RSDefine.State.DOING);
        ImageControlApi.getPageData(getApplication(), rsDevice.getApiLoginInfo()).subscribe(apiResponse -> {
            if ("success".equals(apiResponse.getResult()) && apiResponse.getData() != null) {
                ImageControlBean imageControlBean = apiResponse.getData();
                // Without a schedule to send, the save ends in ERROR.
                if (currentSchedTimeData.getValue() == null || currentSchedTimeData.getValue().scheduleList == null) {
                    savingEvent.setValue(RSDefine.State.ERROR);
                    return;
                }

                List<String> chList = new ArrayList<>(imageControlBean.getChannelInfo().keySet());
                String chNo;
                ImageControlBean.ChannelInfo channelInfo;
                // A channelPos past the device's current channel count throws here, and the save
                // ends in ERROR instead of crashing the subscriber.
                try {
                    chNo = chList.get(channelPos);
                    channelInfo = imageControlBean.getChannelInfo().get(chNo);
                } catch (Exception err) {
                    savingEvent.setValue(RSDefine.State.ERROR);
                    return;
                }
                if (channelInfo == null) {
                    savingEvent.setValue(RSDefine.State.ERROR);
                    return;
                }
                if (channelInfo.getFullColorMode() != null) {
                    channelInfo.getFullColorMode().setWhiteLightScheduleCloud(currentSchedTimeData.getValue().scheduleList);
                } else if (channelInfo.getDayNightMode() != null) {
                    channelInfo.getDayNightMode().setIrCutScheduleCloud(currentSchedTimeData.getValue().scheduleList);
                } else if (channelInfo.getScheduleListCloud() != null) {
                    channelInfo.setScheduleListCloud(currentSchedTimeData.getValue().scheduleList);
                }

                ImageControlApi.setPageData(getApplication(), rsDevice.getApiLoginInfo(), imageControlBean).subscribe(result -> {
                    if ("success".equals(result.getResult())) {
                        savingEvent.setValue(RSDefine.State.SUCCESS);
                        // The backup is refreshed only after the second request succeeds.
                        channelDataBackup = DeepCopyUtils.copy(currentSchedTimeData.getValue());
                    } else {
                        savingEvent.setValue(RSDefine.State.ERROR);
                    }
                }, throwable -> savingEvent.setValue(RSDefine.State.ERROR));
            } else {
                savingEvent.setValue(RSDefine.State.ERROR);
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                savingEvent.setValue(RSDefine.State.ERROR);
            }
        });
    }

    /**
     * REC is saved as category data, to match how loadData loads it.
     */
    public void saveData() {
        switch (page) {
            case DISARM:
            case EMAIL:
                saveSchedTimeSingleCh();
                break;
            case REC:
                saveSchedTimeChannelInfoWithCategory();
                break;
            case IMAGE_CONTROL:
                saveImageControlSchedTimeChannelInfo();
                break;
        }
    }

    public RSDevice getRsDevice() {
        return rsDevice;
    }

    public void setRsDevice(RSDevice rsDevice) {
        this.rsDevice = rsDevice;
    }

    public void setPage(SchedTimeType page) {
        this.page = page;
    }

    public SchedTimeType getPage() {
        return page;
    }

    public LiveData<SchedTimeChannelData> getCurrentSchedTimeDataLive() {
        return currentSchedTimeData;
    }

    public LiveData<Integer> getEditEvent() {
        return editEvent;
    }

    /**
     * Passes the edit mode to whoever observes getEditEvent.
     */
    public void switchEditPage(int editMode) {
        editEvent.setValue(editMode);
    }

    /**
     * Writes the edits back into the channel being left, then shows the new channel's entry, and
     * only then moves channelPos. The write-back reads the old channelPos, so it must come before
     * the update. Nothing happens when no channel list is loaded or the position is unchanged.
     */
    public void switchChannel(int newChannelPos) {
        List<String> chList = channelsLive.getValue();
        if (chList == null || chList.size() == 0 || newChannelPos == channelPos) return;

        List<String> oldChannelList = new ArrayList<>(categoryChannelInfoData.channelInfo.keySet());

        if (channelInfoData != null) {
            // A deep copy is stored so the map entry no longer shares state with the object that
            // currentSchedTimeData is about to replace.
            channelInfoData.channelInfo.put(chList.get(channelPos), DeepCopyUtils.copy(currentSchedTimeData.getValue()));
        }
        else if (categoryChannelInfoData != null) {
            // category types are taken from the range of the channel being left
            List<String> categoryList = categoryChannelInfoRange.channelInfo.channelsRangeMap.get(oldChannelList.get(channelPos)).items.category.items.get(0).scheduleType.items;
            List<SchedTimeChannelData> list = categoryChannelInfoData.channelInfo.get(chList.get(channelPos)).categoryList;
            // categoryPos is worked out from the old channel's category names, and it picks
            // which entry of the old channel receives the edits.
            if (categoryList.contains(currentCategory)) {
                categoryPos = categoryList.indexOf(currentCategory);
            }
            else {
                categoryPos = 0;
            }
            // Only the scheduleList of the matching category entry is replaced; the entry's other
            // fields stay.
            for (SchedTimeChannelData sched : list) {
                if (categoryList.get(categoryPos).equals(sched.type)) {
                    sched.scheduleList = DeepCopyUtils.copy(currentSchedTimeData.getValue().scheduleList);
                    break;
                }
            }
        }

        if (channelInfoData != null) {
            SchedTimeChannelData channelData = channelInfoData.channelInfo.get(chList.get(newChannelPos));
            currentSchedTimeData.setValue(channelData);
        }
        else if (categoryChannelInfoData != null) {
            // The same category name is kept across channels when the new channel has it; for
            // example current "B" with new names ["B","C"] gives categoryPos 0, and with ["C"] it
            // falls back to 0.
            List<String> categoryList = categoryChannelInfoRange.channelInfo.channelsRangeMap.get(oldChannelList.get(newChannelPos)).items.category.items.get(0).scheduleType.items;
            categorys.postValue(categoryList);
            if (categoryList.contains(currentCategory)) {
                categoryPos = categoryList.indexOf(currentCategory);
            }
            else {
                categoryPos = 0;
            }
            List<SchedTimeChannelData> channelDataList = categoryChannelInfoData.channelInfo.get(chList.get(newChannelPos)).categoryList;
            // If no entry matches the chosen name, currentSchedTimeData keeps the old channel's
            // entry while channelPos still moves.
            for (SchedTimeChannelData sc : channelDataList) {
                if (categoryList.get(categoryPos).equals(sc.type)) {
                    currentSchedTimeData.setValue(sc);
                    break;
                }
            }
        }

        channelPos = newChannelPos;
    }

    /**
     * Needs the category data, categorys and channelsLive loaded. It stores a copy of the edited
     * schedule back under the old category and shows the new one. Positions are looked up by type
     * name, because the order of categorys and of the channel's categoryList can differ.
     */
    public void switchCategory(int newCategoryPos) {
        if (categoryChannelInfoData == null) return;

        String oldCategory = categorys.getValue().get(categoryPos);
        String newCategory = categorys.getValue().get(newCategoryPos);
        currentCategory = newCategory;

        List<SchedTimeChannelData> list = categoryChannelInfoData.channelInfo.get(channelsLive.getValue().get(channelPos)).categoryList;
        int oldCategoryPos = 0;
        int newcategoryPos = 0;
        // A name that no entry carries leaves its index at 0; for example names ["A","B"] with
        // entry types ["B","A"] switching A to B writes to list index 1 and shows index 0.
        for (int i = 0; i < list.size(); i++) {
            if (oldCategory.equals(list.get(i).type)) {
                oldCategoryPos = i;
            }
            if (newCategory.equals(list.get(i).type)) {
                newcategoryPos = i;
            }
        }

        // The new category's entry is shown as the list object itself, so the next edits change it
        // in place.
        list.set(oldCategoryPos, DeepCopyUtils.copy(currentSchedTimeData.getValue()));
        currentSchedTimeData.setValue(list.get(newcategoryPos));

        categoryPos = newCategoryPos;
    }

    public LiveData<List<String>> getChannelsLive() {
        return channelsLive;
    }

    public MutableLiveData<List<String>> getCategorys() {
        return categorys;
    }

    public int getChannelPos() {
        return channelPos;
    }

    public int getCateGoryPos() {
        return categoryPos;
    }

    /**
     * Only moves the index used by the next load; the data shown is not switched.
     */
    public void setChannelPos(int channelPos) {
        this.channelPos = channelPos;
    }

    public LiveData<RSDefine.State> getLoadingEvent() {
        return loadingEvent;
    }

    public LiveData<RSDefine.State> getSavingEvent() {
        return savingEvent;
    }

    public SchedTimeRange getCurrentSchedTimeRange() {
        return currentSchedTimeRange;
    }

    /**
     * True while the schedule count is below the range's maxSize; for example 3 entries with
     * maxSize 4 allows one more. Needs both a loaded schedule and a loaded range.
     */
    public boolean isCanAddSched() {
        return currentSchedTimeData.getValue().scheduleList.size() < currentSchedTimeRange.maxSize;
    }

    /**
     * A position inside the list replaces that entry; any other value, such as -1 or the list
     * size, appends. setValue is called again with the same object so observers are notified of
     * the change.
     */
    public void updateSchedTimeData(int position, SchedTimeData schedTimeData) {
        SchedTimeChannelData schedTimeChannelData = currentSchedTimeData.getValue();
        if (schedTimeChannelData != null) {
            if (position >= 0 && position < schedTimeChannelData.scheduleList.size()) {
                schedTimeChannelData.scheduleList.set(position, schedTimeData);
            } else {
                schedTimeChannelData.scheduleList.add(schedTimeData);
            }
            currentSchedTimeData.setValue(schedTimeChannelData);
        }
    }

    /**
     * For a schedule supplied by the caller instead of loaded; the backup is taken first, so
     * checkDataChange starts at false.
     */
    public void setExternalData(SchedTimeChannelData schedTimeChannelData, SchedTimeRange range) {
        channelDataBackup = DeepCopyUtils.copy(schedTimeChannelData);
        currentSchedTimeData.setValue(schedTimeChannelData);
        currentSchedTimeRange = range;
    }

    /**
     * Picks what to compare in a fixed order: the per-channel map, then the category map, then the
     * single schedule's backup. NONE never reports a change, and the checks rely on the beans'
     * equals.
     */
    public boolean checkDataChange() {
        if (page == SchedTimeType.NONE) {
            return false;
        }
        if (channelInfoData != null) {
            return !channelInfoData.equals(channelInfoBackup);
        }
        if (categoryChannelInfoData != null) {
            return !categoryChannelInfoData.equals(categoryChannelInfoBackup);
        }
        if (channelDataBackup != null) {
            return !channelDataBackup.equals(currentSchedTimeData.getValue());
        }

        return false;
    }

    /**
     * Returns null unless a per-channel map is loaded and passes MapUtils.isNotEmpty. The cast
     * requires CopyChannelUtils to return an ArrayList.
     */
    public ArrayList<String> getSupportCopyChannel() {
        // The per-channel branch passes the copy group of the schedule being edited; the category
        // branch passes the copy group of the channel entry at channelPos.
        if (channelInfoData != null && MapUtils.isNotEmpty(channelInfoData.channelInfo)) {
            return (ArrayList<String>) CopyChannelUtils.getSupportCopyChannelList(rsDevice, currentSchedTimeData.getValue().copyCh, channelsLive.getValue(), channelInfoData.channelInfo, data -> data.copyCh);
        } else if (categoryChannelInfoData != null && MapUtils.isNotEmpty(categoryChannelInfoData.channelInfo)) {
            return (ArrayList<String>) CopyChannelUtils.getSupportCopyChannelList(rsDevice, categoryChannelInfoData.channelInfo.get(channelsLive.getValue().get(channelPos)).copyCh, channelsLive.getValue(), categoryChannelInfoData.channelInfo, data -> data.copyCh);
        } else {
            return null;
        }
    }

    /**
     * Copies the source channel's schedules to each selected channel whose non-null copyCh equals
     * the source's; the source itself and unknown channels are skipped. For example source "1" in
     * group "A" with targets "2" (A) and "3" (B) updates only "2". Deep copies keep targets from
     * sharing the source's lists.
     */
    public void copy(String selectChannel, List<String> selectList) {
         if (channelInfoData != null) {
             SchedTimeChannelData data = channelInfoData.channelInfo.get(selectChannel);
             if (data==null) return;
             for (String ch : selectList) {
                 if (selectChannel.equals(ch)) continue;
                 SchedTimeChannelData copyData = channelInfoData.channelInfo.get(ch);
                 if (copyData==null) continue;
                 if (data.copyCh != null && data.copyCh.equals(copyData.copyCh)) {
                     List<SchedTimeData> copySched = DeepCopyUtils.copy(data.scheduleList);
                     copyData.scheduleList = copySched;
                 }
             }

             // The shown schedule is fetched from the map again because the current channel may
             // have been one of the targets.
             currentSchedTimeData.setValue(channelInfoData.channelInfo.get(channelsLive.getValue().get(channelPos)));
         }
         else if (categoryChannelInfoData != null) {
             SchedTimeCategoryChannelInfoData.SchedTimeCategoryChannelData data = categoryChannelInfoData.channelInfo.get(selectChannel);
             if (data==null) return;
             for (String ch : selectList) {
                 if (selectChannel.equals(ch)) continue;
                 SchedTimeCategoryChannelInfoData.SchedTimeCategoryChannelData copyData = categoryChannelInfoData.channelInfo.get(ch);
                 if (copyData==null) continue;
                 if (data.copyCh != null && data.copyCh.equals(copyData.copyCh)) {
                     // The whole category list is replaced, so every category of the target takes
                     // the source's schedules.
                     List<SchedTimeChannelData> copyCategory = DeepCopyUtils.copy(data.categoryList);
                     copyData.categoryList = copyCategory;
                 }
             }

             // The current channel's entry for the selected category is shown again; if no type
             // matches, the previous object stays.
             List<SchedTimeChannelData> list = categoryChannelInfoData.channelInfo.get(channelsLive.getValue().get(channelPos)).categoryList;
             for (SchedTimeChannelData sc : list) {
                 if (categorys.getValue().get(categoryPos).equals(sc.type)) {
                     currentSchedTimeData.setValue(sc);
                     break;
                 }
             }
         }
    }

    /**
     * A device whose category range reports channelMax 1 has no copy targets; otherwise copying
     * depends on getSupportCopyChannel returning a non-empty list, and a null list counts as
     * empty.
     */
    public boolean isSupportCopy() {
        if (categoryChannelInfoRange != null) {
            if (categoryChannelInfoRange.channelMax != null && categoryChannelInfoRange.channelMax == 1) {
                return false;
            }
        }
        return CollectionUtils.isNotEmpty(getSupportCopyChannel());
    }
}
