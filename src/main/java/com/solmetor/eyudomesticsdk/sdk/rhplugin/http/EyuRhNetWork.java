/*
 * Sends encrypted form POSTs to the SDK's init, login, pay-init, pay-order and log endpoints and
 * hands the JSON replies to one shared callback. Each request puts the current millisecond time in
 * "ts" and the AES output in "d"; the same ts value is also passed to encrypt, so both fields
 * belong together. Transport failures become a JSON object with result 11028, a message and the
 * error text, and go to the same callback method as a server reply. A successful pay init writes
 * the pay channel and amount into static EyuPayModel fields and then chains into rhPayOrder.
 */
package com.solmetor.eyudomesticsdk.sdk.rhplugin.http;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuRhNetWorkCallBack;
import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;
import com.solmetor.eyudomesticsdk.core.base.bean.RhInitBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayOrderBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhReportBean;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.sdk.rhplugin.AesEncryption;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EyuRhNetWork {

    /**
     * Read when a reply arrives, not when the request is sent, so it must be set before any reply
     * comes back. While it is null, every reply is only logged.
     */
    private EyuRhNetWorkCallBack callBack;

    public void setCallBack(EyuRhNetWorkCallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * 初始化
     */
    public void rhInit(final Activity activity, RhInitBean bean){
        // A new client is built for every call, so no connection state or tag is shared between
        // requests.
        MyOkHttp myOkHttp = new MyOkHttp();
        // Sent in clear as "ts" and also given to encrypt, so the server needs this exact string
        // to handle "d".
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String,String> params = new HashMap<>();
        params.put("ts",ts);
        AesEncryption aesEncryption = new AesEncryption();
        // The bean is turned into JSON with Gson and then encrypted; the login call below encrypts
        // a JSON string the caller has already built.
        String d = aesEncryption.encrypt(EyuGsonUtil.toJson(bean),ts);
        params.put("d",d);
        Logger.i("d "+EyuGsonUtil.toJson(bean));
        Logger.i("ts "+params.get("ts"));
        // The tag labels the queued request; the reply comes back asynchronously to the handler
        // below.
        myOkHttp.post()
                .url(NetHostConst.SDKAPI_URL + "init").params(params)
                .tag("rhinit")
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The error reply is built by hand so the callback can read "result",
                        // "msg" and "error" just as it reads a server reply. If a put throws, the
                        // object is still delivered, possibly without some keys.
                        JSONObject error_json = new JSONObject();
                        try {
                            error_json.put("result",11028);
                            error_json.put("msg","网络连接错误");
                            error_json.put("error",error_msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Error e=new Error(error_json.toString());
                        Logger.i("rhinit error "+statusCode+" error_msg "+error_msg);
                        if (callBack!=null) {
                            // Failure and success both reach handdleInit, so the callee has to
                            // tell them apart from the "result" value.
                            callBack.handdleInit(error_json);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Logger.i("rhinit"+response.toString());
                        if (callBack!=null) {
                            callBack.handdleInit(response);
                        }
                    }
                });
    }
    /**
     * 登录
     */
    public void rhLogin(final Activity activity,String json){
        // The json argument is encrypted as given, with no Gson step, so the caller owns its
        // format.
        MyOkHttp myOkHttp = new MyOkHttp();
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String,String> params = new HashMap<>();
        params.put("ts",ts);
        AesEncryption aesEncryption = new AesEncryption();
        String d = aesEncryption.encrypt(json,ts);
        params.put("d",d);
        Logger.i("d "+d);
        Logger.i("ts "+params.get("ts"));
        myOkHttp.post()
                .url(NetHostConst.USER_URL + "user/login").params(params)
                .tag("rhlogin")
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JSONObject error_json = new JSONObject();
                        try {
                            error_json.put("result",11028);
                            error_json.put("msg","网络连接错误");
                            error_json.put("error",error_msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Error e=new Error(error_json.toString());
                        Logger.i("rhLogin error "+statusCode+" error_msg "+error_msg);
                        if (callBack!=null) {
                            // Despite its name, handleLoginSuccess also receives the 11028 failure
                            // object.
                            callBack.handleLoginSuccess(error_json);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Logger.i("rhLogin"+response.toString());
                        if (callBack!=null) {
                            callBack.handleLoginSuccess(response);
                        }
                    }
                });
    }
    /**
     * 支付初始化
     */
    public void rhPayInit(final Activity activity, RhPayInitBean bean){
        MyOkHttp myOkHttp = new MyOkHttp();
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String,String> params = new HashMap<>();
        params.put("ts",ts);
        AesEncryption aesEncryption = new AesEncryption();
        String d = aesEncryption.encrypt(EyuGsonUtil.toJson(bean),ts);
        params.put("d",d);
        Logger.i("d "+EyuGsonUtil.toJson(bean));
        Logger.i("ts "+params.get("ts"));
        // The pay base URL is used here and in rhPayOrder, while init and login use their own base
        // URLs.
        myOkHttp.post()
                .url(NetHostConst.PAY_URL + "pay/init").params(params)
                .tag("rhlogin")
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JSONObject error_json = new JSONObject();
                        try {
                            error_json.put("result",11028);
                            error_json.put("msg","网络连接错误");
                            error_json.put("error",error_msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Error e=new Error(error_json.toString());
                        Logger.i("rhPayInit error "+statusCode+" error_msg "+error_msg);
                        if (callBack!=null) {
                            // Pay-init failures share handdlePay with the order result, so one
                            // handler sees the whole payment flow.
                            callBack.handdlePay(error_json);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Logger.i("rhPayInit"+response.toString());
                        try {
                            // Any exception from parsing, the JSON lookups or the cast below lands
                            // in the catch and is turned into the failure path.
                            ResponseEntity entity= ApiResponseFactory.handleResponse(response);
                            if (entity.isSuccess()){
                                //支付数据存入内存
                                if (ParserJsonUtils.hasAndNotNull(entity.data,"pay_channel")) {
                                    JSONArray pay_channel = entity.data.getJSONArray("pay_channel");
                                    Logger.i("rhPayInit "+pay_channel.length());
                                    if (pay_channel.length()>0) {
                                        // Logs the old value before it is overwritten.
                                        Logger.i("EyuPayModel.payWay "+EyuPayModel.payWay);
                                        // If the first element is not a String, the cast throws
                                        // and the reply goes to onFailure.
                                        EyuPayModel.payWay = (String) pay_channel.get(0);
                                    }
                                }
                                if (ParserJsonUtils.hasAndNotNull(entity.data,"pay_item")){
                                    JSONObject pay_item = entity.data.getJSONObject("pay_item");
                                    // The amount is kept as a string; if local_money is missing,
                                    // the previous amount stays.
                                    if (ParserJsonUtils.hasAndNotNull(pay_item,"local_money")) {
                                        EyuPayModel.amount = pay_item.getString("local_money");
                                    }
                                }
                                // The order is placed only after pay init succeeds and the static
                                // fields are written. On this path handdlePay gets the order
                                // reply, not the pay-init reply.
                                rhPayOrder(activity,new RhPayOrderBean().create(activity));
                            }else {
                                // If the reply is not a success, it goes straight to handdlePay
                                // and no order is placed.
                                Error e=new Error(response.toString());
                                if (callBack!=null) {
                                    callBack.handdlePay(response);
                                }
                            }
                        }catch (Exception ignored){
                            ignored.printStackTrace();
                            // Reuses the failure handler, so the callback gets result 11028 with
                            // the exception message as "error", even though the HTTP call itself
                            // succeeded.
                            onFailure(statusCode, ignored.getMessage());
                        }
                    }
                });
    }
    /**
     * 支付下单
     */
    public void rhPayOrder(final Activity activity,RhPayOrderBean bean){
        // Called by rhPayInit after a successful init, and may also be called directly. Both
        // outcomes go to handdlePay.
        MyOkHttp myOkHttp = new MyOkHttp();
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String,String> params = new HashMap<>();
        params.put("ts",ts);
        AesEncryption aesEncryption = new AesEncryption();
        String d = aesEncryption.encrypt(EyuGsonUtil.toJson(bean),ts);
        params.put("d",d);
        Logger.i("d "+EyuGsonUtil.toJson(bean));
        Logger.i("ts "+params.get("ts"));
        myOkHttp.post()
                .url(NetHostConst.PAY_URL + "pay/order").params(params)
                .tag("payorder")
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JSONObject error_json = new JSONObject();
                        try {
                            error_json.put("result",11028);
                            error_json.put("msg","网络连接错误");
                            error_json.put("error",error_msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Logger.i("payorder error "+statusCode+" error_msg "+error_msg);
                        if (callBack!=null) {
                            callBack.handdlePay(error_json);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Logger.i("payorder"+response.toString());
                        if (callBack!=null) {
                            callBack.handdlePay(response);
                        }
                    }
                });
    }

    /***
     * 上报
     */
    public void rhReport(final Activity activity, RhReportBean bean){
        // Fire-and-forget: neither success nor failure reaches the callback; both are only logged.
        MyOkHttp myOkHttp = new MyOkHttp();
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String,String> params = new HashMap<>();
        params.put("ts",ts);
        AesEncryption aesEncryption = new AesEncryption();
        String d = aesEncryption.encrypt(EyuGsonUtil.toJson(bean),ts);
        params.put("d",d);
        Logger.i("d "+EyuGsonUtil.toJson(bean));
        Logger.i("ts "+params.get("ts"));
        myOkHttp.post()
                .url(NetHostConst.LOG_URL + "log").params(params)
                .tag("payorder")
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JSONObject error_json = new JSONObject();
                        try {
                            error_json.put("result",11028);
                            error_json.put("msg","网络连接错误");
                            error_json.put("error",error_msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Logger.i("rhReport error "+statusCode+" error_msg "+error_msg);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Logger.i("rhReport"+response.toString());
                    }
                });
    }
}
