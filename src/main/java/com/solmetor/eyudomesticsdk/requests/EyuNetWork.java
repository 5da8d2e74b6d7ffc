/*
 * Wraps the SDK's backend calls as static methods. Each one builds a parameter map from
 * EyuHeader's common header, adds its own fields, signs the map with EyuTool and posts it
 * asynchronously through MyOkHttp. Most handlers treat a JSON "result" of 1 as success and pass
 * the whole response to the EyuApiCallback. Any other result is wrapped as an Error holding the
 * response text, and a transport failure becomes a synthetic result-11028 error object.
 * networkWithInit must complete first, because it sets NetWorkConst.KrealURL and the login and
 * YSDK flags that later calls read. Login handlers store uid and token in SPUtils, which the pay,
 * share, gift and report calls read back. The pay flow chains networkWithPayWay into
 * networkWithGetItemInfomation.
 */
package com.solmetor.eyudomesticsdk.requests;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuWebPayActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuFloatNew;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuPurchaseInfo;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPlayerHelp;
import com.solmetor.eyudomesticsdk.sdk.out.EyuFactory;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method is static and keeps no per-call instance state. The only state shared
 * between calls is the two static fields below, plus the EyuHeader, NetWorkConst, SPUtils and
 * EyuFloatNew values that the handlers read and write.
 */
public class EyuNetWork {
//    最大重试次数
    final static int [] retrytime={3};
    /**
     * The last Activity passed to init, customer login, pay-way or item-info.
     * networkWithSDKLogReport has no activity parameter and reads this one for the device UUID and
     * common header, so it holds null until one of those methods has run.
     */
    static Activity mactivity=null;
    /**
     * Fetches the SDK's start-up configuration from the main URL. On result 1 it fills the
     * direct-login flag, the YSDK flag, the real API base URL and the protocol and privacy URLs,
     * then passes the full response to the callback. Transport failures retry by calling this
     * whole method again, up to three times.
     */
    public static void networkWithInit(final Activity activity, final EyuApiCallback callback){
        mactivity=activity;
        // Only this request uses a custom client: 15-second connect, read and write timeouts,
        // OkHttp's own reconnect on connection failure, and HttpTimingListener timing events.
        // Every other method uses a default MyOkHttp instance.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .eventListenerFactory(com.solmetor.eyudomesticsdk.network.HttpTimingListener.FACTORY)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        MyOkHttp myOkHttp= new MyOkHttp(okHttpClient);
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        // The signature is computed over the map as it stands at this moment. Any parameter added
        // after "sign" is put would not be covered, so call-specific fields must always go in
        // before this step, as every method in this class does.
        String sign= EyuTool.sign(map);
        map.put("sign",sign);
//         initSDK-获取分包配置
        EyuTool.showLoading(activity, NetWorkConst.KloadingString);
        // The app's own string resource EYU_YSDK_STATUS sets isYSDK before the request goes out. A
        // successful response later replaces this value with the server's isYsdk field, or with
        // false when that field is absent.
        if(activity.getString(ResourceUtil.getStringId(activity,"EYU_YSDK_STATUS")).equals("1")){
            EyuHeader.isYSDK=true;
        }
        // This sits inside the retried method, so AdsManager.init runs again on every retry
        // attempt. It also runs before the network result is known.
        AdsManager.init(activity);
        // Posts to KmainURL and not KrealURL, because KrealURL is only known once this response
        // arrives.
        myOkHttp.post().url(NetWorkConst.KmainURL+"sys/sys/initSdk").params(map).tag("SolmeTor_INIT").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                EyuTool.hideLoading(activity);
                Logger.i("networkWithInit"+rpsObj.toString());
                // Any HTTP-level success resets the retry budget, even when the server's result is
                // not 1.
                retrytime[0]=3;
                // Defaults to 0, so a response without an integer "result" falls into the failure
                // branch.
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    // Starts as an empty object, so that when "data" is missing the getString
                    // calls below throw and are caught. The URL fields then keep their previous
                    // values and the success callback still fires.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = rpsObj.getJSONObject("data");
                        // True only when the value is exactly 1. A missing or null key gives
                        // false, so a direct-login setting from an earlier init never survives a
                        // new successful init.
                        if (ParserJsonUtils.hasAndNotNull(jsonObject,"isDirectLogin")){
                            EyuHeader.isDirectLogin = jsonObject.getInt("isDirectLogin") == 1;
                        }else{
                            EyuHeader.isDirectLogin = false;
                        }
                        // This sits in the same try as the direct-login read, so if isDirectLogin
                        // exists but is not an integer, the exception skips this line and isYSDK
                        // keeps the resource-based value.
                        EyuHeader.isYSDK = ParserJsonUtils.hasAndNotNull(jsonObject, "isYsdk") ? jsonObject.getBoolean("isYsdk") : false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each URL is read in its own try block, so one missing key does not block the
                    // others. For example, data without "protocol" leaves KProtocolURL unchanged
                    // but still sets KPrivacyURL.
                    try {
                        NetWorkConst.KrealURL=jsonObject.getString("apiUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        NetWorkConst.KProtocolURL=jsonObject.getString("protocol");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        NetWorkConst.KPrivacyURL=jsonObject.getString("privacy");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The callback fires only after the statics above are written, so code running
                    // in it can already issue KrealURL requests.
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    // Any result other than 1 goes back as an Error whose message is the raw
                    // response JSON. No retry happens here, because retries are only for transport
                    // failures.
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                EyuTool.hideLoading(activity);
                JSONObject rpsObj=new JSONObject();
                // Counts down before testing, so a budget of 3 allows three retries. The
                // decremented value is what the log line below reports.
                retrytime[0]=retrytime[0]-1;
                if(retrytime[0]>=0){
                    Log.i(NetWorkConst.EYUTAG,"SolmeTor_INIT断网重连还剩"+retrytime[0]+"次");
                    // Re-enters the whole method. This builds a new client and a freshly signed
                    // map, shows loading again, re-reads the YSDK resource and re-runs
                    // AdsManager.init. The same callback is passed along, so the caller gets
                    // exactly one final answer.
                    EyuNetWork.networkWithInit(activity, callback);
                }else{
                    // Resets the budget before reporting, so the next init call from the caller
                    // again gets three retries.
                    retrytime[0]=3;
                    try {
                        rpsObj.put("result",11028);
                        rpsObj.put("msg","网络连接错误");
                        rpsObj.put("error",error_msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
        });
    }


    /**
     * Device-based direct login, with the device UUID as loginId, posted to KrealURL, so init must
     * have succeeded first. On success it stores uid, login token and last login channel in
     * SPUtils, reports a registration event for new users, saves a copy of the user object without
     * credential fields, and passes the response on.
     */
    public static void networkWithCustomer(final Activity activity, final EyuApiCallback callback){
        mactivity=activity;
        EyuTool.showLoading(activity, NetWorkConst.KloadingString);
        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        // loginId is the device UUID from EyuTool.getUUID. The same value is sent by checkIsNew,
        // getAccPwd, account register and the login calls, so the server can link them to one
        // device.
        map.put("loginId",EyuTool.getUUID(activity));
        String sign= EyuTool.sign(map);
        map.put("sign",sign);
        Logger.i("url地址为:"+ NetWorkConst.KrealURL);
        myOkHttp.post().url(NetWorkConst.KrealURL+"account/directLogin").params(map).tag("SolmeTor_INIT").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                EyuTool.hideLoading(activity);
                Logger.i("networkWithCustomer"+rpsObj.optInt("result"));
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject = rpsObj.getJSONObject("data");
                        // Every field below is required. getInt and getString throw when a key is
                        // missing, and the catch then skips the rest of the block, including the
                        // SPUtils writes at the end. Even so, the success callback below still
                        // fires.
                        JSONObject userObj = jsonObject.getJSONObject("user");
                        int is_login=userObj.getInt("is_login");
                        String uid=userObj.getString("uid");
                        // The ads layer gets the uid before the ACPW and pwd reads. If either of
                        // those keys is missing, AdsManager already has the uid while SPUtils does
                        // not.
                        AdsManager.setUserUniqueID(uid);
                        String ACLastLoginChannel=userObj.getString("lastLoginChannel");
                        String ACPW=userObj.getString("ACPW");
                        String pwd=userObj.getString("pwd");
                        String loginToken=jsonObject.getString("loginToken");
                        // These three keys are what later calls read back: pay, share and gift use
                        // the user id, and networkWithUploadToServer sends the last login channel.
                        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
                        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
                        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, ACLastLoginChannel);
                        // An is_login of 1 means an existing account. Any other value is treated
                        // as a new registration and reported once through EyuTool.reportRegister
                        // with the uid.
                        if(is_login==1){
                            Log.i(NetWorkConst.EYUTAG,"login");
                        }else {
                            Log.i(NetWorkConst.EYUTAG,"regist");
                            Map<String, String> registInfo = new HashMap<>();
                            registInfo.put("regist_user", uid);
                            EyuTool.reportRegister(activity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, registInfo);
                        }
                        // SPUtils returns an empty string for a missing key, so this branch runs
                        // on a first login. This branch itself writes the password back as empty,
                        // so it runs again on every later direct login unless another flow stores
                        // a non-empty password. Each time, it overwrites the saved account with
                        // the server's ACPW.
                        if(SPUtils.getInstance().getString(NetWorkConst.kEYU_PASSWORD).equals("")){
                            SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, ACPW);
                            //不保存明文密码, 再次登录用loginToken
                            SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");
                            EyuTool.addUserinfoInSP(uid, ACPW, loginToken, "");
                        }
                        // userObj is the same object held inside rpsObj, because org.json returns
                        // the nested instance. Removing the keys here strips them both from the
                        // cached EYU_USER_DATA string and from the response the callback receives.
                        userObj.remove("ACPW");
                        userObj.remove("pwd");
                        String userDataJsonStr = userObj.toString();
                        SPUtils.getInstance().put(NetWorkConst.EYU_USER_DATA, userDataJsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Repeats the removal on the response itself, so the callback payload lacks
                    // ACPW and pwd even when the block above threw before reaching its own remove
                    // calls. It catches Exception, so a missing data or user object only prints a
                    // stack trace.
                    try {
                        JSONObject additional = rpsObj.getJSONObject("data").getJSONObject("user");
                        additional.remove("ACPW");
                        additional.remove("pwd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A transport failure is reported once with no retry, unlike init. The Error
                // message is a JSON string with result 11028, the fixed network-error text and the
                // handler's error message.
                EyuTool.hideLoading(activity);
                JSONObject rpsObj=new JSONObject();
                try {
                    rpsObj.put("result",11028);
                    rpsObj.put("msg","网络连接错误");
                    rpsObj.put("error",error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error=new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Asks the server which Alipay and WeChat methods are enabled for this user, and whether
     * real-name checks or pay bans apply. If payment may go ahead, it continues straight into
     * networkWithGetItemInfomation with the same callback. A stored user id is required, because
     * the uid comes from SPUtils.
     */
    public static void networkWithPayWay(final Activity activity, final EyuApiCallback callback){
        mactivity=activity;
        EyuTool.showLoading(activity, NetWorkConst.KloadingString);
        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        map.put("uid",SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        String sign= EyuTool.sign(map);
        map.put("sign",sign);
        myOkHttp.post().url(NetWorkConst.KrealURL+"pay/pay/getPayStatus").params(map).tag("SolmeTor_REQUEST_PAY_WAY").enqueue(new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                EyuTool.hideLoading(activity);
                Logger.i("networkWithPayWay"+rpsObj.toString());
                int result=0;
                // The optional server message is kept for the pay-ban dialog below. If the server
                // sends none, it stays empty.
                String msg="";
                try {
                    result = rpsObj.getInt("result");
                    if (ParserJsonUtils.hasAndNotNull(rpsObj, "msg")) {
                        msg = rpsObj.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    JSONObject jsonObject=new JSONObject();
                    // All six flags default to 0. They are read in the order written, so a missing
                    // key stops the reads at that point and leaves that flag and all later ones at
                    // 0. A bad realNameInfo string aborts before any flag is read.
                    int al_wv_pay = 0;
                    int al_h5_pay = 0;
                    int al_app_pay = 0;
                    int wx_wv_pay = 0;
                    int wx_h5_pay = 0;
                    int wx_app_pay = 0;

                    boolean canPay = true;

                    RealNameInfo realNameInfo = null;
                    try {
                        jsonObject = rpsObj.getJSONObject("data");
                        if (ParserJsonUtils.hasAndNotNull(jsonObject, "realNameInfo")){
                            // realNameInfo arrives as a nested JSON value. It is read back out as
                            // a string and parsed by Gson into RealNameInfo, which is then checked
                            // below for isNeedRealName, isRealName and isAllow.
                            Gson gson = new Gson();
                            realNameInfo = gson.fromJson(jsonObject.getString("realNameInfo"), RealNameInfo.class);
                        }
                        al_wv_pay = jsonObject.getInt("al_wv_pay");
                        al_h5_pay = jsonObject.getInt("al_h5_pay");
                        al_app_pay = jsonObject.getInt("al_app_pay");
                        wx_wv_pay = jsonObject.getInt("wx_wv_pay");
                        wx_h5_pay = jsonObject.getInt("wx_h5_pay");
                        wx_app_pay = jsonObject.getInt("wx_app_pay");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Later checks overwrite earlier ones, so within each brand the order of
                    // preference is app, then h5, then webview. For example, al_wv_pay=1 with
                    // al_app_pay=1 leaves aliPayCode as "al_app_pay". The codes are only ever set
                    // here, never cleared, so a code from an earlier call stays when all flags are
                    // now 0.
                    if (al_wv_pay==1){
                        EyuHeader.aliPayCode="al_wv_pay";
                    }
                    if (al_h5_pay==1){
                        EyuHeader.aliPayCode="al_h5_pay";
                    }
                    if (al_app_pay==1){
                        EyuHeader.aliPayCode="al_app_pay";
                    }
                    if (wx_wv_pay==1){
                        EyuHeader.wechatPayCode="wx_wv_pay";
                    }
                    if (wx_h5_pay==1){
                        EyuHeader.wechatPayCode="wx_h5_pay";
                    }
                    if (wx_app_pay==1){
                        EyuHeader.wechatPayCode="wx_app_pay";
                    }

                    if (realNameInfo != null){
                        // Real-name verification is required and not yet done. The identity dialog
                        // opens if the activity is still alive, and in every case this pass stops
                        // before fetching item info.
                        if (realNameInfo.isNeedRealName == 1 && realNameInfo.isRealName == 0){
                            if (activity != null && !activity.isFinishing()){
                                EyuApiCallback eyuApiCallback = new EyuApiCallback() {
                                    // After verification succeeds, the play-time call records a
                                    // stop-login time. Its exceptions are swallowed so that they
                                    // cannot block the next step, which restarts the whole
                                    // pay-status request with the original callback and picks the
                                    // flow up again.
                                    @Override
                                    public void EyuApiSuccessCallBack(JSONObject info) {
                                        try {
                                            EyuPlayerHelp.getInstance().getAddTime(SolmeTorApi.gameActivity, EyuPlayerHelp.getInstance().getStartTime(), EyuPlayerHelp.TYPE_STOP_LOGIN);
                                        } catch (Exception e) {
                                        }
                                        networkWithPayWay(activity, callback);
                                    }

                                    @Override
                                    public void EyuApiFailCallBack(Error error) { }
                                };
                                EyuPlayerHelp.getInstance().showDentifyDialog(realNameInfo, eyuApiCallback);
                            }

                            canPay = false;
                        } else if (realNameInfo.isAllow == 0) {
                            EyuPlayerHelp.getInstance().show(activity, EyuPlayerHelp.TYPE_STOP_FORBIT_PAY, msg);
                            canPay = false;
                        }
                    }

                    // This runs even when canPay is false, so a blocked user with no enabled
                    // method gets both a dialog and a failure with result 11041. When a method
                    // exists but canPay is false, no callback fires at all.
                    if(EyuHeader.wechatPayCode.equals("") && EyuHeader.aliPayCode.equals("")){
                        JSONObject msgObj=new JSONObject();
                        try {
                            msgObj.put("result",11041);
                            msgObj.put("msg","支付暂未开启");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Error error=new Error(msgObj.toString());
                        callback.EyuApiFailCallBack(error);
                    } else {
                        if (canPay) {
                            // Chains into the item lookup with the same callback, which receives
                            // the final payment outcome.
                            EyuNetWork.networkWithGetItemInfomation(activity, callback);
                        }
                    }
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                EyuTool.hideLoading(activity);
                JSONObject rpsObj=new JSONObject();
                try {
                    rpsObj.put("result",11028);
                    rpsObj.put("msg","网络连接错误");
                    rpsObj.put("error",error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error=new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Sends the pending order (cpOrderId, roleId, itemId, serverId, remark) with the stored uid to
     * get item details. On result 1 it saves them as EyuHeader.eyuPurchaseInfo and hands the money
     * string to SolmeTorApi.handlePayUI, which takes over the callback.
     */
    public static void networkWithGetItemInfomation(final Activity activity,final EyuApiCallback callback) {
        mactivity = activity;
        EyuTool.showLoading(activity, NetWorkConst.KloadingString);
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        // The order fields are read from a new EyuPayModel after getPayModel().
        // networkWithCreatOrder does the same, so both requests describe the same order as long as
        // nothing changes in between.
        EyuPayModel eyuPayModel = new EyuPayModel();
        eyuPayModel.getPayModel();
        map.put("cpOrderId", eyuPayModel.cpOrderId);
        map.put("roleId", eyuPayModel.roleId);
        map.put("itemId", eyuPayModel.itemId);
        map.put("serverId", eyuPayModel.serverId);
        map.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        map.put("remark", eyuPayModel.remark);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);
        myOkHttp.post().url(NetWorkConst.KrealURL + "pay/Pay/getPayItem").params(map).tag("SolmeTor_CREATEORDER").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                EyuTool.hideLoading(activity);
                Logger.i("networkWithGetItemInfomation" + rpsObj.toString());
                int result = 0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == 1) {
                    JSONObject data = null;
                    try {
                        data = rpsObj.getJSONObject("data");
                        // "money" is read before anything is stored. If it is missing, the
                        // exception skips both the purchase-info update and handlePayUI, and the
                        // caller's callback is not invoked.
                        String money = data.getString("money");
                        EyuHeader.eyuPurchaseInfo = EyuPurchaseInfo.getObj(data.toString());
                        SolmeTorApi.handlePayUI(activity, callback, money);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Error error = new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                EyuTool.hideLoading(activity);
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }


    /**
     * Creates the order for one chosen pay code, such as a value held in EyuHeader.aliPayCode or
     * wechatPayCode. On result 1 it branches on that code to open a webview, open the system
     * browser or call a native payment handler. Server-side limit and ban codes open a dialog
     * instead of failing.
     */
    public static void networkWithCreatOrder(final Activity activity, final EyuApiCallback callback, final String paywayCode){
        mactivity=activity;
        EyuTool.showLoading(activity, NetWorkConst.KloadingString);
        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        EyuPayModel eyuPayModel=new EyuPayModel();
        eyuPayModel.getPayModel();
        map.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        map.put("cpOrderId", eyuPayModel.cpOrderId);
        map.put("roleId", eyuPayModel.roleId);
        // payCode is the only field this request adds to the ones networkWithGetItemInfomation
        // sends. It is also the value the success branch switches on, so the server's response
        // shape must match the code sent.
        map.put("payCode", paywayCode);
        map.put("itemId", eyuPayModel.itemId);
        map.put("serverId", eyuPayModel.serverId);
        map.put("remark", eyuPayModel.remark);
        String sign= EyuTool.sign(map);
        map.put("sign",sign);

        myOkHttp.post().url(NetWorkConst.KrealURL+"pay/pay/createOrder").params(map).tag("SolmeTor_CREATEORDER").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                EyuTool.hideLoading(activity);
                Logger.i("networkWithCreatOrder"+rpsObj.toString());
                int result=0;
                String msg="";
                try {
                    result = rpsObj.getInt("result");
                    if (ParserJsonUtils.hasAndNotNull(rpsObj, "msg")){
                        msg = rpsObj.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    // For the two webview codes and the two h5 codes, the success callback means
                    // only that the payment page was opened, not that payment finished. A missing
                    // "url" still launches with an empty string.
                    if(paywayCode.equals("al_wv_pay")){
                        //支付宝WebView支付
                        JSONObject jsonObject=new JSONObject();
                        String payURL = "";
                        try {
                            jsonObject = rpsObj.getJSONObject("data");
                            payURL = jsonObject.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Loads the pay URL inside the SDK's own EyuWebPayActivity, passed through
                        // the "url" extra.
                        Intent intent=new Intent(activity,EyuWebPayActivity.class);
                        intent.putExtra("url",payURL);
                        activity.startActivity(intent);
                        JSONObject REALrpsObj=new JSONObject();
                        try {
                            REALrpsObj.put("result",1);
                            REALrpsObj.put("msg","打开支付宝内置网页成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.EyuApiSuccessCallBack(REALrpsObj);
                    }
                    else if (paywayCode.equals("al_h5_pay")){
                        //支付宝浏览器跳转支付
                        JSONObject jsonObject=new JSONObject();
                        String payURL = "";
                        try {
                            jsonObject = rpsObj.getJSONObject("data");
                            payURL = jsonObject.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        // ACTION_VIEW with the pay URL hands payment to whatever app handles that
                        // URI, normally the system browser.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(payURL);
                        intent.setData(content_url);
                        activity.startActivity(intent);//打开系统自带的浏览器
                        JSONObject REALrpsObj=new JSONObject();
                        try {
                            REALrpsObj.put("result",1);
                            REALrpsObj.put("msg","打开支付宝浏览器网页成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.EyuApiSuccessCallBack(REALrpsObj);
                    }
                    else if("al_app_pay".equals(paywayCode)){
                        // 调用原生支付宝支付
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = rpsObj.getJSONObject("data");
                            // For Alipay, payWayInfo is read as a plain string, plus the order id
                            // from orderInfo.order_id. SolmeTorApi.handleAlipay gets the callback,
                            // so this branch does not call it. If any key is missing, the caller
                            // hears nothing.
                            String payWayInfo = jsonObject.getString("payWayInfo");
                            String orderId = jsonObject.getJSONObject("orderInfo").getString("order_id");
                            SolmeTorApi.handleAlipay(activity, callback, payWayInfo, orderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (paywayCode.equals("wx_wv_pay")){
                        //微信WebView支付
                        JSONObject jsonObject;
                        String payURL = "";
                        try {
                            jsonObject = rpsObj.getJSONObject("data");
                            payURL = jsonObject.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(activity, EyuWebPayActivity.class);
                        intent.putExtra("url", payURL);
                        activity.startActivity(intent);
                        // Unlike the Alipay webview branch, this one opens a loading view again
                        // after starting the page. Nothing in this handler hides it.
                        EyuTool.showLoading(activity, NetWorkConst.KloadingString);

                        JSONObject REALrpsObj=new JSONObject();
                        try {
                            REALrpsObj.put("result",1);
                            REALrpsObj.put("msg","打开微信内置网页成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.EyuApiSuccessCallBack(REALrpsObj);
                    }
                    else if (paywayCode.equals("wx_h5_pay")){
                        //微信浏览器跳转支付
                        JSONObject jsonObject=new JSONObject();
                        String payURL = "";
                        try {
                            jsonObject = rpsObj.getJSONObject("data");
                            payURL = jsonObject.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(payURL);
                        intent.setData(content_url);
                        activity.startActivity(intent);
                        JSONObject REALrpsObj=new JSONObject();
                        try {
                            REALrpsObj.put("result",1);
                            REALrpsObj.put("msg","打开微信浏览器网页成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.EyuApiSuccessCallBack(REALrpsObj);
                    }
                    else if("wx_app_pay".equals(paywayCode)){
                        // 调用原生微信支付
                        JSONObject jsonObject;
                        String payWayInfo;
                        String appid = "";
                        String orderId = "";
                        try {
                            jsonObject = rpsObj.getJSONObject("data");
                            // For WeChat, payWayInfo is a JSON object instead of a string. appid
                            // is pulled from it, and the whole object is serialized back to a
                            // string for SolmeTorApi.handleWechatpay, which owns the callback from
                            // here.
                            JSONObject payWayObject = jsonObject.getJSONObject("payWayInfo");
                            appid = payWayObject.getString("appid");
                            payWayInfo = payWayObject.toString();
                            orderId = jsonObject.getJSONObject("orderInfo").getString("order_id");
                            SolmeTorApi.handleWechatpay(activity, callback, payWayInfo, appid, orderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // Any code outside the six known ones sends the raw response to
                        // EyuFactory's payResult, and the caller's callback is not called here.
                        EyuFactory.getInstance().payResult(rpsObj);
                    }
                }else{
                    // Three result codes from EyuPlayerHelp (single-payment limit, payment limit
                    // and pay ban) open a dialog with the server message and do not call back.
                    // Every other failure shows the message as a toast and then fails the
                    // callback.
                    if (result == EyuPlayerHelp.TYPE_STOP_LIMIT_DANBI_PAY|| result == EyuPlayerHelp.TYPE_STOP_LIMIT_PAY || result == EyuPlayerHelp.TYPE_STOP_FORBIT_PAY){
                        EyuPlayerHelp.getInstance().show(activity, result, msg);
                    }else{
                        EyuTool.toast(activity, msg, false);
                        Error error=new Error(rpsObj.toString());
                        callback.EyuApiFailCallBack(error);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                EyuTool.hideLoading(activity);
                JSONObject rpsObj=new JSONObject();
                try {
                    rpsObj.put("result",11028);
                    rpsObj.put("msg","网络连接错误");
                    rpsObj.put("error",error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error=new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Fire-and-forget game event report, where the outcome is only logged. The raw params map must
     * hold String keys and values, because each entry is cast to String before it is copied into a
     * JSON object. That object's text is sent as the single "params" field, so the signature
     * covers it.
     */
    public static void networkWithUploadToServer(final Activity activity, final String CMD, final Map params) {
        JSONObject jsonObj = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            try {
                jsonObj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("cmd", CMD);
        map.put("params", jsonObj.toString());
        // Sends the channel saved by the last customer login. When nothing was stored yet, SPUtils
        // gives an empty string.
        map.put("lastLoginChannel", SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE));
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/gameReport/" + "report/").params(map).tag("SolmeTor_EventReport").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithUploadToServer" + rpsObj.toString());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.i("networkWithUploadToServer" + error_msg.toString());
            }
        });
    }

    /**
     * Forwards a raw AppsFlyer payload string to the server. Any HTTP success, whatever the
     * server's result, calls back with the fixed success object built below and not the server
     * response. Only a transport failure reaches the failure callback.
     */
    public static void networkWithUploadAppsFly(final Activity activity,final EyuApiCallback callback, final String appsFlyStr){
        // Built before the request so the success handler can capture it. It is the only object
        // the success callback ever receives from this method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 1);
            jsonObject.put("msg", "AppsFly事件上报成功");
        } catch (JSONException e) {
            Log.e(NetWorkConst.EYUTAG, e.toString());
        }

        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        map.put("appsFlyStr",appsFlyStr);
        String sign= EyuTool.sign(map);
        map.put("sign",sign);
        myOkHttp.post().url(NetWorkConst.KrealURL+ "appsfly/afcb/"+"notify/").params(map).tag("SolmeTor_EXIT").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithUploadAppsFly"+rpsObj.toString());
                callback.EyuApiSuccessCallBack(jsonObject);
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj=new JSONObject();
                try {
                    rpsObj.put("result",11028);
                    rpsObj.put("msg","网络连接错误");
                    rpsObj.put("error",error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error=new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }
    /**
     * Reports a share (title, image URL and uid) to the server. The caller's success callback
     * fires right away, before the request is even queued, so the server's answer never reaches
     * the caller and a failure is only logged.
     */
    public static void networkWithShare(final Activity activity,final String title,final String image_url,final EyuApiCallback callback){
        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        map.put("fb_title",title);
        map.put("fb_imageUrl",image_url);
        map.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        String sign= EyuTool.sign(map);
        map.put("sign",sign);
        JSONObject msg=new JSONObject();
        try {
            msg.put("result",1);
            msg.put("msg","分享成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.EyuApiSuccessCallBack(msg);
        myOkHttp.post().url(NetWorkConst.KrealURL+"account/FbLogin/fbShare").params(map).tag("SolmeTor_SHARE").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.i(NetWorkConst.EYUTAG,"SOLMETOR_SHARE"+error_msg);
            }
        });
    }



    /**
     * Sends network timing and failure data to the separate log-report URL without a sign field.
     * It takes its activity from the static mactivity, so init, customer login or a pay call must
     * have run first.
     */
    public static void networkWithSDKLogReport(String networkTimeRecord,String networkIsFail){
        MyOkHttp myOkHttp= new MyOkHttp();
        Map<String ,String> map=new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        try {
            // headInfo carries only the device UUID and game code as a JSON string. The full
            // common header travels separately inside "info".
            jsonObject.put("deviceId", EyuTool.getUUID(mactivity));
            jsonObject.put("game", EyuHeader.gameCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("headInfo", jsonObject.toString());
        // dataType is a fixed value for every report this method sends.
        map.put("dataType","1001");
        HashMap<String,String > map2=EyuHeader.getPublickHeader(mactivity);
        map2.put("networkTimeRecord",networkTimeRecord);
        map2.put("networkIsFail",networkIsFail);
        // info is the common header plus the two caller strings, serialized with Gson as a JSON
        // object of string fields.
        map.put("info",new Gson().toJson(map2));
        myOkHttp.post().url(NetWorkConst.KLogReportURL).params(map).tag("SolmeTor_SDK_LOGREPORT").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Log.i(NetWorkConst.EYUTAG,"SOLMETOR_DOTREPORT_S"+rpsObj.toString());
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.i(NetWorkConst.EYUTAG,"SOLMETOR_DOTREPORT_E"+error_msg);

            }
        });
    }

    /**
     * Reports a Google Play purchase event to the SDK server and ignores the response. It writes
     * EyuHeader.KorderID into the caller's own map under "orderId" before serializing it, so the
     * caller sees that key added afterwards.
     */
    public static void networkWithGooglePayReportToSDKServer(final Activity activity, final HashMap value){
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("event","pay");
        value.put("orderId",EyuHeader. KorderID);
        String jsonStr = new Gson().toJson(value);
        map.put("params",jsonStr);
        String sign= EyuTool.sign(map);
        map.put("sign",sign);
        myOkHttp.post().url(NetWorkConst.KrealURL + "sys/EventReport/"+ "call").params(map).tag("SolmeTor_RePortToSDK").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) { }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Asks whether this device's loginId already has an account. The response goes to the caller
     * unchanged on result 1, and the callers decide what to do with it.
     */
    public static void networkWithHaveCreatedAccount(final Activity activity,final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("loginId", EyuTool.getUUID(activity));
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/directLogin/checkIsNew").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithHaveCreatedAccount"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                        callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Fetches the account name and password generated for this device. It logs just the result
     * code, not the response body, and passes the full response to the caller on result 1.
     */
    public static void networkWithGetAccountAndPassword(Activity activity, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("loginId", EyuTool.getUUID(activity));
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/accPwd/getAccPwd").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithGetAccountAndPassword"+rpsObj.optInt("result"));
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Registers a named account for this device with the given name and password. This handler
     * stores nothing in SPUtils, so a caller that wants the user remembered has to save the
     * returned data itself.
     */
    public static void networkWithAccountRegister(Activity activity, String acc, String pwd, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("loginId", EyuTool.getUUID(activity));
        map.put("accName", acc);
        map.put("pwd", pwd);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/accPwd/register").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithAccountRegister"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Phone login or registration with an SMS code. On result 1 it stores uid, the phone number as
     * the account, an empty password, the token and the last login channel, the same way customer
     * login does. It reports registration for new users and then passes the full response on.
     */
    public static void networkWithregLoginByCode(final Activity activity,final String phoneNumber, String smsCode, String loginToken,String loginType,final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("loginId", EyuTool.getUUID(activity));
        map.put("mobile", phoneNumber);
        map.put("code", smsCode);
        map.put("token", loginToken);
        map.put("loginType", loginType);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/mobile/regLoginByCode").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithregLoginByCode"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (Exception e) {
                    e.printStackTrace();
                    EyuLog.e("networkWithregLoginByCode " + e.getMessage());
                }
                if (result==1){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject = rpsObj.getJSONObject("data");
                        JSONObject userObj = jsonObject.getJSONObject("user");
                        int is_login=userObj.getInt("is_login");
                        String uid=userObj.getString("uid");
                        AdsManager.setUserUniqueID(uid);
                        String ACLastLoginChannel=userObj.getString("lastLoginChannel");
                        String loginToken=jsonObject.getString("loginToken");
                        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
                        // The phone number becomes the saved account name, and the password is
                        // stored as empty, so later logins depend on the saved token instead.
                        SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, phoneNumber);
                        SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");
                        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
                        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, ACLastLoginChannel);
                        if(is_login==1){
                            Log.i(NetWorkConst.EYUTAG,"login");
                        }else {
                            Log.i(NetWorkConst.EYUTAG,"regist");
                            Map<String, String> registInfo = new HashMap<>();
                            registInfo.put("regist_user", uid);
                            EyuTool.reportRegister(activity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, registInfo);
                        }
                        // The saved-account list entry is only added on KitKat or later. Below
                        // that, the other SPUtils values above are still written.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            EyuTool.addUserinfoInSP(uid, phoneNumber, loginToken, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.EyuApiSuccessCallBack(rpsObj);
                } else {
                    Error error = new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }

            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }


    /**
     * Logs in with account name and password, or with a saved token, depending on loginType.
     * Unlike the SMS-code login, this method stores nothing locally and only passes the response
     * to the caller.
     */
    public static void networkWithAccountLogin(Activity activity, final String acc, String pwd, String loginToken, String loginType, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("loginId", EyuTool.getUUID(activity));
        map.put("accName", acc);
        map.put("pwd", pwd);
        map.put("loginToken", loginToken);
        map.put("loginType", loginType);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/accPwd/login").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithAccountLogin"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (Exception e) {
                    e.printStackTrace();
                    EyuLog.e("networkWithAccountLogin " + e.getMessage());
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Requests an SMS verification code for the phone number. Only the mobile field is added to
     * the header, with no loginId.
     */
    public static void networkWithGetSMSCode(Activity activity, String phoneNumber, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("mobile", phoneNumber);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/mobile/getCode").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithGetSMSCode"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }


    /**
     * Checks an SMS code against the phone number without logging in. The caller receives the
     * server's answer unchanged.
     */
    public static void networkWithVailedSMSCode(Activity activity, String phone, String smsCode, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("mobile", phone);
        map.put("code", smsCode);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/mobile/checkSmsCode").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithVailedSMSCode"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){

                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Registers a phone account from a number, SMS code and password. Nothing is stored locally,
     * so the caller handles any later login.
     */
    public static void networkWithPhoneRegister(Activity activity, String phone, String smsCode, String pwd, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("mobile", phone);
        map.put("code", smsCode);
        map.put("pwd", pwd);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/mobile/register").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithPhoneRegister"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Password login for a phone account. Like networkWithAccountLogin it stores nothing locally,
     * and a non-integer result is logged through EyuLog and treated as failure.
     */
    public static void networkWithPhoneLogin(Activity activity, String phone, String pwd, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("mobile", phone);
        map.put("pwd", pwd);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/mobile/login").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithPhoneLogin"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (Exception e) {
                    e.printStackTrace();
                    EyuLog.e(" networkWithPhoneLogin " + e.getMessage());
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Resets a phone account's password using an SMS code. The new password goes in the "pwd"
     * field, and the response is passed through unchanged.
     */
    public static void networkWithReserPassword(Activity activity, String phoneNumber, String smsCode, String newPwd, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("mobile", phoneNumber);
        map.put("code", smsCode);
        map.put("pwd", newPwd);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/password/reset").params(map).tag("SolmeTor_checkIsNew").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithReserPassword"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Logs in through YSDK with the open id, key, platform fields and this device's loginId. The
     * handler passes the response through without storing a uid or token, so the caller owns
     * persistence.
     */
    public static void networkWithYSDKLogin(Activity activity, String openId, String openKey, String type, String ysdkuuId, String pf, String pf_key,final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("openId", openId);
        // The open id is written to the Android log at error level before the request is sent.
        Log.e("openId","==================================>"+openId);
        map.put("openKey", openKey);
        map.put("type", type);
        map.put("ysdkuuId", ysdkuuId);
        map.put("pf", pf);
        map.put("pf_key", pf_key);
        map.put("loginId", EyuTool.getUUID(activity));
        String sign = EyuTool.sign(map);
        map.put("sign", sign);

        myOkHttp.post().url(NetWorkConst.KrealURL + "account/ysdkCtr/regAndLogin").params(map).tag("SolmeTor_YSDKLOGIN").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithYSDKLogin"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){

                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Sends a YSDK payment's token and platform fields with the order id to the balance endpoint.
     * The caller receives the server response unchanged on result 1.
     */
    public static void networkWithYSDKPayUpload(Activity activity, String orderId, String pf, String pf_key, String openId, String payToken, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("openId", openId);
        map.put("payKey", payToken);
        map.put("pf", pf);
        map.put("pfKey", pf_key);
        map.put("orderId", orderId);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);
        String ysdkPayURL = "/pay/ysdkPay/getBalance";
        myOkHttp.post().url(NetWorkConst.KrealURL + ysdkPayURL).params(map).tag("SolmeTor_YSDKLOGIN").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithYSDKPayUpload"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);
                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Asks the server for the status of one order id. Whether the order has been paid is read by
     * the caller from the response passed on at result 1.
     */
    public static void networkWithCheckOrderStatus(Activity activity, String orderID, final EyuApiCallback callback) {
        MyOkHttp myOkHttp = new MyOkHttp();
        HashMap<String, String> map = EyuHeader.getPublickHeader(activity);
        map.put("orderId", orderID);
        String sign = EyuTool.sign(map);
        map.put("sign", sign);
        myOkHttp.post().url(NetWorkConst.KrealURL + "pay/pay/checkOrderStatus").params(map).tag("SolmeTor_CheckOrderStatus").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("networkWithCheckOrderStatus"+rpsObj.toString());
                int result=0;
                try {
                    result = rpsObj.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result==1){
                    callback.EyuApiSuccessCallBack(rpsObj);

                }else{
                    Error error=new Error(rpsObj.toString());
                    callback.EyuApiFailCallBack(error);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Counts the user's unused gifts for the floating widget. This call and networkWithMsgNew are
     * the two that sign with signNonce and post to MANAGEURL instead of KrealURL.
     */
    public static void networkWithGiftNew(Activity activity, final EyuApiCallback callback) {

        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        map.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        String sign= EyuTool.signNonce(map);
        map.put("sign",sign);

        myOkHttp.post().url(NetWorkConst.MANAGEURL+"gift/checkUnusedGift").params(map).tag("gift/checkUnusedGift").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("checkUnusedGift"+rpsObj.toString());
                try {
                    // The count goes into the static EyuFloatNew.giftNum. If "data" or "num" is
                    // missing, the old count stays.
                    JSONObject data = rpsObj.getJSONObject("data");
                    EyuFloatNew.giftNum=data.getInt("num");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success is reported for any HTTP success without checking "result", so the
                // caller must check the response itself.
                callback.EyuApiSuccessCallBack(rpsObj);

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }

    /**
     * Counts unread inbox messages since the given registration time, passed through as a string.
     * Like the gift check, it stores the number in a static field and calls back on any HTTP
     * success.
     */
    public static void networkWithMsgNew(Activity activity, String long_regTime,final EyuApiCallback callback) {
        Logger.i("checkUnreadMessages"+long_regTime);
        MyOkHttp myOkHttp= new MyOkHttp();
        HashMap<String,String> map=EyuHeader.getPublickHeader(activity);
        map.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        map.put("regTime", long_regTime);
        String sign= EyuTool.signNonce(map);
        map.put("sign",sign);

        myOkHttp.post().url(NetWorkConst.MANAGEURL+"inbox/checkUnreadMessages").params(map).tag("inbox/checkUnreadMessages").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject rpsObj) {
                Logger.i("checkUnreadMessages"+rpsObj.toString());

                try {
                    JSONObject data = rpsObj.getJSONObject("data");
                    // Written into EyuFloatNew.msgNum. A missing data object or num key leaves the
                    // previous value.
                    EyuFloatNew.msgNum=data.getInt("num");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.EyuApiSuccessCallBack(rpsObj);

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JSONObject rpsObj = new JSONObject();
                try {
                    rpsObj.put("result", 11028);
                    rpsObj.put("msg", "网络连接错误");
                    rpsObj.put("error", error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Error error = new Error(rpsObj.toString());
                callback.EyuApiFailCallBack(error);
            }
        });
    }


    /**
     * Only logs a line on each broadcast it receives. It is a non-static inner class, so an
     * instance can only be created through an EyuNetWork instance.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(NetWorkConst.EYUTAG,"网络状态改变");
        }
    }
}
