/*
 * Exposes authPermission to page JavaScript and posts an AuthPermissionTask to the activity's UI
 * thread, because JavaScript interface calls arrive on a WebView background thread.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;

public class AuthPermissionBridge {
    public final EyuFaqActivity activity;

    public AuthPermissionBridge(EyuFaqActivity eyuFaqActivity) {
        this.activity = eyuFaqActivity;
    }

    @JavascriptInterface
    public void authPermission() {
        this.activity.runOnUiThread(new AuthPermissionTask(this));
    }
}
