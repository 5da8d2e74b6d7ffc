/*
 * AppsFlyer channel for the IBaseAds hooks. Here, init, customEvent, register and setUserUniqueID
 * only write log lines, and applicationInit, purchase, onLaunchApp and onExitApp are empty. The
 * nested conversion listener is the one piece that sends data: when install conversion data is
 * delivered, it posts that data to the backend through EyuNetWork. Its other three callbacks only
 * log. Each hook body is wrapped in a try that catches both Exception and NoClassDefFoundError, so
 * a failure becomes a log line and is not thrown to the caller.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.IBaseAds;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EyuAFApi implements IBaseAds {
    @Override
    public void applicationInit(Application app) {

    }

    @Override
    public void init(final Context context) {
        // NoClassDefFoundError is caught alongside Exception so that a missing library class
        // surfaces as a log line rather than an error that stops the calling thread.
        try {
            Log.i(NetWorkConst.EYUTAG, "✅====appsflyer---初始化" + NetWorkConst.K_AF_KEY);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_setUserUniqueID失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_setUserUniqueID失败" + e.getMessage());
        }
    }

    @Override
    public void customEvent(Context context, String event, JSONObject params) {
        try {
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuAFApi.class.getSimpleName() + "--上报事件" + event);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_customEvent失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_customEvent失败" + e.getMessage());
        }
    }

    @Override
    public void register(String type, boolean isSuccess) {
        try {

            Map<String, String> testRef = new HashMap<>();
            // The value is the user ID saved earlier under kEYU_USER_ID in the default SPUtils
            // store. It is read again for the log line below.
            testRef.put("regist_user", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));

            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuAFApi.class.getSimpleName() + "--register " + EyuReportEventName.EYU_COMPLETE_REGISTRATION + " / " + SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_customEvent失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_customEvent失败" + e.getMessage());
        }
    }

    @Override
    public void purchase(String orderId, String productId, String name, int count, String userId, String payType, boolean isSuccess, double money) {

    }

    @Override
    public void setUserUniqueID(String userID) {
        try {
            Log.i(NetWorkConst.EYUTAG, "✅====appsflyer---设置UID" + userID);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_setUserUniqueID失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuAFApi.class.getSimpleName() + "_setUserUniqueID失败" + e.getMessage());
        }
    }

    @Override
    public void onLaunchApp() {

    }

    @Override
    public void onExitApp() {

    }

    /**
     * Holds the api and context it was constructed with and receives AppsFlyer's attribution
     * callbacks. The context must be an Activity, because the install callback casts it.
     */
    static class AfConversionListener implements AppsFlyerConversionListener {
        final EyuAFApi api;
        final Context context;

        AfConversionListener(EyuAFApi api, Context context) {
            this.api = api;
            this.context = context;
        }

        /**
         * Sends the whole conversion map as one string, its Map.toString() form such as
         * "{key=value, ...}", to EyuNetWork. The success and failure callbacks are empty, so the
         * result of the upload is dropped.
         */
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            // The cast of context to Activity below sits outside any try. A non-Activity context
            // therefore throws ClassCastException out of this callback.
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

        /**
         * Open-attribution data is logged in full but not uploaded, unlike the install data above.
         */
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
}
