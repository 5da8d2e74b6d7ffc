/*
 * Finishes the activity that owns the bridge, after logging; ClosePageJsBridge posts it so it runs
 * on the UI thread.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class ClosePageRunnable implements Runnable {
    final ClosePageJsBridge bridge;

    ClosePageRunnable(ClosePageJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        Log.e(NetWorkConst.EYUTAG, "关闭关闭");
        this.bridge.activity.finish();
    }
}
