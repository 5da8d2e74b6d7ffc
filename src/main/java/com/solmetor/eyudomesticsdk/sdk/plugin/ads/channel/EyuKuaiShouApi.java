/*
 * Implements the channel interface by writing one info line per call under the SDK's log tag,
 * prefixed with channelName. applicationInit, onLaunchApp and onExitApp do nothing. A subclass
 * reuses all of this by setting a different channelName in its constructor.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.IBaseAds;

import org.json.JSONObject;

/**
 * 快手渠道。本工程没有接入快手SDK，各方法只记录日志。
 */
public class EyuKuaiShouApi implements IBaseAds {

    // 日志里的渠道名
    protected String channelName = "快手";

    @Override
    public void applicationInit(Application app) {

    }

    @Override
    public void init(Context context) {
        Log.i(NetWorkConst.EYUTAG, "✅====" + channelName + "--初始化");
    }

    @Override
    public void customEvent(Context context, String event, JSONObject params) {
        // Only the event name is logged; params is never read.
        Log.i(NetWorkConst.EYUTAG, "✅====" + channelName + "--上报事件" + event);
    }

    @Override
    public void register(String type, boolean isSuccess) {
        // For type "customer" this logs "✅====快手--register customer". The ad tests match on that
        // text, so changing the format breaks them.
        Log.i(NetWorkConst.EYUTAG, "✅====" + channelName + "--register " + type);
    }

    @Override
    public void purchase(String orderId, String productId, String name, int count, String userId, String payType, boolean isSuccess, double money) {
        // Only the amount is logged; the order, product, user and success flag are dropped.
        Log.i(NetWorkConst.EYUTAG, "✅====" + channelName + "--purchase " + money);
    }

    @Override
    public void setUserUniqueID(String userID) {
        Log.i(NetWorkConst.EYUTAG, "✅====" + channelName + "--设置UID" + userID);
    }

    @Override
    public void onLaunchApp() {

    }

    @Override
    public void onExitApp() {

    }
}
