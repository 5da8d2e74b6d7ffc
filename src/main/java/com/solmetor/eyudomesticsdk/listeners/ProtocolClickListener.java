/*
 * Click listener on the register screen's protocol link: it logs the tap and opens the protocol
 * URL from SolmeTorApi through openPurposeUrl, with the register activity as context.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class ProtocolClickListener implements View.OnClickListener{

    public final EyuRegisterActivity registerActivity;

    public ProtocolClickListener(EyuRegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e(NetWorkConst.EYUTAG, "点击了协议");
        SolmeTorApi.openPurposeUrl(registerActivity, SolmeTorApi.getProtocolUrl(), true);
    }
}
