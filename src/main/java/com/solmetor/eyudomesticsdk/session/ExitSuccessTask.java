/*
 * Posted by ExitDialogCallback after the exit teardown; when it runs on the session handler, it
 * passes true to the game's success callback if one was supplied.
 */
package com.solmetor.eyudomesticsdk.session;

import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;

public class ExitSuccessTask implements Runnable {
    public final ExitDialogCallback exitDialogCallback;

    public ExitSuccessTask(ExitDialogCallback exitDialogCallback) {

        this.exitDialogCallback = exitDialogCallback;
    }

    @Override
    public void run() {
        EyuBoolCallback callback = exitDialogCallback.boolCallback;
        if (callback != null) {
            callback.EyuBoolSuccessCallBack(true);
        }
    }
}
