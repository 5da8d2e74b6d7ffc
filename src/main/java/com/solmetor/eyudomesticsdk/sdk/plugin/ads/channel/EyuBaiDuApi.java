/*
 * Baidu channel for the IBaseAds hooks. applicationInit reads the Baidu app ID and secret from
 * string resources, starts BaiduAction with logging enabled, and sets its activation interval and
 * privacy status. customEvent, register and purchase then report actions through
 * BaiduAction.logAction. setUserUniqueID only logs, and init, onLaunchApp and onExitApp are empty.
 * Each reporting hook catches Exception and NoClassDefFoundError and logs them, so no Baidu
 * failure reaches the caller.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.IBaseAds;

import org.json.JSONObject;

public class EyuBaiDuApi implements IBaseAds {

    @Override
    public void applicationInit(Application app) {
        try {
            // Both values come from string resources looked up by name through ResourceUtil, so
            // the app must define EYU_BAIDU_APPID and EYU_BAIDU_SEC.
            String appId = app.getString(ResourceUtil.getStringId(app, "EYU_BAIDU_APPID"));
            String appSec = app.getString(ResourceUtil.getStringId(app, "EYU_BAIDU_SEC"));
            BaiduAction.setPrintLog(true);
            // The app ID must be a decimal number. Long.parseLong throws NumberFormatException
            // otherwise, the catch below logs it, and init, interval and privacy setup are all
            // skipped.
            BaiduAction.init(app, Long.parseLong(appId),appSec);
            // The interval 7 and privacy status 1 are passed through unchanged.
            BaiduAction.setActivateInterval(app, 7);
            BaiduAction.setPrivacyStatus(1);
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "Baidu_applicationInit" + " appID= " + appId);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_applicationInit失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_applicationInit失败" + e.getMessage());
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void customEvent(Context context, String event, JSONObject params) {
        try {
            BaiduAction.logAction(event, params);
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "--设置customEvent " + event );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_customEvent失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_customEvent失败" + e.getMessage());
        }
    }

    @Override
    public void register(String type, boolean isSuccess) {
        // Only a successful registration is reported, as the fixed "REGISTER" action; type is
        // not passed on.
        if (!isSuccess) {
            return;
        }
        try {
            BaiduAction.logAction("REGISTER");
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "_register成功" );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_register失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_register失败" + e.getMessage());
        }
    }

    @Override
    public void purchase(String orderId, String productId, String name, int count, String userId, String payType, boolean isSuccess, double money) {
        try {
            // Narrowing truncates toward zero, so money 9.99 is reported as 9 and -0.5 as 0. NaN
            // becomes 0, and values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            int moneyi = new Double(money).intValue();
            JSONObject params = new JSONObject();
            // Only the amount is sent. orderId, productId, name, count, userId, payType and
            // isSuccess are not included in the PURCHASE action.
            params.put("purchase_money", moneyi);
            BaiduAction.logAction("PURCHASE", params);
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "_purchase成功" + moneyi );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_purchase失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_purchase失败" + e.getMessage());
        }
    }

    @Override
    public void setUserUniqueID(String userID) {
        try {
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "--设置UID" + userID );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_setUserUniqueID失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_setUserUniqueID失败" + e.getMessage());
        }
    }

    @Override
    public void onLaunchApp() {

    }

    @Override
    public void onExitApp() {

    }
}
