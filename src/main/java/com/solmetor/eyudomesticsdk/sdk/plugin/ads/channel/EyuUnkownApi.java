package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.IBaseAds;

import org.json.JSONObject;

/**
 * 自有平台（alvelor）渠道。没有第三方归因SDK，各方法只记录日志。
 */
public class EyuUnkownApi implements IBaseAds {

    @Override
    public void applicationInit(Application app) {

    }

    @Override
    public void init(Context context) {
        Log.i(NetWorkConst.EYUTAG, "✅====alvelor--初始化");
    }

    @Override
    public void customEvent(Context context, String event, JSONObject params) {
        Log.i(NetWorkConst.EYUTAG, "✅====alvelor--上报事件" + event);
    }

    @Override
    public void register(String type, boolean isSuccess) {
        Log.i(NetWorkConst.EYUTAG, "✅====alvelor--register " + type);
    }

    @Override
    public void purchase(String orderId, String productId, String name, int count, String userId, String payType, boolean isSuccess, double money) {
        Log.i(NetWorkConst.EYUTAG, "✅====alvelor--purchase " + money);
    }

    @Override
    public void setUserUniqueID(String userID) {
        Log.i(NetWorkConst.EYUTAG, "✅====alvelor--设置UID" + userID);
    }

    @Override
    public void onLaunchApp() {

    }

    @Override
    public void onExitApp() {

    }
}
