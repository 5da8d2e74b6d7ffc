/*
 * Clears the activity's WebView history when run, with the same steps as ClearHistoryTask. The
 * null check skips the call whenever getWebView returns null.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;

public class ClearHistoryTaskAlt implements Runnable {
    public final EyuFaqActivity activity;

    public ClearHistoryTaskAlt(EyuFaqActivity eyuFaqActivity) {
        this.activity = eyuFaqActivity;
    }

    @Override
    public void run() {
        if (EyuFaqActivity.getWebView(this.activity) != null) {
            EyuFaqActivity.getWebView(this.activity).clearHistory();
        }
    }
}
