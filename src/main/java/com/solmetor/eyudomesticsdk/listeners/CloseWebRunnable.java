/*
 * Runnable that finishes the web page activity held by the JavaScript interface; closeWebviewPage
 * posts it to the UI thread.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class CloseWebRunnable implements Runnable {
    public final WebJumpJsInterface jsInterface;

    public CloseWebRunnable(WebJumpJsInterface webJumpJsInterface) {
        jsInterface = webJumpJsInterface;
    }

    @Override
    public void run() {
        Log.e(NetWorkConst.EYUTAG, "关闭关闭");
        jsInterface.webJumpActivity.finish();
    }
}
