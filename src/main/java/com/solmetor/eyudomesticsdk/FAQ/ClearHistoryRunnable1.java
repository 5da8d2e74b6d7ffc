package com.solmetor.eyudomesticsdk.FAQ;

class ClearHistoryRunnable1 implements Runnable {

    ClearHistoryRunnable1(EyuFaqActivity act) {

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
