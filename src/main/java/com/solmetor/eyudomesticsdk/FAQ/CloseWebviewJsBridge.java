/*
 * JavaScript-callable close action for the web page; it queues CloseWebviewRunnable on the UI
 * thread to finish the activity.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.webkit.JavascriptInterface;

class CloseWebviewJsBridge {
    final EyuFaqActivity activity;

    CloseWebviewJsBridge(EyuFaqActivity act) {
        this.activity = act;
    }

    @JavascriptInterface
    public void closeWebviewPage() {//定义JS需要调用的方法
        activity.runOnUiThread(new CloseWebviewRunnable(this));
    }
}
