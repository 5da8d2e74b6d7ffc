/*
 * Shows a loading dialog for the given activity and message, kept in the shared
 * EyuTool.mEyuAlertDialog field.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.dialog.LoadingDialog;

public final class ShowDialogTask implements Runnable {
    public final Activity activity;
    public final String message;

    public ShowDialogTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Replaces any earlier dialog in the shared field, so HideDialogTask acts on the newest
        // one.
        EyuTool.mEyuAlertDialog = new LoadingDialog(activity, message, true);
        EyuTool.mEyuAlertDialog.show();
    }
}
