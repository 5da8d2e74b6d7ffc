/*
 * Receives the album permission outcome requested by AuthPermissionTask. It reports that outcome
 * to the page by running its openFile function, with true on success and false on failure.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

public class PermissionResultCallback implements EyuBoolCallback {
    public final AuthPermissionTask task;

    public PermissionResultCallback(AuthPermissionTask authPermissionTask) {
        this.task = authPermissionTask;
    }

    @Override
    public void EyuBoolFailCallBack(boolean value) {
        // The boolean argument is ignored; which callback runs alone decides the flag passed to
        // the page.
        EyuFaqActivity.getWebView(this.task.bridge.activity).loadUrl("javascript:openFile(false)");
    }

    @Override
    public void EyuBoolSuccessCallBack(boolean value) {
        EyuFaqActivity.getWebView(this.task.bridge.activity).loadUrl("javascript:openFile(true)");
    }
}
