package com.solmetor.eyudomesticsdk.FAQ;

import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

class AuthPermissionCallback implements EyuBoolCallback {
    final AuthPermissionRunnable runnable;

    AuthPermissionCallback(AuthPermissionRunnable obj) {
        this.runnable = obj;
    }

    @Override
    public void EyuBoolSuccessCallBack(boolean b) {
        this.runnable.bridge.activity.getWebView(this.runnable.bridge.activity).loadUrl("javascript:openFile(true)");
    }

    @Override
    public void EyuBoolFailCallBack(boolean b) {
        this.runnable.bridge.activity.getWebView(this.runnable.bridge.activity).loadUrl("javascript:openFile(false)");
    }
}
