/*
 * Declares what an ad attribution channel receives: application and context setup, custom events,
 * registration and purchase reports, the user id, and app launch and exit.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * 广告归因渠道接口，AdsManager 按 EYU_AD_CHANNEL 选出的渠道类实现它。
 */
public interface IBaseAds {

    void applicationInit(Application app);

    void init(Context context);

    void customEvent(Context context, String event, JSONObject params);

    void register(String type, boolean isSuccess);

    void purchase(String orderId, String productId, String name, int count, String userId, String payType, boolean isSuccess, double money);

    void setUserUniqueID(String userID);

    void onLaunchApp();

    void onExitApp();
}
