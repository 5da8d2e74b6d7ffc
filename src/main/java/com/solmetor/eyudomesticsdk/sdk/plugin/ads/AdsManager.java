/*
 * Sends ad-attribution reports to one channel object picked by EyuHeader.ReportPlatform. Each
 * static report method resolves that object through AdsEmun's map and ObjFactory, then forwards
 * the call, and does nothing when no object can be made. AdsManager keeps no state between calls,
 * so each report uses the platform value at that moment. purchase also rescales the amount for
 * most platforms before forwarding it.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AdsManager {

    public AdsManager() {
    }

    /**
     * Looks the class name up before checking the key. A null or empty key returns null. An
     * unknown key gives a null name, and the failure of Class.forName on it is swallowed, so the
     * result is also null.
     */
    public static IBaseAds getInstance(String plantForm) {
        String name = AdsEmun.getAllClazz().get(plantForm);
        try {
            if (!TextUtils.isEmpty(plantForm)) {
                Class<?> clazz = Class.forName(name);
                return (IBaseAds) ObjFactory.create(clazz);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * 根据渠道名称获取渠道对象
     *
     * @param str
     * @return
     */
    public static IBaseAds getItemByKey(String str) {
        // Unlike getInstance, this checks the resolved class name, so an unknown key returns null
        // without reaching Class.forName.
        try {
            String className = AdsEmun.getAllClazz().get(str);
            if (!TextUtils.isEmpty(className)) {
                Class<?> clazz = Class.forName(className);
                return (IBaseAds) ObjFactory.create(clazz);
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * 系统初始化加载
     */
    public static void init(Context context) {
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.init(context);
        }
    }

    /**
     * 系统初始化加载
     */
    public static void applicationInit(Application context) {
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.applicationInit(context);
        }
    }

    /**
     * 注册或登录上报
     *
     * @param accountID
     * @param isRegister
     *            是否是注册
     */
    public static void register(String accountID, boolean isRegister) {
        // isRegister is passed through unchanged; the channel object decides how a registration
        // differs from a login.
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.register(accountID, isRegister);
        }
    }

    /**
     * 关键节点的上报，可以根据event事件名称制定监听某个场景事件。
     *
     * @param context
     * @param event
     * @param params
     */
    public static void customEvent(Context context, String event, JSONObject params) {
        // params goes to the channel object as given; without a channel object the event is
        // dropped silently.
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.customEvent(context, event, params);
        }
    }

    /**
     * 支付成功上报
     *
     * @param orderid
     *            订单号
     * @param goodsId
     *            商品ID
     * @param goodsName
     *            商品名称
     * @param quantity
     *            商品数量
     * @param currency
     *            货币单位
     * @param payChannel
     *            支付渠道
     * @param iSpreferencial
     *            是否有优惠
     * @param rmp
     *            支付金额
     */
    public static void purchase(String orderid, String goodsId, String goodsName, int quantity, String currency, String payChannel, boolean iSpreferencial, double rmp) {
        double pay = rmp;
        //广点通、微信、百度按原值上报，其他渠道除以100后上报
        if (!"tencent_int".equals(EyuHeader.ReportPlatform) && !"weixin".equals(EyuHeader.ReportPlatform) && !"baidu_int".equals(EyuHeader.ReportPlatform)) {
            // Example: an rmp of 1990.0 becomes 19.9 once the decimal point moves two places left,
            // while tencent_int, weixin and baidu_int keep 1990.0.
            BigDecimal big = BigDecimal.valueOf(rmp);
            big = big.movePointLeft(2);
            pay = big.doubleValue();
        }
        System.out.println(pay);
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.purchase(orderid, goodsId, goodsName, quantity, currency, payChannel, iSpreferencial, pay);
        }
    }

    public static void setUserUniqueID(String accountID) {
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.setUserUniqueID(accountID);
        }
    }

    /**
     * 退出应用
     */
    public static void onExitApp() {
        IBaseAds adsObj = getInstance(EyuHeader.ReportPlatform);
        if (adsObj != null) {
            adsObj.onExitApp();
        }
    }

    /**
     * Instance method with an empty body, unlike the static reporting methods.
     */
    public void onLaunchApp() {
    }

}
