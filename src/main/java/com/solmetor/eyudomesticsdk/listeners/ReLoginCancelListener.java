/*
 * Cancels a pending automatic re-login by clearing the activity's needContinue flag.
 * ReLoginRunnable checks that flag when it runs and takes the fallback path instead of logging in.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;

public class ReLoginCancelListener implements View.OnClickListener {
    private final EyuReLoginActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public ReLoginCancelListener(EyuReLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.needContinue = false;
    }
}
