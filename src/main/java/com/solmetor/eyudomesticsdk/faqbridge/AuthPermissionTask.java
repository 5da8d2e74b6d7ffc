/*
 * Runs on the UI thread to request album permission for the bridge's activity. The outcome goes
 * back to the page through a PermissionResultCallback built around this task.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;

public class AuthPermissionTask implements Runnable {
    public final AuthPermissionBridge bridge;

    public AuthPermissionTask(AuthPermissionBridge authPermissionBridge) {
        this.bridge = authPermissionBridge;
    }

    @Override
    public void run() {
        PermissionResultCallback callback = new PermissionResultCallback(this);
        EyuFaqActivity.requestAlbumPermissionOf(this.bridge.activity, callback);
    }
}
