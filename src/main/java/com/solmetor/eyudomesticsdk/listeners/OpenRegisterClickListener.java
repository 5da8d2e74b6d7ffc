/*
 * Opens the registration screen from the customer screen on click, through the activity's
 * two-argument startActivity with "back". The customer screen is not finished, so it stays
 * beneath.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;
import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;

public class OpenRegisterClickListener implements View.OnClickListener {
    private final EyuCustomerActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public OpenRegisterClickListener(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EyuRegisterActivity.class);
        activity.startActivity(intent, "back");
    }
}
