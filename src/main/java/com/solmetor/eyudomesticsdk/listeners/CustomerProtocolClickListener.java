/*
 * Click handler that logs the tap and then opens the URL from SolmeTorApi.getProtocolUrl through
 * SolmeTorApi.openPurposeUrl, using the activity passed at construction.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class CustomerProtocolClickListener implements View.OnClickListener {
    public final EyuCustomerActivity activity;
    public CustomerProtocolClickListener(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e(NetWorkConst.EYUTAG,"点击了协议");
        SolmeTorApi.openPurposeUrl(activity,SolmeTorApi.getProtocolUrl(),true);
    }
}
