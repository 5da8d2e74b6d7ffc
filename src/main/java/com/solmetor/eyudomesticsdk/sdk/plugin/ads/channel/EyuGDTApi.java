/*
 * Tencent GDT channel for the IBaseAds hooks. applicationInit reads the GDT app ID and secret from
 * string resources, initialises GDTAction and immediately reports a START_APP action through this
 * class's own customEvent. customEvent forwards any event to GDTAction.logAction, register and
 * purchase go through ActionUtils, and setUserUniqueID passes the ID to GDTAction. Each hook
 * catches Exception and NoClassDefFoundError and logs them; init, onLaunchApp and onExitApp are
 * empty.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.IBaseAds;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class EyuGDTApi implements IBaseAds {

    @Override
    public void applicationInit(Application app) {
        try {
            // Unlike the Baidu channel, the ID is passed to GDTAction as a string and not parsed,
            // so no number format is required.
            String appId = app.getString(ResourceUtil.getStringId(app, "EYU_GDT_APPID"));
            String appSec = app.getString(ResourceUtil.getStringId(app, "EYU_GDT_SEC"));
            GDTAction.init(app, appId, appSec);

            JSONObject params = new JSONObject();
            params.put("audience_type", 0);
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "_广点通applicationInit appID=" + appId);
            // START_APP is sent only after GDTAction.init has returned; if init throws, the catch
            // below skips it. customEvent has its own try, so a failed START_APP report is logged
            // there and does not reach this method's handlers.
            customEvent(app, "START_APP", params);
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
            GDTAction.logAction(event, params);
            Log.i(NetWorkConst.EYUTAG, "✅====" + EyuHeader.ReportPlatform + "--设置customEvent " + event );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_customEvent失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====" + EyuHeader.ReportPlatform + "_customEvent失败" + e.getMessage());
        }
    }

    @Override
    public void register(String type, boolean isSuccess) {
        try {
            // type is ignored: every call reports method "customer" with the given success flag.
            ActionUtils.onRegister("customer", isSuccess);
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
            // Truncates toward zero, so 6.5 becomes 6; NaN becomes 0 and out-of-range values clamp
            // to the int limits.
            int moneyi = new Double(money).intValue();
            // The amount goes before isSuccess here, which is a different position from this
            // method's own parameter order.
            ActionUtils.onPurchase(orderId, productId, name, count, userId, payType,moneyi, isSuccess);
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
            // The ID is passed as given, with no check for null or empty.
            GDTAction.setUserUniqueId(userID);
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
