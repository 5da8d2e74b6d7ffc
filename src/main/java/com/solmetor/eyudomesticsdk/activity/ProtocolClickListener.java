/*
 * Logs the tap on the agreement text. It then passes the activity, the URL from
 * SolmeTorApi.getProtocolUrl() and a true flag to SolmeTorApi.openPurposeUrl.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class ProtocolClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    ProtocolClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e(NetWorkConst.EYUTAG, "点击了协议");
        SolmeTorApi.openPurposeUrl(activity, SolmeTorApi.getProtocolUrl(), true);
    }
}
