/*
 * Handles the button of the already-registered dialog built by AccountCheckCallback. It opens the
 * account login screen, passing the account stored on the customer activity as the "account"
 * extra, then finishes that customer activity.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final AccountCheckCallback parent;
    public LoginDialogClickListener(AccountCheckCallback parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity, EyuAccountLoginActivity.class);
        intent.putExtra("account", EyuCustomerActivity.getAccount(parent.activity));
        parent.activity.startActivity(intent, "back");
        // Finishing after the start removes the customer screen from the back stack, so returning
        // from login does not land on it again.
        parent.activity.finish();
    }
}
