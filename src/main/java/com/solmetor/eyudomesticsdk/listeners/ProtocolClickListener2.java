package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class ProtocolClickListener2 implements View.OnClickListener {
    public final EyuCustomerActivity activity;
    public ProtocolClickListener2(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e(NetWorkConst.EYUTAG,"点击了协议");
        SolmeTorApi.openPurposeUrl(activity,SolmeTorApi.getProtocolUrl(),true);
    }
}
