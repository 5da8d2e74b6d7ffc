/*
 * Switches to the registration screen when the phone-register tab of the customer screen is
 * tapped; the customer screen is not finished here.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Intent;
import android.view.View;

class OpenRegisterPageListener implements View.OnClickListener {
    final EyuCustomerActivity owner;


    OpenRegisterPageListener(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, EyuRegisterActivity.class);
        owner.startActivity(intent, "back");
    }
}
