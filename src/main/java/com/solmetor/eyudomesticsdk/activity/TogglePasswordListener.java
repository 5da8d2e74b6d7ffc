/*
 * Switches the customer screen's password between shown and masked, redrawing the eye icon and the
 * field transformation together.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.view.View;

class TogglePasswordListener implements View.OnClickListener {
    final EyuCustomerActivity owner;


    TogglePasswordListener(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void onClick(View view) {
        owner.passwordVisible = !owner.passwordVisible;
        owner.updatePasswordView();
    }
}
