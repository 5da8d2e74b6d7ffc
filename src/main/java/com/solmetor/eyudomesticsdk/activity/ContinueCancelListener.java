/*
 * Cancels the pending automatic re-login: clearing the flag makes ReLoginDelayedTask take the
 * fallback path instead of logging in, if pressed before it fires.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.view.View;

class ContinueCancelListener implements View.OnClickListener {
    final EyuReLoginActivity owner;


    ContinueCancelListener(EyuReLoginActivity eyuReLoginActivity) {
        owner = eyuReLoginActivity;
    }

    @Override
    public void onClick(View view) {
        owner.needContinue = false;
    }
}
