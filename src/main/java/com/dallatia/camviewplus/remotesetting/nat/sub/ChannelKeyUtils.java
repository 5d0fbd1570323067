package com.dallatia.camviewplus.remotesetting.nat.sub;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Channel keys of the device API ("CH1", "IP_CH2", ...) as the user reads them.
 */
public final class ChannelKeyUtils {
    private static final Pattern KEY = Pattern.compile("^(?:IP_)?CH(\\d+)$", Pattern.CASE_INSENSITIVE);

    private ChannelKeyUtils() {
    }

    /** "CH3" reads "Channel 3"; a key of another form is shown as it is. */
    public static String channelKeyLocale(String key) {
        if (key == null) {
            return "";
        }
        Matcher matcher = KEY.matcher(key);
        return matcher.matches() ? StringUtils.getString(R.string.IDS_CHANNEL_NUMBER, Integer.parseInt(matcher.group(1))) : key;
    }

    public static List<String> channelKeyListLocale(List<String> keys) {
        List<String> names = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                names.add(channelKeyLocale(key));
            }
        }
        return names;
    }
}
