/*
 * Click handler that flips the registration agreement flag stored on the activity each time it is
 * clicked, then redraws the agree icon.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class RegisterToggleClickListener implements View.OnClickListener {
    public final EyuRegisterActivity registerActivity;

    public RegisterToggleClickListener(EyuRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }


    @Override
    public void onClick(View view) {
        //同意或者取消注册协议
        EyuRegisterActivity.setAgreed(registerActivity, !EyuRegisterActivity.isAgreed(registerActivity));
        // The redraw runs after the flag is flipped, so the icon shows the new state.
        EyuRegisterActivity.refreshAgreeIcon(registerActivity);
    }
}
