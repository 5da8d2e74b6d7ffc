/*
 * Runnable that clears the back history of the WebView returned by the FAQ activity's getWebView,
 * and does nothing when that is null.
 */
package com.solmetor.eyudomesticsdk.FAQ;

class ClearHistoryOnAccountTab implements Runnable {

    ClearHistoryOnAccountTab(EyuFaqActivity act) {

        this.activity = act;
    }
    final EyuFaqActivity activity;

    @Override
    public void run() {
        if (activity.getWebView(activity) != null) {
            activity.getWebView(activity).clearHistory();
        }
    }
}
