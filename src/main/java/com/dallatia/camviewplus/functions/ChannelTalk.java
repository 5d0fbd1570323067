/*
 * Starts and stops a two-way audio session with one camera channel through the native SDK.
 * startToChannelTalk builds a JSON talk description from the channel's capabilities, picks the
 * device-level or channel-level native call and keeps the returned session id; stopTalk ends that
 * session and resets the id to 0.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.AecUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelTalk {
  private static final String TAG = "RSChannelTalk";
  /**
   * Native talk session id; 0 means no session is open, both before any start and after a failed
   * start.
   */
  private long sessionId = 0;

  public RSDefine.RSErrorCode startToChannelTalk(RSChannel channel, Object audioDataCallback) {
    JSONObject object = new JSONObject();
    try {
      // The mode is chosen in priority order: analogue audio wins even when full duplex is also
      // supported, and only full duplex adds an echo cancellation key set to true.
      if (channel.isAnalogueAudioTalk()) {
        object.put("talk mode", "analogue audio");
      } else if (channel.isSupportFullDuplexTalk()) {
        object.put("talk mode", "full duplex");
        String enable_aec = AecUtils.isSupportAEC() ? "enable aec" : "enable rs aec";
        object.put(enable_aec, true);
      } else {
        object.put("talk mode", "half duplex");
      }
      object.put("channel", channel.getModel().getChannelNO());
      // 16000 Hz is used only for a wireless channel whose device is not a LiteOS wireless device
      // and which lacks 8K support; a wired channel, for example, always gets 8000.
      if ((channel.isChannelWireless() && !channel.getmDevice().isLiteosWirelessDevice()) && !channel.isSupportSamplingFrequency8K()) {
        object.put("sample rate", 16000);
      } else {
        object.put("sample rate", 8000);
      }

      if (channel.getmDevice().isNewApi()) {
        String audioMode = channel.getChannelTalkAudioMode();
        if (audioMode != null) {
          object.put("audio format", audioMode);
        }
      } else {
        if (channel.getmDevice().isSupportG726()) {
          object.put("audio format", "g726 asf");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    LogUtils.d(TAG, "start talk to channel: " + object.toString());
    long ses;
    // Analogue audio talk goes through the device-level native call and every other mode through
    // the channel-level call, both with the same JSON.
    if (channel.isAnalogueAudioTalk()) {
      ses = JniHandler.rs_start_talk_to_device(channel.getmDevice().getmConnection().getDeviceId(), object.toString(), audioDataCallback);
    } else {
      ses =
          JniHandler.rs_start_talk_to_channel(channel.getmDevice().getmConnection().getDeviceId(), object.toString(), audioDataCallback);
    }
    // The id is stored even when it is 0, so after a failed start stopTalk returns rs_fail; a new
    // start overwrites any earlier id, so call stopTalk before starting again.
    this.sessionId = ses;
    return sessionId != 0 ? RSDefine.RSErrorCode.rs_success : RSDefine.RSErrorCode.rs_fail;
  }

  public RSDefine.RSErrorCode stopTalk() {
    if (sessionId != 0) {
      int ret = JniHandler.rs_stop_talk(sessionId);
      LogUtils.d(TAG, "stop talk to channel: " + ret + "  sess: " + sessionId);
      sessionId = 0;
      return RSDefine.RSErrorCode.valueOf(ret);
    } else {
      return RSDefine.RSErrorCode.rs_fail;
    }
  }
}
