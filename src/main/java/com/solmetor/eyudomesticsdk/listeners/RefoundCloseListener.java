/*
 * Closes the password reset screen on click. It calls returnToOldActivity first and only then
 * finishes, so that call runs while the activity is still alive.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuRefoundPasswordActivity;

public class RefoundCloseListener implements View.OnClickListener {
    private final EyuRefoundPasswordActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public RefoundCloseListener(EyuRefoundPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnToOldActivity();
        activity.finish();
    }
}
