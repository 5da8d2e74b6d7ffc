/*
 * Handles the back arrow on the customer registration screen by opening the account login screen
 * from the owning activity.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Intent;
import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {
    /**
     * The activity whose back arrow this serves; it is also the context used to start the next
     * screen.
     */
    final EyuCustomerActivity owner;


    AccountLoginClickListener(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, EyuAccountLoginActivity.class);
        owner.startActivity(intent, "back");
    }
}
