/*
 * Handles the back arrow by opening EyuAccountLoginActivity and finishing registration. Unlike the
 * account-exists dialog, this path attaches no account extra.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Intent;
import android.view.View;

class RegisterToLoginClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    RegisterToLoginClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EyuAccountLoginActivity.class);
        activity.startActivity(intent, "back");
        activity.finish();
    }
}
