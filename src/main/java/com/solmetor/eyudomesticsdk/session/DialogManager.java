/*
 * Shows at most one dialog at a time, chosen by a message's what code, and dismisses it through
 * the same shared instance.
 */
package com.solmetor.eyudomesticsdk.session;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.solmetor.eyudomesticsdk.dialog.BindChoiceDialog;
import com.solmetor.eyudomesticsdk.dialog.BindPhoneDialog;

/**
 * 绑定手机提示弹框管理：what 1 为绑定提示，what 2 为手机绑定。只保留当前一个弹框。
 */
public class DialogManager {
    public static volatile DialogManager instance;
    public Dialog dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void showDialog(Context context, Message msg) {
        // This runs before the code check, so an unknown what still closes the current dialog and
        // leaves none shown.
        dismiss();
        if (msg.what == 1) {
            dialog = new BindChoiceDialog(context);
        } else if (msg.what == 2) {
            dialog = new BindPhoneDialog(context);
        } else {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so showDialog never reuses an old
        // dialog.
        dialog = null;
    }
}
