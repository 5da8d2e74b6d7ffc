/*
 * Hides the loading dialog that ShowDialogTask stores in EyuTool.mEyuAlertDialog.
 */
package com.solmetor.eyudomesticsdk.payment;

import com.solmetor.eyudomesticsdk.EyuTool;

public final class HideDialogTask implements Runnable {
    @Override
    public void run() {
        EyuTool.mEyuAlertDialog.hide();
    }
}
