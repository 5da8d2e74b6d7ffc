package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.orhanobut.logger.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * AppsFlyer attribution callbacks. Only install conversion data goes to the backend; the other
 * three callbacks just log.
 */
class AfConversionListener implements AppsFlyerConversionListener {
    final EyuAFApi api;
    final Context context;

    AfConversionListener(EyuAFApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // The context is cast to Activity, so this listener must be built with an Activity or this
        // line throws. The map is sent as its toString() text, and the upload result is ignored.
        Logger.i("AF-ON INSTALL-SUCCESS");
        //上传AppsFly
        EyuNetWork.networkWithUploadAppsFly((Activity) context, new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject jsonObject) {

            }

            @Override
            public void EyuApiFailCallBack(Error error) {

            }
        }, conversionData.toString());
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Logger.i("AF-ON INSTALL-FAIL");
        Logger.i(errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        Logger.i("AF-onApp Open");
        Logger.i(conversionData.toString());
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Logger.i("AF-onAttributionFailure");
        Logger.i(errorMessage);
    }
}
