/*
 * Posted to the UI thread by CloseWebviewBridge: writes an error-level log line under EYUTAG, then
 * finishes the bridge's activity, which closes the page.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class CloseActivityTask implements Runnable {
    public final CloseWebviewBridge bridge;

    public CloseActivityTask(CloseWebviewBridge closeWebviewBridge) {
        this.bridge = closeWebviewBridge;
    }

    @Override
    public void run() {
        Log.e(NetWorkConst.EYUTAG, "关闭关闭");
        this.bridge.activity.finish();
    }
}
