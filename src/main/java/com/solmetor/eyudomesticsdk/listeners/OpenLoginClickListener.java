/*
 * Opens the account login screen from the customer screen on click, through the activity's
 * two-argument startActivity with "back". Unlike LoginDialogClickListener, it passes no account
 * and leaves the customer screen running.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;
import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;

public class OpenLoginClickListener implements View.OnClickListener {
    private final EyuCustomerActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public OpenLoginClickListener(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EyuAccountLoginActivity.class);
        activity.startActivity(intent, "back");
    }
}
