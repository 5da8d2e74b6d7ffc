/*
 * UI-thread step of the album-permission flow: it gives the activity a callback that reports the
 * permission result back to the page.
 */
package com.solmetor.eyudomesticsdk.FAQ;

class AuthPermissionRunnable implements Runnable {
    final AuthPermissionJsBridge bridge;

    AuthPermissionRunnable(AuthPermissionJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        AuthPermissionCallback eyuBoolCallback = new AuthPermissionCallback(this);
        this.bridge.activity.requestAlbumPermissionOf(this.bridge.activity, eyuBoolCallback);
    }
}
