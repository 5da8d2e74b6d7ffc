/*
 * Flips the customer screen's agreement checked flag on each click, then refreshes its icon, so
 * the icon follows the stored flag rather than the clicked view.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;

import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;

public class ToggleCheckListener implements View.OnClickListener {
    private final EyuCustomerActivity activity;

    /**
     * 构造器
     * @param activity Activity对象
     */
    public ToggleCheckListener(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EyuCustomerActivity.setAgreementChecked(activity, !EyuCustomerActivity.isAgreementChecked(activity));
        EyuCustomerActivity.callUpdateAgreementIcon(activity);
    }
}
