/*
 * Relays the outcome of an album-permission request back into the page, running the page's
 * openFile script with true on success or false on failure.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

class AuthPermissionCallback implements EyuBoolCallback {
    final AuthPermissionRunnable runnable;

    AuthPermissionCallback(AuthPermissionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void EyuBoolSuccessCallBack(boolean result) {
        // The activity is reached through the runnable and its bridge, so one activity serves both
        // the request and this reply.
        this.runnable.bridge.activity.getWebView(this.runnable.bridge.activity).loadUrl("javascript:openFile(true)");
    }

    @Override
    public void EyuBoolFailCallBack(boolean result) {
        this.runnable.bridge.activity.getWebView(this.runnable.bridge.activity).loadUrl("javascript:openFile(false)");
    }
}
