package com.solmetor.eyudomesticsdk.activity;

import android.view.View;

class RegisterCheckboxClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    RegisterCheckboxClickListener(EyuRegisterActivity arg1) {
        activity = arg1;
    }

    @Override
    public void onClick(View view) {
        EyuRegisterActivity.setPasswordVisible(activity, !EyuRegisterActivity.isPasswordVisible(activity));
        EyuRegisterActivity.refreshPasswordVisibility(activity);
    }
}
