/*
 * Click handler for the registration screen that switches to the account login screen and then
 * closes the registration screen, so the login screen replaces it.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;
import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class RegisterToLoginClickListener implements View.OnClickListener {
    public final EyuRegisterActivity registerActivity;

    public RegisterToLoginClickListener(EyuRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        //切换到登录界面
        Intent intent = new Intent(registerActivity, EyuAccountLoginActivity.class);
        // This two-argument startActivity takes a String, so it is an EyuRegisterActivity method
        // and not the Android Bundle overload.
        registerActivity.startActivity(intent, "back");
        // Without this, the registration screen would remain under the login screen.
        registerActivity.finish();
    }
}
