/*
 * JavaScript bridge that lets a web page close the activity hosting it; the close is posted to the
 * UI thread because JavaScript interface calls arrive on another thread.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.activity.EyuWebJumpActivity;

public class WebJumpJsInterface {
    public final EyuWebJumpActivity webJumpActivity;

    public WebJumpJsInterface(EyuWebJumpActivity activity) {
        webJumpActivity = activity;
    }

    @JavascriptInterface
    public void closeWebviewPage() {
        webJumpActivity.runOnUiThread(new CloseWebRunnable(this));
    }
}
