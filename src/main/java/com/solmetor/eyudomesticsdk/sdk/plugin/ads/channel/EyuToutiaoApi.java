/*
 * ByteDance AppLog (Toutiao) channel for the IBaseAds hooks. Its setup happens in init, not
 * applicationInit: it reads the app ID, builds an InitConfig for a fixed channel name, registers
 * an OAID observer that copies the loaded OAID into the shared static EyuHeader.oaid, and starts
 * AppLog. customEvent forwards to AppLog.onEventV3, register and purchase go through
 * GameReportHelper, and setUserUniqueID goes to AppLog. applicationInit, onLaunchApp and onExitApp
 * are empty.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads.channel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.IBaseAds;

import java.util.HashMap;

import org.json.JSONObject;

public class EyuToutiaoApi implements IBaseAds {

    @Override
    public void applicationInit(Application app) {

    }

    @Override
    public void init(Context context) {
        //填写自己的appid
        String appid = context.getString(ResourceUtil.getStringId(context, "EYU_TOUTIAO_APPID"));
        String channel = "toutiaochannel";
        try {
            //填写用户所在渠道、appid
            InitConfig config = new InitConfig(appid,channel);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            // The observer is registered before AppLog.init runs, so it is in place for the whole
            // initialisation.
            SetAppLogOAIDListener();
            AppLog.init(context, config);
            // The map is left empty, so the header info is set with no custom entries.
            HashMap<String, Object> eventProperties = new HashMap<>();
            // No player data is known at init, so no custom header values are set.
            AppLog.setHeaderInfo(eventProperties);

            Log.i(NetWorkConst.EYUTAG, "✅====头条--初始化 "+appid);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_init失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_init失败" + e.getMessage());
        }
    }

    /**
     * Public and static so it can be called without an instance. Each call installs a new observer
     * in AppLog.
     */
    public static void SetAppLogOAIDListener() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                Log.e(NetWorkConst.EYUTAG, "oaid " + oaid.id);
                // Other code can read EyuHeader.oaid, which stays at its earlier value until this
                // callback has fired.
                EyuHeader.oaid = oaid.id;
            }
        });
    }

    @Override
    public void customEvent(Context context, String event, JSONObject params) {
        try {
            AppLog.onEventV3(event, params);
            Log.i(NetWorkConst.EYUTAG, "✅====头条--customEvent成功 " + event );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_customEvent失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_customEvent失败" + e.getMessage());
        }
    }

    @Override
    public void register(String type, boolean isSuccess) {
        try {
            // Unlike the Baidu and GDT channels, the caller's type and success flag are both
            // passed through unchanged.
            GameReportHelper.onEventRegister(type, isSuccess);
            Log.i(NetWorkConst.EYUTAG, "✅====头条--register成功" );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_register失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_register失败" + e.getMessage());
        }
    }

    @Override
    public void purchase(String orderId, String productId, String nickname, int serverId, String channel, String orderType, boolean isSuccess, double payCount) {
        try {
            // Truncates toward zero, so 12.9 is sent as 12; NaN becomes 0 and values past the int
            // range clamp.
            int payCounti = new Double(payCount).intValue();
            // The arguments keep the caller's positions. Whatever arrives in the fourth int slot
            // is reported as serverId, and the two strings after it as channel and orderType.
            GameReportHelper.onEventPurchase(orderId, productId, nickname, serverId, channel, orderType, isSuccess, payCounti);
            Log.i(NetWorkConst.EYUTAG, "✅====头条--purchase成功" + payCounti);
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_purchase失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_purchase失败" + e.getMessage());
        }
    }

    @Override
    public void setUserUniqueID(String userID) {
        try {
            AppLog.setUserUniqueID(userID);
            Log.i(NetWorkConst.EYUTAG, "✅====头条--设置UID" + userID );
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_toutiaoSetUniquID失败" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.e(NetWorkConst.EYUTAG, "❌====头条_toutiaoSetUniquID失败" + e.getMessage());
        }
    }

    @Override
    public void onLaunchApp() {

    }

    @Override
    public void onExitApp() {

    }
}
