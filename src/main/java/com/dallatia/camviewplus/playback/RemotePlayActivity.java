/*
 * Lists one channel's recordings for a day and plays them. start packs the device key, channel
 * number, play time and record type into extras. onCreate finds the channel, builds the page in
 * code (viewer, status line, scrolling row list) and starts a search over the whole day; for an
 * alarm it also starts playback at once. Search answers come to record_search_callback, which adds
 * a tappable row per record that calls play. onDestroy stops the search and the playback.
 */
package com.dallatia.camviewplus.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;

import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FacePlaybackInfo;
import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FaceVideoViewer;
import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FaceVideoViewerViewModel;
import com.dallatia.camviewplus.functions.PlaybackSearch;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.sdkwrapper.callback.PlaybackCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The playback page of a channel: the day's records of the channel, searched on the device, one row
 * each; a tap plays the record in the page's viewer. Opened for an alarm, it shows the alarm's day
 * and record type and plays from the alarm's playback time.
 */
public class RemotePlayActivity extends AppCompatActivity implements PlaybackCallback {
    /**
     * Made with the activity, so it is never null in onDestroy, even when onCreate returned early.
     */
    private final PlaybackSearch search = new PlaybackSearch();
    /**
     * Stays null when onCreate finishes early; onDestroy checks for that.
     */
    private FaceVideoViewerViewModel player;
    private RSChannel channel;
    private LinearLayout records;
    /**
     * Shows the player's messages, the playing time and search errors in turn.
     */
    private TextView state;

    /**
     * Opens the page for the channel: today and all record types, or (playTime >= 0) an alarm's day
     * and record type.
     */
    public static void start(Context context, RSChannel channel, long playTime, int recordType) {
        // The cast stores the key as a long, which getLongExtra in onCreate needs; an int extra
        // would read back as the default -1.
        context.startActivity(new Intent(context, RemotePlayActivity.class)
                .putExtra("DevicePrimaryKey", (long) channel.getmDevice().getModel().getPrimaryKey())
                .putExtra("ChannelNO", channel.getModel().getChannelNO())
                .putExtra("PlayTime", playTime).putExtra("RecordType", recordType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        channel = device == null ? null : device.getChannelByNo(getIntent().getIntExtra("ChannelNO", 0));
        // With no device or no channel the page closes before any view or player is made.
        if (channel == null) {
            finish();
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        FaceVideoViewer viewer = new FaceVideoViewer(this);
        // A 16:9 viewer across the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px
        // (integer division drops the .5).
        page.addView(viewer, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 9 / 16);
        state = new TextView(this);
        page.addView(state);
        ScrollView scroll = new ScrollView(this);
        records = new LinearLayout(this);
        records.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(records);
        page.addView(scroll);
        setContentView(page);
        setTitle(channel.devchnNameObservable.get());

        player = new FaceVideoViewerViewModel(this, viewer);
        player.setSelected(true);
        // A message of the player (no video, offline, ended) is shown in place of the time.
        player.obserPlayStatues.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                state.setText(player.obserPlayStatues.get());
            }
        });
        long playTime = getIntent().getLongExtra("PlayTime", -1);
        // The first ten characters are the date part of TimeUtils' default yyyy-MM-dd HH:mm:ss
        // pattern; with no play time (-1) today is used.
        String day = TimeUtils.millis2String(playTime < 0 ? System.currentTimeMillis() : playTime).substring(0, 10);
        // An unknown alarm type gives -1, every bit: all record types.
        search.startSearch(channel, day + " 00:00:00", day + " 23:59:59", RSDefine.StreamType.MainStream,
                getIntent().getIntExtra("RecordType", -1), null, null, true, this);
        // An alarm plays from its exact time to the end of that day without waiting for the
        // search; rows still appear when it answers.
        if (playTime >= 0) {
            play(TimeUtils.millis2String(playTime), day + " 23:59:59", true);
        }
    }

    /**
     * The time callback writes the playing position into the status line; the list callback does
     * nothing.
     */
    private void play(String begin, String end, boolean withAlarm) {
        player.startPlayback(new FacePlaybackInfo(channel, begin, end, RSDefine.StreamType.MainStream, 0, null, null), withAlarm,
                list -> { }, (viewModel, time) -> state.setText(time));
    }

    @Override
    public void record_search_callback(String result) {
        // The answer may come on the SDK's thread; the rows and the status are touched only on the
        // UI thread.
        runOnUiThread(() -> {
            try {
                // optJSONArray gives null when "records" is missing or not an array; the loop's
                // condition then skips it, and null is reported below as an unknown error while an
                // empty array means no video.
                JSONArray found = new JSONObject(result).optJSONArray("records");
                for (int i = 0; found != null && i < found.length(); i++) {
                    JSONObject record = found.getJSONObject(i);
                    // getString throws when a record lacks the key; the catch shows an unknown
                    // error and keeps the rows already added.
                    String begin = record.getString("begin time");
                    String end = record.getString("end time");
                    TextView row = new TextView(this);
                    row.setText(begin + " - " + end);
                    row.setPadding(0, 24, 0, 24);
                    // begin and end are captured per row, so each row replays its own range,
                    // without the alarm flag.
                    row.setOnClickListener(v -> play(begin, end, false));
                    // Rows are only appended; a second answer adds to the list rather than
                    // replacing it.
                    records.addView(row);
                }
                if (found == null || found.length() == 0) {
                    state.setText(found == null ? R.string.PLAYBACK_SEARCH_RECORD_MSG_UNKNOWN_ERROR : R.string.PLAYBACK_SEARCH_RECORD_MSG_NOVIDEO);
                }
            } catch (JSONException e) {
                state.setText(R.string.PLAYBACK_SEARCH_RECORD_MSG_UNKNOWN_ERROR);
            }
        });
    }

    @Override
    protected void onDestroy() {
        search.stopSearch();
        if (player != null) {
            player.stopPlayBack();
        }
        super.onDestroy();
    }
}
