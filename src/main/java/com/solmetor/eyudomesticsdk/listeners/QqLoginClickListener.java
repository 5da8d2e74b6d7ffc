/*
 * Starts a QQ login through YSDK when the button is clicked, then closes the picker activity. The
 * YSDK call is made only if its class exists at runtime, while the flag and finish run in both
 * cases.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.EyuYSDKActivity;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class QqLoginClickListener implements View.OnClickListener {

    public final EyuYSDKActivity ysdkActivity;

    public QqLoginClickListener(EyuYSDKActivity activity) {
        ysdkActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e(NetWorkConst.EYUTAG, "EyuYSDK-QQ登录点击");
        // Set before the login call so later login handling can tell that a button started it.
        EyuHeader.fromLoginClick = true;

        if (ObjFactory.isHaveClass("com.tencent.ysdk.api.YSDKApi")) {
            YSDKApi.login(ePlatform.QQ);
        }

        ysdkActivity.finish();
    }
}
