/*
 * Exposes closeWebviewPage to page JavaScript and posts a CloseActivityTask to the activity's UI
 * thread, which logs and then finishes the activity.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;

public class CloseWebviewBridge {
    public final EyuFaqActivity activity;

    public CloseWebviewBridge(EyuFaqActivity eyuFaqActivity) {
        this.activity = eyuFaqActivity;
    }

    @JavascriptInterface
    public void closeWebviewPage() {
        this.activity.runOnUiThread(new CloseActivityTask(this));
    }
}
