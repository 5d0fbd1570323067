package com.dallatia.camviewplus.remotesetting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.testing.Devices;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Test support for the web page screens: a fresh app start with a device record, the screen's
 * WebView, and the page's side of the bridge (what the page would send, what the screen sent).
 */
public final class WebScreens {
    private WebScreens() {
    }

    /** Puts the app's static database and device list back to a fresh start. */
    public static void freshStart() throws Exception {
        DataTestSupport.freshStart();
        DataTestSupport.forgetLastLaunch();
    }

    /** Lets the time pass after which a screen launch is no longer taken for a double tap. */
    public static void pastDoubleTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The WebView that the screen shows now. */
    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page finished loading, as the WebView would report it. */
    public static void pageFinished(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** The page sends the message through the "Android" bridge; the main looper then runs. */
    public static void pageSends(WebView webView, String json) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        Method method = bridge.getClass().getMethod("JSSendMessageToApp", String.class);
        method.invoke(bridge, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the screen sent to the page, or null. */
    public static JSONObject lastToPage(WebView webView) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        String prefix = "javascript:JSSendMessageToWeb(";
        String literal = script.substring(prefix.length(), script.length() - 1);
        return new JSONObject(jsString(literal));
    }

    /** Waits until the last message to the page is of the type. */
    public static JSONObject awaitToPage(WebView webView, String type) throws Exception {
        JSONObject[] last = new JSONObject[1];
        Devices.await(() -> {
            try {
                last[0] = lastToPage(webView);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return last[0] != null && type.equals(last[0].optString("Type"));
        });
        return last[0];
    }

    /** The text of a quoted JavaScript string literal, as the page's script receives it. */
    private static String jsString(String literal) {
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < literal.length() - 1; i++) {
            char c = literal.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char next = literal.charAt(++i);
            switch (next) {
                case 'n':
                    out.append('\n');
                    break;
                case 'r':
                    out.append('\r');
                    break;
                case 't':
                    out.append('\t');
                    break;
                case 'u':
                    out.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                default:
                    out.append(next);
            }
        }
        return out.toString();
    }
}
