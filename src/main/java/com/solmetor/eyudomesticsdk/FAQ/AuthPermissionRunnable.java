package com.solmetor.eyudomesticsdk.FAQ;

class AuthPermissionRunnable implements Runnable {
    final AuthPermissionJsBridge bridge;

    AuthPermissionRunnable(AuthPermissionJsBridge obj) {
        this.bridge = obj;
    }

    @Override
    public void run() {
        AuthPermissionCallback eyuBoolCallback = new AuthPermissionCallback(this);
        this.bridge.activity.requestAlbumPermissionOf(this.bridge.activity, eyuBoolCallback);
    }
}
