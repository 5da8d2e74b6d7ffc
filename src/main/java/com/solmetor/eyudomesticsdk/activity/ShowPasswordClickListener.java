/*
 * Click handler for the register screen's eye icon: each tap flips the password-visible flag
 * through EyuRegisterActivity's static accessors, then asks the screen to redraw the field.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.view.View;

class ShowPasswordClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    ShowPasswordClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EyuRegisterActivity.setPasswordVisible(activity, !EyuRegisterActivity.isPasswordVisible(activity));
        EyuRegisterActivity.refreshPasswordVisibility(activity);
    }
}
