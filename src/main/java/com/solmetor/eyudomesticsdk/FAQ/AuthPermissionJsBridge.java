/*
 * JavaScript-callable start of the album-permission flow, posted to the UI thread because bridge
 * calls arrive on another thread.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.webkit.JavascriptInterface;

class AuthPermissionJsBridge {
    final EyuFaqActivity activity;

    AuthPermissionJsBridge(EyuFaqActivity act) {
        this.activity = act;
    }

    @JavascriptInterface
    public void authPermission() {//做相册授予权限
        activity.runOnUiThread(new AuthPermissionRunnable(this));
    }
}
