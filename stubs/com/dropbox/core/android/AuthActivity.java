// Stand-in for the Dropbox Android SDK's AuthActivity (com.dropbox.core.android), which no registry
// here serves: it receives the browser's redirect db-<app key>://1/token#access_token=…&…, keeps
// the token for Auth.getOAuth2Token when the redirect is for the app key being authorized, and
// closes.
package com.dropbox.core.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String key = Auth.sAppKey;
        if (uri != null && key != null && ("db-" + key).equals(uri.getScheme()) && uri.getFragment() != null) {
            Uri fields = Uri.parse("?" + uri.getFragment());
            Auth.sToken = fields.getQueryParameter("access_token");
        }
        finish();
    }
}
