/*
 * Opens the agreement page when the agreement text on the customer screen is tapped, passing the
 * URL from SolmeTorApi.getProtocolUrl to openPurposeUrl.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class ProtocolLinkClickListener implements View.OnClickListener {
    final EyuCustomerActivity owner;


    ProtocolLinkClickListener(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void onClick(View view) {
        Log.e(NetWorkConst.EYUTAG,"点击了协议");
        SolmeTorApi.openPurposeUrl(owner,SolmeTorApi.getProtocolUrl(),true);
    }
}
