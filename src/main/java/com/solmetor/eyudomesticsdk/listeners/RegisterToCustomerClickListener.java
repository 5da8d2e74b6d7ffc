/*
 * Click handler for the registration screen that opens the customer screen and then closes the
 * registration screen, so the user moves across rather than stacking a new screen on top of it.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;
import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class RegisterToCustomerClickListener implements View.OnClickListener{
    public final EyuRegisterActivity registerActivity;

    public RegisterToCustomerClickListener(EyuRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(registerActivity, EyuCustomerActivity.class);
        registerActivity.startActivity(intent, "back");
        // Finishing after the launch removes the registration screen, so pressing back from the
        // customer screen does not return to it.
        registerActivity.finish();

    }

}
