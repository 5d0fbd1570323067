/*
 * Turns a failed server response into feedback for the user: showError checks the error code and
 * then the reason text, and shows a short toast or a modal dialog with a single button. Each error
 * code is first mapped to a category number, and each category builds its own message from the
 * response's channel data, translating channel error names through translateChError. Every dialog
 * goes through the five-argument showErrorDialog, which the other overloads fill in with a default
 * button label or no listener. If neither the code nor the reason produced feedback, a generic
 * save-failed toast is shown.
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialogAction;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

public class ResponseErrorUtils {

    /**
     * Called when the user presses the dialog's only button, just before the dialog dismisses
     * itself.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Maps a channel error name to its localized text by exact, case-sensitive match. A name with
     * no match, such as "XYZ", comes back unchanged, and null also comes back as null because
     * every equals check fails.
     */
    private static String translateChError(String chError) {
        // -1 means no match, which makes the return line fall back to the raw name.
        int stringID = -1;

        if ("FD".equals(chError)) {
            stringID = R.string.NOTIFICATIONS_PUSH_FD;
        } else if ("PD&VD".equals(chError)) {
            stringID = R.string.IDS_AI_PVD;
        } else if ("CC".equals(chError)) {
            stringID = R.string.IDS_AI_CC;
        } else if ("SOD".equals(chError)) {
            stringID = R.string.IDS_AI_SOD;
        } else if ("PID".equals(chError)) {
            stringID = R.string.IDS_AI_PID;
        } else if ("LCD".equals(chError)) {
            stringID = R.string.IDS_AI_LCD;
        } else if ("QD".equals(chError)) {
            stringID = R.string.IDS_AI_QD;
        } else if ("CD".equals(chError)) {
            stringID = R.string.IDS_AI_CD;
        } else if ("LPD".equals(chError)) {
            stringID = R.string.IDS_AI_LPD;
        } else if ("Intrusion".equals(chError)) {
            stringID = R.string.IDS_INTRUSION;
        } else if ("Region Entrance".equals(chError)) {
            stringID = R.string.IDS_REGIONENTRANCE;
        } else if ("Region Exiting".equals(chError)) {
            stringID = R.string.IDS_REGIONEXITING;
        } else if ("Exposure Compensation".equals(chError)) {
            stringID = R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION;
        } else if ("HM".equals(chError)) {
            stringID = R.string.IDS_AI_HM;
        }
        return stringID != -1 ? com.blankj.utilcode.util.StringUtils.getString(stringID) : chError;
    }

    /**
     * Uses the standard confirm label as the button text and runs the listener when the button is
     * pressed.
     */
    public static void showErrorDialog(Context context, String title, String content, OnConfirmListener listener) {
        showErrorDialog(context, title, content, R.string.IDS_CONFIRM, listener);
    }

    /**
     * Same dialog with no callback, so pressing the button only dismisses it.
     */
    public static void showErrorDialog(Context context, String title, String content) {
        showErrorDialog(context, title, content, R.string.IDS_CONFIRM, null);
    }

    /**
     * Builds a non-cancelable message dialog, so the back key and outside taps don't close it and
     * the single action is the only way out. The action runs the listener first, when one is
     * given, and then dismisses the dialog.
     */
    public static void showErrorDialog(Context context, String title, String content, @StringRes int buttonText, OnConfirmListener listener) {
        CustomDialog.MessageDialogBuilder messageDialogBuilder = new CustomDialog.MessageDialogBuilder(context, 1);
        messageDialogBuilder.setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .addAction(0, buttonText, 0, new CustomDialogAction.ActionListener() {
                    @Override
                    public void onClick(CustomDialog customDialog, int index) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        customDialog.dismiss();
                    }
                });
        messageDialogBuilder.show();
    }

    /**
     * The argument order differs from the five-argument form: the button label comes before the
     * content. No listener is attached.
     */
    public static void showErrorDialog(Context context, String title, @StringRes int button, String content) {
        showErrorDialog(context, title, content, button, null);
    }

    /**
     * Handles the response in two independent passes, first by error code and then by reason text,
     * so one response can produce feedback from both. A null response, or one carrying neither
     * field, ends at the generic toast.
     */
    public static void showError(Context context, ApiResponse<ResponseData> response) {
        boolean hasHandle = false;
        String errorCode;
        if (response != null && response.getErrorCode() != null) {
            errorCode = response.getErrorCode();
            // Two-step dispatch: the code string picks a category, and the second switch acts on
            // it. An unrecognized code keeps -1, matches no case and leaves hasHandle false.
            int errorCategory = -1;
            switch (errorCode) {
                case "no_permission":
                    errorCategory = 0;
                    break;
                case "pid_lcd_pd_fd_chn_limit":
                    errorCategory = 4;
                    break;
                case "part_failed":
                    errorCategory = 2;
                    break;
                case "target_detection_chn_limit":
                    errorCategory = 1;
                    break;
                case "cloud_video_upload_chn_limit":
                    errorCategory = 3;
                    break;
            }
            switch (errorCategory) {
                case 0:
                    // Missing permission gets a toast, not a dialog.
                    ToastUtils.showShort(R.string.IDS_NOPERMISSION);
                    hasHandle = true;
                    break;
                case 1:
                    // Requires the response data to carry the maximum target-detection count,
                    // which is formatted into the message as an int.
                    String message = StringUtils.getString(R.string.IDS_TARGET_DETECTION_CHN_LIMIT_ERROR, response.getData().getMaxTargetDetectionNum().intValue());
                    showErrorDialog(context, Utils.getApp().getString(R.string.IDS_SETTINGS_AI_SETUP_CHANNEL_ERROR_TITLE), message);
                    hasHandle = true;
                    break;
                case 2:
                    // If the channel error list is missing or empty, nothing is shown here and
                    // hasHandle stays false, so the generic save-failed toast appears instead.
                    if (CollectionUtils.isNotEmpty(response.getChErrorCode())) {
                        // Only the first channel error's list of mutually exclusive functions is
                        // read, and its channel is the one named in the message.
                        List<String> mutex = response.getChErrorCode().get(0).getMutualArray();
                        if (CollectionUtils.isNotEmpty(mutex)) {
                            // In this app variant each conflicting function is translated and
                            // placed on its own line. For example, mutex ["FD","CC"] gives "\n<FD
                            // text>\n<CC text>", which fills the prompt shown under the channel
                            // name.
                            if (AppConfig.isCtViewerApp()) {
                                StringBuilder tmp = new StringBuilder();
                                for (String chErr : mutex) {
                                    tmp.append("\n").append(translateChError(chErr));
                                }
                                String content = response.getChErrorCode().get(0).getChannel() + "\n" + StringUtils.getString(R.string.IDS_INTELLIGENT_MUTUALLY_EXCLUSIVE_PROMPT_CTVIEWER, tmp.toString());
                                showErrorDialog(context, StringUtils.getString(R.string.IDS_CHANNEL_PARAMETERS_FAILED), R.string.IDS_OK, content);
                            } else {
                                // Otherwise a single line is built from the channel, "(", the
                                // turn-off prompt, each translated function preceded by a comma,
                                // and ")". For example, this gives "<channel>(<turn off>,<FD
                                // text>,<CC text>)".
                                StringBuilder tmp = new StringBuilder();
                                tmp.append(response.getChErrorCode().get(0).getChannel()).append("(").append(Utils.getApp().getString(R.string.ALERT_PLEASE_TURN_OFF));
                                for (String chErr : mutex) {
                                    tmp.append(",").append(translateChError(chErr));
                                }
                                tmp.append(")");
                                showErrorDialog(context, StringUtils.getString(R.string.IDS_SETTINGS_AI_SETUP_CHANNEL_ERROR_TITLE), tmp.toString());
                            }
                        } else {
                            // Without mutual-exclusion details, every failed channel is listed,
                            // joined by commas.
                            StringBuilder tmp = new StringBuilder();
                            for (ApiResponse.ChannelError chError : response.getChErrorCode()) {
                                tmp.append(chError.getChannel()).append(",");
                            }
                            // The list is known to be non-empty here, so this removes only the
                            // trailing comma; for example, "1,2," becomes "1,2".
                            tmp.deleteCharAt(tmp.length() - 1);
                            showErrorDialog(context, StringUtils.getString(R.string.IDS_SETTINGS_AI_SETUP_CHANNEL_ERROR_TITLE), tmp.toString());
                        }
                        hasHandle = true;
                    }
                    break;
                case 3:
                    // The message is tips1 formatted with this upload limit, then optionally tips2
                    // followed by the channels already using cloud video, then tips3.
                    Integer maxCloudVideoUpload = response.getData().getMaxCloudVideoUpload();
                    // The title is the save-failed text with "!" appended.
                    String title = StringUtils.getString(R.string.IDS_SAVE_FAILED) + "!";
                    StringBuilder content = new StringBuilder();
                    content.append(StringUtils.getString(R.string.IDS_MAX_CLOUD_VIDEO_TIPS1, maxCloudVideoUpload));
                    List<String> unableChannels = response.getData().getChCloudVideoUsed();
                    if (unableChannels != null && unableChannels.size() > 0) {
                        StringBuilder tip = new StringBuilder();
                        tip.append(StringUtils.getString(R.string.IDS_MAX_CLOUD_VIDEO_TIPS2));
                        // A comma goes between entries but not after the last one. For example,
                        // ["1","3"] becomes "1,3", and a newline then ends that line before tips3.
                        for (int i = 0; i < unableChannels.size(); i++) {
                            tip.append(unableChannels.get(i));
                            if (i < unableChannels.size() - 1) {
                                tip.append(",");
                            }
                        }
                        tip.append("\n");
                        content.append(tip);
                    }
                    content.append(StringUtils.getString(R.string.IDS_MAX_CLOUD_VIDEO_TIPS3));
                    showErrorDialog(context, title, content.toString(), R.string.IDS_OK, null);
                    hasHandle = true;
                    break;
                case 4:
                    StringBuilder messageInfo = new StringBuilder();
                    // The limit is formatted into the first line of the message; the dialog title
                    // is the generic channel-error title.
                    int maxLimitNum = response.getData().getMaxLimitNum();
                    String title1 = StringUtils.getString(R.string.IDS_AI_CHN_LIMIT_ERROR, maxLimitNum);
                    System.lineSeparator();
                    // Each of the seven channel lists below is handled the same way. If a list is
                    // non-empty, its ids are joined with commas and appended on a new line after
                    // the function's label; for example, an FD list [1, 2] adds a line separator
                    // plus "<FD label>: 1,2". Null or empty lists add nothing.
                    if (response.getData().getFdChannel() != null && response.getData().getFdChannel().size() > 0) {
                        StringBuilder channelIds1 = new StringBuilder();
                        for (int i = 0; i < response.getData().getFdChannel().size(); i++) {
                            if (i == response.getData().getFdChannel().size() - 1) {
                                channelIds1.append(response.getData().getFdChannel().get(i));
                            } else {
                                channelIds1.append(response.getData().getFdChannel().get(i));
                                channelIds1.append(",");
                            }
                        }
                        String string = Utils.getApp().getString(R.string.NOTIFICATIONS_PUSH_FD);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds1);
                        System.lineSeparator();
                    }

                    // Channels in the person/vehicle list are labeled with the same text
                    // translateChError uses for "PD&VD".
                    if (response.getData().getPdvdChannel() != null && response.getData().getPdvdChannel().size() > 0) {
                        StringBuilder channelIds2 = new StringBuilder();
                        for (int i = 0; i < response.getData().getPdvdChannel().size(); i++) {
                            if (i == response.getData().getPdvdChannel().size() - 1) {
                                channelIds2.append(response.getData().getPdvdChannel().get(i));
                            } else {
                                channelIds2.append(response.getData().getPdvdChannel().get(i));
                                channelIds2.append(",");
                            }
                        }
                        String string = Utils.getApp().getString(R.string.IDS_AI_PVD);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds2);
                        System.lineSeparator();
                    }

                    if (response.getData().getPidPdvdChannel() != null && response.getData().getPidPdvdChannel().size() > 0) {
                        StringBuilder channelIds3 = new StringBuilder();
                        for (int i = 0; i < response.getData().getPidPdvdChannel().size(); i++) {
                            if (i == response.getData().getPidPdvdChannel().size() - 1) {
                                channelIds3.append(response.getData().getPidPdvdChannel().get(i));
                            } else {
                                channelIds3.append(response.getData().getPidPdvdChannel().get(i));
                                channelIds3.append(",");
                            }
                        }
                        // This list uses the schedule PID label rather than an AI label.
                        String string = Utils.getApp().getString(R.string.IDS_SCHEDULE_TYPE_PID);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds3);
                        System.lineSeparator();
                    }
                    if (response.getData().getLcdPdvdChannel() != null && response.getData().getLcdPdvdChannel().size() > 0) {
                        StringBuilder channelIds4 = new StringBuilder();
                        for (int i = 0; i < response.getData().getLcdPdvdChannel().size(); i++) {
                            if (i == response.getData().getLcdPdvdChannel().size() - 1) {
                                channelIds4.append(response.getData().getLcdPdvdChannel().get(i));
                            } else {
                                channelIds4.append(response.getData().getLcdPdvdChannel().get(i));
                                channelIds4.append(",");
                            }
                        }
                        String string = Utils.getApp().getString(R.string.IDS_AI_LCD);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds4);
                        System.lineSeparator();
                    }

                    // The intrusion and both region lists below reuse the labels that
                    // translateChError gives those names.
                    if (response.getData().getIntrusionPdvdChannel() != null && response.getData().getIntrusionPdvdChannel().size() > 0) {
                        StringBuilder channelIds5 = new StringBuilder();
                        for (int i = 0; i < response.getData().getIntrusionPdvdChannel().size(); i++) {
                            if (i == response.getData().getIntrusionPdvdChannel().size() - 1) {
                                channelIds5.append(response.getData().getIntrusionPdvdChannel().get(i));
                            } else {
                                channelIds5.append(response.getData().getIntrusionPdvdChannel().get(i));
                                channelIds5.append(",");
                            }
                        }
                        String string = Utils.getApp().getString(R.string.IDS_INTRUSION);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds5);
                        System.lineSeparator();
                    }

                    if (response.getData().getRegionentrancePdvdChannel() != null && response.getData().getRegionentrancePdvdChannel().size() > 0) {
                        StringBuilder channelIds6 = new StringBuilder();
                        for (int i = 0; i < response.getData().getRegionentrancePdvdChannel().size(); i++) {
                            if (i == response.getData().getRegionentrancePdvdChannel().size() - 1) {
                                channelIds6.append(response.getData().getRegionentrancePdvdChannel().get(i));
                            } else {
                                channelIds6.append(response.getData().getRegionentrancePdvdChannel().get(i));
                                channelIds6.append(",");
                            }
                        }
                        String string = Utils.getApp().getString(R.string.IDS_REGIONENTRANCE);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds6);
                        System.lineSeparator();
                    }

                    if (response.getData().getRegionexitingPdvdChannel() != null && response.getData().getRegionexitingPdvdChannel().size() > 0) {
                        StringBuilder channelIds7 = new StringBuilder();
                        for (int i = 0; i < response.getData().getRegionexitingPdvdChannel().size(); i++) {
                            if (i == response.getData().getRegionexitingPdvdChannel().size() - 1) {
                                channelIds7.append(response.getData().getRegionexitingPdvdChannel().get(i));
                            } else {
                                channelIds7.append(response.getData().getRegionexitingPdvdChannel().get(i));
                                channelIds7.append(",");
                            }
                        }
                        String string = Utils.getApp().getString(R.string.IDS_REGIONEXITING);
                        messageInfo.append(System.lineSeparator()).append(string).append(": ").append(channelIds7);
                        System.lineSeparator();
                    }
                    // The limit line, then one "function: channels" line per function in use.
                    showErrorDialog(context, StringUtils.getString(R.string.IDS_SETTINGS_AI_SETUP_CHANNEL_ERROR_TITLE), title1 + messageInfo);
                    hasHandle = true;
                    break;
            }
        }

        // The reason text is checked even when the error code was already handled above.
        if (response != null && response.getReason() != null) {
            errorCode = response.getReason();
            // The WDR notice needs the whole reason to match exactly, while the time check below
            // only needs the phrase to appear somewhere in the reason.
            if ("Please close WDR/DWDR!".equals(errorCode)) {
                String content = StringUtils.getString(R.string.IDS_WDR_CLOSE);
                showErrorDialog(context, StringUtils.getString(R.string.ALERT_TITLE_NOTICE), content, R.string.ALERT_TITLE_CONFIRM, null);
                hasHandle = true;
            } else if (errorCode.contains("StartTime and EndTime can't same")) {
                ToastUtils.showShort(R.string.IDS_START_TIME_CANNOT_SAME_END_TIME);
                hasHandle = true;
            }
        }

        // Fallback for responses that no branch above turned into a toast or dialog.
        if (!hasHandle) {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        }
    }
}
