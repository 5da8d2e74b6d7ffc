package com.solmetor.eyudomesticsdk.activity;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

class WxClickHandler implements View.OnClickListener {
    final EyuYSDKActivity activity;

    WxClickHandler(EyuYSDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //调用腾讯微信拉起登录
        Log.e(NetWorkConst.EYUTAG, "EyuYSDK-Wechat登录点击");
        EyuHeader.fromLoginClick = true;
        if(ObjFactory.isHaveClass("com.tencent.ysdk.api.YSDKApi")) {
            YSDKApi.login(ePlatform.WX);
        }
        this.activity.finish();
    }
}
