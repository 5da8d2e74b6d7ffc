/*
 * Click handler that flips the registration screen's password visibility flag each time it is
 * clicked, then applies the new state to the password field.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class ShowPasswordClickListener implements View.OnClickListener {
    public final EyuRegisterActivity registerActivity;

    public ShowPasswordClickListener(EyuRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        EyuRegisterActivity.setPasswordVisible(registerActivity, !EyuRegisterActivity.isPasswordVisible(registerActivity));
        // The refresh runs after the flag flips, so the field shows the updated visibility.
        EyuRegisterActivity.refreshPasswordVisibility(registerActivity);
    }
}
