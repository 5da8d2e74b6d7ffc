/*
 * Finishes the activity held by its ClosePageBridge after logging. It is meant for the UI thread,
 * where ClosePageBridge posts it with runOnUiThread.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class ClosePageTask implements Runnable {
    public final ClosePageBridge bridge;

    public ClosePageTask(ClosePageBridge closePageBridge) {
        this.bridge = closePageBridge;
    }

    @Override
    public void run() {
        Log.e(NetWorkConst.EYUTAG, "关闭关闭");
        this.bridge.activity.finish();
    }
}
