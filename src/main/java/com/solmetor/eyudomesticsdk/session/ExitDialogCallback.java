/*
 * Reacts to the exit dialog's two buttons. Cancel closes the dialog and reports true to the game's
 * fail callback. Exit closes it, shuts down the floating window, ads and play-time monitor, then
 * posts ExitSuccessTask on the session handler to report success 100 ms later.
 */
package com.solmetor.eyudomesticsdk.session;

import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.dialog.ExitDialog;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;

public class ExitDialogCallback implements ExitDialog.ExitListener {
    public final SessionManager sessionManager;
    public final EyuBoolCallback boolCallback;

    public ExitDialogCallback(SessionManager sessionManager, EyuBoolCallback boolCallback) {
        this.sessionManager = sessionManager;
        this.boolCallback = boolCallback;
    }

    @Override
    public void cancle(ExitDialog dialog) {
        dialog.dismiss();

        if (boolCallback != null) boolCallback.EyuBoolFailCallBack(true);
    }

    @Override
    public void exit(ExitDialog dialog) {
        dialog.dismiss();
        FloatManager.getInstance().onDestory();
        AdsManager.onExitApp();
        // Sends a final pause report when monitoring is on, unless skipPauseOnStop is set.
        PlayTimeMonitor.getInstance().stopMonitor();

        sessionManager.handler.postDelayed(new ExitSuccessTask(this), 100);
    }
}
