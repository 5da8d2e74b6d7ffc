/*
 * Builds the common header map for SDK requests by combining values that other code sets in public
 * static fields, such as gameCode, gameId, scid, subId, oaid and ext1 to ext3, with values read on
 * every call from string resources, shared preferences, device utilities and the optional HumeSDK.
 * Most values are also written back into the matching static fields, so after a call those fields
 * hold what the last header contained. gameCode and gameId must be set before the first call. Some
 * entries are guarded to "" and others are put exactly as returned.
 */
package com.solmetor.eyudomesticsdk;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.hume.readapk.HumeSDK;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuPurchaseInfo;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class EyuHeader {

    public static String cid;//渠道的id,一般和subId是一对
    public static String timeStamp;//时间戳
    public static String mac;//mac地址
    public static String phoneModel;//手机型号
    public static String packageVersion;//应用版本名
    public static String imei;//IMEI
    /**
     * Not assigned in this class, so the header sends "" until other code sets it.
     */
    public static String oaid;
    public static String netType;//网络类型
    public static String osVersion;//操作系统版本
    public static String langugae;//语言
    public static String scid;//广告id
    public static String subId;//渠道的id
    public static String pid;//广告计划
    public static String androidId;//androidid
    public static String toutiaoAppId;//头条appId
    public static String device;//区分平台ios android
    public static String country;//国家
    public static String idfa;//广告标识符ios
    /**
     * Start as "" and are not read by getPublickHeader.
     */
    public static String client_id ="";
    public static String client_secret="";
    public static String platform;//游戏平台
    public static String gameCode;//游戏名
    public static String sdkVersion;//sdkVersion版本
    public static String gameId;//游戏ID
    public static String sign;//签名
    public static String regTime = "";//游戏角色创建时间
    public static String KorderID="";//如果有订单号，穿了订单号。没有穿空字符串
    public static  String ReportPlatform = "";//上报平台
    public static String build_serial;
    public static String openudid;
    public static String toutiaoUA;
    public static String aliPayCode = "";
    public static String wechatPayCode = "";
    public static String ext1;
    public static String ext2;
    public static String ext3;
    public static  boolean isForceRealName = false;//是否实名制
    public static boolean isneedui = false;//是否需要ui
    public static boolean indulgeStatus = false;
    public static  boolean isYSDK = false;

    public static boolean LoginBindStatus = false;


    public static boolean isDirectLogin = false;
    public static   boolean fromLoginClick = false;//是否是登录界面通过按钮触发的登录事件

    public static EyuPurchaseInfo eyuPurchaseInfo;

    /**
     * Each call returns a new HashMap that the caller owns, and it refreshes the shared static
     * fields as it goes.
     */
    public static HashMap<String, String> getPublickHeader(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Read from the "platform" string resource only while the field is null; later calls reuse
        // the cached value.
        if (platform == null) {
            platform = context.getString(ResourceUtil.getStringId(context, "platform"));
        }

        /**
         * gameCode 或 gameId 为空时直接结束进程
         */
        if (EyuHeader.gameCode == null || EyuHeader.gameCode.equals("")) {
            Logger.e("gameCode不可为空,已经手动断掉进程");
            System.exit(0);
        }
        if (EyuHeader.gameId == null || EyuHeader.gameId.equals("")) {
            Logger.e("gameId不可为空,已经手动断掉进程");
            System.exit(0);
        }
        hashMap.put("platform", platform);
        hashMap.put("gameCode", gameCode);
        hashMap.put("gameId", gameId);

        // Cleared on every call, so the idfa key is always present with an empty value.
        idfa = "";
        hashMap.put("idfa", idfa);

        // Takes whatever is stored under this preferences key; this method neither requests the
        // permission nor queries telephony itself.
        imei = SPUtils.getInstance().getString(NetWorkConst.kEYU_REALIMEI);
        hashMap.put("imei",imei==null?"":imei);

        hashMap.put("oaid", oaid==null?"":oaid);

        androidId =  DeviceUtils.getAndroidID();
        hashMap.put("androidId", androidId==null?"":androidId);

        // EyuTool.getUUID is called twice, here and again for appsFlyDevId, so both keys carry
        // values from that helper.
        String uuid = EyuTool.getUUID(context);
        hashMap.put("uuid",uuid);

        langugae = EyuTool.getSystemLanguage();
        country = EyuTool.getCountry(context);

        hashMap.put("country", country);
        hashMap.put("langugae", langugae);
        hashMap.put("appsFlyDevId", EyuTool.getUUID(context));

        mac = DeviceUtils.getMacAddress();
        hashMap.put("mac", mac);
        // Put straight from preferences with no null guard and no static copy.
        hashMap.put("gpId",SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_REAL_GPID));
        netType = NetworkUtils.getNetworkType().toString();
        hashMap.put("netType", netType);
        osVersion = DeviceUtils.getSDKVersionName();
        hashMap.put("osVersion",osVersion);
        sdkVersion = context.getString(ResourceUtil.getStringId(context, "sdk_version"));
        hashMap.put("sdkVersion", sdkVersion);
        packageVersion = AppUtils.getAppVersionName();
        hashMap.put("packageVersion",packageVersion);
        phoneModel = DeviceUtils.getModel();
        hashMap.put("phoneModel",phoneModel);
        // Refreshed on every call, so each map carries the time at which it was built.
        timeStamp = EyuTool.getTimeStame();
        hashMap.put("timeStamp",timeStamp);
        device = "2";
        hashMap.put("device", device);
        // The "" default is written into the static field itself, so later readers see "" and not
        // null.
        ext1 = ext1 == null?"":ext1;
        hashMap.put("ext1", ext1);
        ext2 = ext2 == null?"":ext2;
        hashMap.put("ext2", ext2);
        ext3  = ext3 == null?"":ext3;
        hashMap.put("ext3",ext3);

        // The cid key is put again below with the EYU_CID resource value, which replaces this
        // entry and also overwrites the static cid.
        hashMap.put("cid", cid == null?"":cid);
        hashMap.put("scid", scid == null?"":scid);
        hashMap.put("subId", subId == null?"":subId);
        // pid, cid and toutiaoAppId come from string resources that ResourceUtil looks up by name.
        pid = context.getString(ResourceUtil.getStringId(context, "EYU_PID"));
        hashMap.put("pid", pid == null?"":pid);
        cid = context.getString(ResourceUtil.getStringId(context, "EYU_CID"));
        hashMap.put("cid", cid == null?"":cid);

        toutiaoAppId = context.getString(ResourceUtil.getStringId(context, "EYU_TOUTIAO_APPID"));
        hashMap.put("toutiaoAppId", toutiaoAppId == null?"":toutiaoAppId);
        // Build.SERIAL is read on each call and guarded to "" when null.
        build_serial = (Build.SERIAL);
        hashMap.put("build_serial", build_serial == null?"":build_serial);

        openudid = OpenUdidProvider.getOpenUDID();
        hashMap.put("openudid", openudid == null?"":openudid);



        toutiaoUA = EyuTool.getUserAgent(context);
        hashMap.put("toutiaoUA", toutiaoUA == null?"":toutiaoUA);


        // 渠道获取失败时不再读取版本；版本获取失败时保留已取得的渠道
        String hume_key = "";
        String hume_version = "";
        try {
            hume_key = HumeSDK.getChannel(context);
            hume_version = HumeSDK.getVersion();
        } catch(Exception ex) {
            hume_version = "";
        } catch (NoClassDefFoundError er) {
            hume_version = "";
        }
        // Null returns from HumeSDK become "", so both toutiao keys are always present.
        if (hume_key  == null) {
            hume_key = "";
        }
        if (hume_version  == null) {
            hume_version = "";
        }
        hashMap.put("toutiao_channel", hume_key);
        hashMap.put("toutiao_channel_version", hume_version);

        return hashMap;
    }
}
