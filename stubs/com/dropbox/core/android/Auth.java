// Stand-in for the Dropbox Android SDK's Auth (com.dropbox.core.android), which no registry here
// serves. It runs the OAuth2 token flow as the SDK does: the authorization page is opened in the
// browser, and the browser's redirect to db-<app key>://... reaches AuthActivity, which keeps the
// access token for getOAuth2Token.
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Auth {
    static volatile String sAppKey;
    static volatile String sToken;

    private Auth() {
    }

    /** Opens the authorization page of the app key; a token from an earlier run is dropped. */
    public static void startOAuth2Authentication(Context context, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("'appKey' can't be null");
        }
        sAppKey = appKey;
        sToken = null;
        Uri uri = Uri.parse("https://www.dropbox.com/oauth2/authorize").buildUpon()
                .appendQueryParameter("client_id", appKey)
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("redirect_uri", "db-" + appKey + "://1/token")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The access token of the last authorization, or null when none was granted. */
    public static String getOAuth2Token() {
        return sToken;
    }
}
