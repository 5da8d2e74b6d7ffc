/*
 * Finishes the bridge's activity after logging; CloseWebviewJsBridge posts it to the UI thread so
 * finish is not called from the JavaScript bridge thread.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class CloseWebviewRunnable implements Runnable {
    final CloseWebviewJsBridge bridge;

    CloseWebviewRunnable(CloseWebviewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        Log.e(NetWorkConst.EYUTAG, "关闭关闭");
        this.bridge.activity.finish();
    }
}
