/*
 * Loads the Range and Get documents together, keeps their bodies as the inherited range and data,
 * and deep-copies data as the saved snapshot. From them it picks the usable channels.
 * genSettingItems then builds rows for the selected channel and records each row's value name in
 * keys, so a row id maps back to its name. setItemData writes edits straight into the JSON held in
 * data, or rebuilds the rows on a channel switch. saveData posts the whole data object to the Set
 * path and moves the snapshot on success.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.ai;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/**
 * An AI or thermal page of the device, by the paths it is handed: the Range document gives per
 * channel what each value may take ("channel_info" → "items" → channel → "items"), the Get
 * document gives per channel the values ("channel_info" → channel). The current channel's values
 * are shown as rows: a switch for a flag, a slider for a number within its min and max, a spinner
 * for a choice from its list (and a channel picker when there are several channels). Edits go into
 * the values, which Set sends back.
 */
public class AiRemoteSettingRepository extends BaseSettingRepository<JsonObject, JsonObject> {
    /** The channel picker's id; a value's row has its index in {@link #keys}, plus one. */
    private static final int CHANNEL = 0;
    /**
     * The paths of the Range, Get and Set requests, passed unchanged to PageDataApi.call.
     */
    private final String rangeApi;
    private final String getApi;
    private final String setApi;
    /** The channels the device gives values and a range for (not those answering a reason). */
    private final List<String> channels = new ArrayList<>();
    /** The names of the values shown, in the order of their rows. */
    private final List<String> keys = new ArrayList<>();
    /**
     * Position in channels of the channel shown; clamped after each load and set by the picker.
     */
    private int channelIndex;

    public AiRemoteSettingRepository(Context context, RSDevice device, String rangeApi, String getApi, String setApi) {
        super(context, device);
        this.rangeApi = rangeApi;
        this.getApi = getApi;
        this.setApi = setApi;
    }

    /**
     * Returns null when the parent is null, the name is absent, or the child is not an object, so
     * chained lookups stop at the first gap instead of throwing.
     */
    private static JsonObject object(JsonObject parent, String name) {
        JsonElement child = parent == null ? null : parent.get(name);
        return child instanceof JsonObject ? (JsonObject) child : null;
    }

    /**
     * Returns the live object inside data, so writes to it change data itself; this is how edits
     * reach saveData.
     */
    private JsonObject values(String channel) {
        return object(object(data, "channel_info"), channel);
    }

    /**
     * Reads range.channel_info.items.<channel>.items, or null if any level is missing.
     */
    private JsonObject limits(String channel) {
        return object(object(object(object(range, "channel_info"), "items"), channel), "items");
    }

    @Override
    protected List<BaseSettingItem<?>> genSettingItems() {
        List<BaseSettingItem<?>> rows = new ArrayList<>();
        // Rebuilt with the rows, so index i always names the row with id i+1.
        keys.clear();
        if (channels.isEmpty()) {
            return rows;
        }
        // With one channel no picker is shown, yet value rows still start at id 1.
        if (channels.size() > 1) {
            SpinnerSettingItem picker = new SpinnerSettingItem(CHANNEL, context.getString(R.string.IDS_CHANNEL));
            picker.setItems(new ArrayList<>(channels));
            picker.getCheckedPosition().setValue(channelIndex);
            rows.add(picker);
        }
        String channel = channels.get(channelIndex);
        JsonObject values = values(channel);
        // Rows follow the range document's key order; limits is non-null here because a load keeps
        // only channels that have limits.
        for (Map.Entry<String, JsonElement> entry : limits(channel).entrySet()) {
            JsonElement value = values.get(entry.getKey());
            // Skips values that are missing, objects or arrays, and limits that are not objects.
            if (!(value instanceof JsonPrimitive) || !(entry.getValue() instanceof JsonObject)) {
                continue;
            }
            JsonPrimitive primitive = (JsonPrimitive) value;
            JsonObject limit = (JsonObject) entry.getValue();
            // Example: with two value rows already made, keys has size 2, so this row gets id 3
            // and its name lands at index 2.
            int id = keys.size() + 1;
            // Checks run in order: a boolean becomes a switch even if its limit lists items, and a
            // choices list wins over min/max.
            if (primitive.isBoolean()) {
                SwitchItem row = new SwitchItem(id, entry.getKey());
                row.getLabelValue().setValue(primitive.getAsBoolean());
                rows.add(row);
            } else if (limit.get("items") instanceof JsonArray) {
                List<String> choices = new ArrayList<>();
                for (JsonElement choice : limit.getAsJsonArray("items")) {
                    choices.add(choice.getAsString());
                }
                SpinnerSettingItem row = new SpinnerSettingItem(id, entry.getKey());
                row.setItems(choices);
                // indexOf gives -1 when the current value is not among the choices.
                row.getCheckedPosition().setValue(choices.indexOf(primitive.getAsString()));
                rows.add(row);
            } else if (primitive.isNumber() && limit.has("min") && limit.has("max")) {
                SeekBarItem<Integer> row = new SeekBarItem<>(id, entry.getKey());
                // getAsInt truncates a fractional value, e.g. 2.5 shows as 2.
                row.setSeekParams(limit.get("min").getAsInt(), limit.get("max").getAsInt(), primitive.getAsInt());
                rows.add(row);
            } else {
                // Such a value gets neither a row nor a key, keeping keys aligned with row ids.
                continue;
            }
            keys.add(entry.getKey());
        }
        return rows;
    }

    private Observable<ApiResponse<JsonObject>> read(String path) {
        return PageDataApi.call(device.getApiLoginInfo(), path, new RequestWrapper<>(), JsonObject.class);
    }

    @Override
    public void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, boolean isRefresh) {
        // zip waits for both answers and pairs them; a failure of either request goes to the error
        // consumer.
        disposables.add(Observable.zip(read(rangeApi), read(getApi), (rangeAnswer, dataAnswer) -> {
            if (!"success".equals(rangeAnswer.getResult()) || !"success".equals(dataAnswer.getResult())
                    || rangeAnswer.getData() == null || dataAnswer.getData() == null) {
                // The reason reported is the Range answer's result when that answer failed or had
                // no body, else the Get answer's.
                return OperationResult.<List<BaseSettingItem<?>>>newIdleFail(!"success".equals(rangeAnswer.getResult())
                        || rangeAnswer.getData() == null ? rangeAnswer.getResult() : dataAnswer.getResult());
            }
            range = rangeAnswer.getData();
            data = dataAnswer.getData();
            // A deep copy, so later edits to data leave the snapshot as loaded.
            originalData = data.deepCopy();
            channels.clear();
            JsonObject info = object(data, "channel_info");
            for (String channel : info == null ? new ArrayList<String>() : info.keySet()) {
                // A channel answering a reason, or lacking values or limits, is left out.
                if (values(channel) != null && !values(channel).has("reason") && limits(channel) != null) {
                    channels.add(channel);
                }
            }
            // Keeps the selection across refreshes: with 3 channels an index of 5 becomes 2; with
            // none, min gives -1 and max lifts it to 0.
            channelIndex = Math.max(0, Math.min(channelIndex, channels.size() - 1));
            return OperationResult.newIdleSucceed(genSettingItems());
        }).subscribe(result::setValue, e -> result.setValue(OperationResult.newIdleFail(e.getMessage()))));
    }

    @Override
    public void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> result) {
        // Nothing has loaded yet, so there is nothing to send.
        if (data == null) {
            result.setValue(OperationResult.newSaveFail());
            return;
        }
        RequestWrapper<JsonObject> request = new RequestWrapper<>();
        // The request carries the whole data tree, every channel, not only the one shown.
        request.setData(data);
        disposables.add(PageDataApi.call(device.getApiLoginInfo(), setApi, request, ResponseData.class).subscribe(answer -> {
            if ("success".equals(answer.getResult())) {
                // The snapshot moves to the saved state only when the device answers success.
                originalData = data.deepCopy();
                result.setValue(OperationResult.newSaveSucceed());
            } else {
                result.setValue(OperationResult.newSaveFail(answer.getErrorCode()));
            }
        }, e -> result.setValue(OperationResult.newSaveFail())));
    }

    @Override
    public void setItemData(int itemId, Object value, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, MutableLiveData<Boolean> event) {
        // The picker's value is its checked position; rows and keys are rebuilt for the new
        // channel.
        if (itemId == CHANNEL) {
            channelIndex = (Integer) value;
            result.setValue(OperationResult.newIdleSucceed(genSettingItems()));
            return;
        }
        String channel = channels.get(channelIndex);
        // Row id n names keys[n-1], as assigned in genSettingItems.
        String key = keys.get(itemId - 1);
        // Null when the value's limit has no items member.
        JsonElement choices = limits(channel).getAsJsonObject(key).get("items");
        if (value instanceof Boolean) {
            values(channel).addProperty(key, (Boolean) value);
        } else if (choices instanceof JsonArray) {
            // A position outside the list, such as -1 for an unlisted value, leaves the value as
            // it was.
            if ((Integer) value >= 0 && (Integer) value < ((JsonArray) choices).size()) {
                values(channel).add(key, ((JsonArray) choices).get((Integer) value));
            }
        } else {
            // Any other value is taken as a slider's Integer progress.
            values(channel).addProperty(key, (Integer) value);
        }
    }

    /** The page offers no copy row. */
    @Override
    public void copy(String source, List<String> targets, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result) {
    }
}
