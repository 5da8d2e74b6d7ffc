/*
 * Flips the reset screen's password visibility flag on each click, then asks the activity to
 * redraw the field. The refresh must follow the flag change so the field shows the new state.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuRefoundPasswordActivity;

public class RefoundToggleListener implements View.OnClickListener {
    private final EyuRefoundPasswordActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public RefoundToggleListener(EyuRefoundPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EyuRefoundPasswordActivity.setPasswordVisible(activity, !EyuRefoundPasswordActivity.isPasswordVisible(activity));
        EyuRefoundPasswordActivity.refreshPasswordVisibility(activity);
    }
}
