/*
 * Runs 1500 ms after the re-login screen starts. If the user did not cancel, it performs the
 * in-side login; otherwise it reports failure to the activity's callback or opens the account
 * login screen, then finishes.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Intent;

class ReLoginDelayedTask implements Runnable {
    final EyuReLoginActivity owner;


    ReLoginDelayedTask(EyuReLoginActivity eyuReLoginActivity) {
        owner = eyuReLoginActivity;
    }

    @Override
    public void run() {
        if (owner.needContinue) {
            EyuReLoginActivity.runInSideLogin(owner);
        } else {
            if (owner.eyuBoolCallback != null) {
                owner.eyuBoolCallback.EyuBoolFailCallBack(true);
                owner.finish();
            } else {
                Intent intent = new Intent(owner, EyuAccountLoginActivity.class);
                owner.startActivity(intent, "back");
                owner.finish();
            }
        }
    }
}
