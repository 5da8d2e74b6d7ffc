/*
 * Flips the customer screen's password visibility flag on each click, then updates the password
 * field so it shows or hides the text according to the new flag.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;

public class ToggleOptionListener implements View.OnClickListener {
    private final EyuCustomerActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public ToggleOptionListener(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EyuCustomerActivity.setPasswordVisible(activity, !EyuCustomerActivity.isPasswordVisible(activity));
        EyuCustomerActivity.callUpdatePasswordView(activity);
    }
}
