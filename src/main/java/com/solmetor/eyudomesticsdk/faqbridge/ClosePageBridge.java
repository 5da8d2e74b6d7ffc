/*
 * Exposes closePage to page JavaScript and posts a ClosePageTask to the activity's UI thread,
 * where that task finishes the activity.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;

public class ClosePageBridge {
    public final EyuFaqActivity activity;

    public ClosePageBridge(EyuFaqActivity eyuFaqActivity) {
        this.activity = eyuFaqActivity;
    }

    @JavascriptInterface
    public void closePage() {
        this.activity.runOnUiThread(new ClosePageTask(this));
    }
}
