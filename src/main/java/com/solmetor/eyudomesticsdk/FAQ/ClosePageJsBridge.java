/*
 * JavaScript-callable close action that queues ClosePageRunnable on the UI thread, where the
 * activity is finished.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.webkit.JavascriptInterface;

class ClosePageJsBridge {
    final EyuFaqActivity activity;

    ClosePageJsBridge(EyuFaqActivity act) {
        this.activity = act;
    }

    @JavascriptInterface
    public void closePage() {//定义JS需要调用的方法
        activity.runOnUiThread(new ClosePageRunnable(this));
    }
}
