/*
 * Confirm-button handler for the "already registered" dialog: it opens the account login screen
 * with the entered phone number prefilled and closes the register screen.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class AccountLoginDialogListener implements DialogInterface.OnClickListener {

    public final RegisterCallback callback;

    public AccountLoginDialogListener(RegisterCallback registerCallback) {
        this.callback = registerCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                callback.listener.registerActivity,
                EyuAccountLoginActivity.class
        );

        // The account is the trimmed phone number that RegisterClickListener stored before sending
        // the request.
        intent.putExtra("account", EyuRegisterActivity.getAccount(callback.listener.registerActivity));

        // This two-argument startActivity with a string is defined on the register activity;
        // finishing afterwards keeps Back from returning to the register screen.
        callback.listener.registerActivity.startActivity(intent, "back");
        callback.listener.registerActivity.finish();
    }
}
