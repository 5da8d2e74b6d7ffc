/*
 * Handles the confirm button of the "already registered" dialog by carrying the server-supplied
 * account to the login screen and then closing the registration screen.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AccountLoginDialogListener implements DialogInterface.OnClickListener {
    final AccountRegisterCheckCallback outer;


    AccountLoginDialogListener(AccountRegisterCheckCallback accountRegisterCheckCallback) {
        outer = accountRegisterCheckCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(outer.owner, EyuAccountLoginActivity.class);
        // The account was stored on the owner by AccountRegisterCheckCallback before the dialog
        // was shown.
        intent.putExtra("account",outer.owner.account);
        outer.owner.startActivity(intent, "back");
        outer.owner.finish();
    }
}
