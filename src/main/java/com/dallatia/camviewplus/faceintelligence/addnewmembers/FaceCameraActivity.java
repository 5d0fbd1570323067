/*
 * Lists the face groups of one device and the faces in each, built from two kinds of replies on
 * the shared face-parameter session. onCreate registers this activity as the data listener and
 * adds a status listener before starting the session, so the change to SUCCESS leads to
 * loadGroups. The group reply resets both maps and calls loadFaces for each group, and each face
 * reply adds names to its group and redraws. All map work runs on the UI thread. onDestroy undoes
 * the registrations only when onCreate got that far.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face library of the device named by "DevicePrimaryKey": the face-parameter session is opened
 * on the device's first channel; once it is up, the session's group strategy loads the groups,
 * then each group's faces, listed a group a line ("Family: Ann, Bob"). Leaving closes the session.
 */
public class FaceCameraActivity extends DialogBaseActivity implements HumanFaceParamCallback.DataCallback {
    private final FaceIntelligenceUtil face = FaceIntelligenceUtil.INSTANCE;
    /**
     * Keyed by group id in the order the group reply listed them, so show() prints groups in that
     * order.
     */
    private final Map<Integer, String> groups = new LinkedHashMap<>();
    /**
     * Face names per group id. Every key in groups gets a key here in the same loop, so faces.get
     * in show() never returns null.
     */
    private final Map<Integer, List<String>> faces = new LinkedHashMap<>();
    private TextView list;
    /**
     * The load is posted to the UI thread, where the replies are also handled. Each status change
     * that leaves the status at SUCCESS asks for the groups again.
     */
    private final Observable.OnPropertyChangedCallback sessionUp = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (FaceIntelligenceUtil.SUCCESS.equals(face.status.get())) {
                runOnUiThread(() -> face.getGroupInfoStrategy().loadGroups());
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_blank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        // With no such device or no channel there is no session to open. Finishing here leaves
        // list null, which onDestroy reads as nothing registered.
        if (device == null || device.getChannelList().isEmpty()) {
            finish();
            return;
        }
        list = new TextView(this);
        ((LinearLayout) findViewById(R.id.page_content)).addView(list);
        // Both listeners go in before the session starts, so the change to SUCCESS and the first
        // replies are not missed.
        face.addFaceParamDataCallBack(this);
        face.status.addOnPropertyChangedCallback(sessionUp);
        face.startHumanFaceParam(device.getChannelList().get(0), null);
    }

    @Override
    public void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {
        runOnUiThread(() -> {
            // A repeated group reply starts over and drops the names of the last round.
            groups.clear();
            faces.clear();
            if (callback != null && callback.getData() != null && callback.getData().getGroup() != null) {
                for (AIGetGroupConfigCallback.Group group : callback.getData().getGroup()) {
                    groups.put(group.getId(), group.getName());
                    // The empty list must exist before loadFaces is sent, because face replies for
                    // ids not in faces are dropped.
                    faces.put(group.getId(), new ArrayList<>());
                    face.getGroupInfoStrategy().loadFaces(group.getId());
                }
            }
            show();
        });
    }

    @Override
    public void aiGetAddedFacesCallback(AIGetAddedFacesCallback callback) {
        runOnUiThread(() -> {
            if (callback == null || callback.getData() == null || callback.getData().getFace() == null) {
                return;
            }
            for (AIGetAddedFacesCallback.Face added : callback.getData().getFace()) {
                // Faces of groups that were not in the last group reply are ignored.
                if (faces.containsKey(added.getGrpId())) {
                    faces.get(added.getGrpId()).add(added.getName());
                }
            }
            show();
        });
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> group : groups.entrySet()) {
            // With groups 1 Family and 2 Staff, and faces [Ann, Bob] and [], the text is "Family:
            // Ann, Bob", then a new line, then "Staff: " with nothing after it.
            text.append(text.length() == 0 ? "" : "\n").append(group.getValue()).append(": ")
                    .append(String.join(", ", faces.get(group.getKey())));
        }
        list.setText(text.toString());
    }

    @Override
    protected void onDestroy() {
        if (list != null) {
            face.status.removeOnPropertyChangedCallback(sessionUp);
            face.removeFaceParamCallbackParam(this);
            face.stopHumanFaceParam();
        }
        super.onDestroy();
    }
}
