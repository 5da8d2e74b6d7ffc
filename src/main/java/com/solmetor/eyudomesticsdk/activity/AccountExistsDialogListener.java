/*
 * Closes registration and opens the account login screen once the user confirms the
 * already-registered dialog raised by RegisterCallback. The account stored on the register
 * activity is passed along as the "account" extra.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AccountExistsDialogListener implements DialogInterface.OnClickListener {
    final RegisterCallback callback;

    AccountExistsDialogListener(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.listener.activity, EyuAccountLoginActivity.class);
        intent.putExtra("account", EyuRegisterActivity.getAccount(callback.listener.activity));
        callback.listener.activity.startActivity(intent, "back");
        callback.listener.activity.finish();
    }
}
