/*
 * Acts on the reply to a pay order request according to the pay type chosen earlier. Web view
 * types open EyuWebPayActivity with the reply's location URL, and h5 types hand that URL to the
 * system with ACTION_VIEW. The app types pass the order content to SolmeTorApi's Alipay or WeChat
 * pay starter, and any other type gives the whole reply to EyuFactory's payResult. A result other
 * than 1 shows the server message as a toast and fails the callback.
 */
package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuWebPayActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuFactory;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderHandler extends JsonResponseHandler {
    public final EyuApiCallback callback;
    public final Activity activity;
    /**
     * One of the al_ or wx_ pay type names compared in onSuccess; any other value takes the
     * EyuFactory branch.
     */
    public final String payType;

    public PayOrderHandler(EyuApiCallback eyuApiCallback, Activity activity, String payType) {
        this.callback = eyuApiCallback;
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", 11028);
            result.put("msg", "网络连接错误");
            result.put("error", error_msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Error error = new Error(result.toString());
        callback.EyuApiFailCallBack(error);

        // Logged after the callback has already been told, together with the HTTP status code.
        Logger.i("payorder error " + statusCode + " error_msg " + error_msg);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("payorder" + response.toString());
        // Hidden before the reply is read, so every outcome, including parse errors, clears it.
        EyuTool.hideLoading(activity);
        // Stays empty when the reply has no usable msg, which then makes the failure toast empty.
        String msg = "";
        int result = 0;
        try {
            // If result cannot be read it stays 0 and msg is skipped, so the failure branch runs.
            result = response.getInt("result");
            if (ParserJsonUtils.hasAndNotNull(response, "msg")) {
                msg = response.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 1) {
            if ("al_wv_pay".equals(payType)) {
                JSONObject jsonObject = new JSONObject();
                // A missing data or location fails the pay, and no page is started.
                String location = "";
                try {
                    jsonObject = response.getJSONObject("data");
                    location = jsonObject.getString("location");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, e.getMessage());
                    return;
                }

                final Intent intent = new Intent(activity, EyuWebPayActivity.class);
                // The page address is passed under the extra key url.
                intent.putExtra("url", location);
                activity.startActivity(intent);

                JSONObject pageResult = new JSONObject();
                try {
                    pageResult.put("result", 1);
                    pageResult.put("msg", "打开支付宝内置网页成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success here means only that the in-app page was started; the payment outcome is
                // not known yet.
                callback.EyuApiSuccessCallBack(pageResult);
            } else if (payType.equals("al_h5_pay")) {
                JSONObject jsonObject = new JSONObject();
                String location = "";
                try {
                    jsonObject = response.getJSONObject("data");
                    location = jsonObject.getString("location");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, e.getMessage());
                    return;
                }

                // ACTION_VIEW with the parsed URL lets the system choose the app that opens the
                // page.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(location);
                intent.setData(content_url);
                activity.startActivity(intent);

                JSONObject pageResult = new JSONObject();
                try {
                    pageResult.put("result", 1);
                    pageResult.put("msg", "打开支付宝浏览器网页成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.EyuApiSuccessCallBack(pageResult);
            } else if ("al_app_pay".equals(payType)) {
                JSONObject jsonObject = new JSONObject();
                String content = "";
                try {
                    jsonObject = response.getJSONObject("data");
                    content = jsonObject.getString("content");
                    // Alipay starts only when content was read, else the pay fails here. From here
                    // the callback is passed to handleAlipay instead of being answered in this
                    // handler.
                    SolmeTorApi.handleAlipay(activity, callback, content, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, e.getMessage());
                }
            } else if (payType.equals("wx_wv_pay")) {
                JSONObject jsonObject = new JSONObject();
                String location = "";
                try {
                    jsonObject = response.getJSONObject("data");
                    location = jsonObject.getString("location");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, e.getMessage());
                    return;
                }

                final Intent intent = new Intent(activity, EyuWebPayActivity.class);
                intent.putExtra("url", location);
                activity.startActivity(intent);

                EyuTool.showLoading(activity, NetWorkConst.KloadingString);

                JSONObject pageResult = new JSONObject();
                try {
                    pageResult.put("result", 1);
                    pageResult.put("msg", "打开微信内置网页成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.EyuApiSuccessCallBack(pageResult);
            } else if (payType.equals("wx_h5_pay")) {
                JSONObject jsonObject = new JSONObject();
                String location = "";
                try {
                    jsonObject = response.getJSONObject("data");
                    location = jsonObject.getString("location");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, e.getMessage());
                    return;
                }

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(location);
                intent.setData(content_url);
                activity.startActivity(intent);

                JSONObject pageResult = new JSONObject();
                try {
                    pageResult.put("result", 1);
                    pageResult.put("msg", "打开微信浏览器网页成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.EyuApiSuccessCallBack(pageResult);
            } else if ("wx_app_pay".equals(payType)) {
                // data.content must be an object with an appid string. The whole object is passed
                // on as JSON text together with that appid, and a missing piece fails through
                // onFailure before WeChat pay starts.
                JSONObject jsonObject = new JSONObject();
                JSONObject content = new JSONObject();
                String appid = "";
                try {
                    jsonObject = response.getJSONObject("data");
                    content = jsonObject.getJSONObject("content");
                    appid = content.getString("appid");
                    SolmeTorApi.handleWechatpay(activity, callback, content.toString(), appid, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, e.getMessage());
                }
            } else {
                // The whole reply, not a page result, is handed on, and the callback is not called
                // here.
                EyuFactory.getInstance().payResult(response);
            }
        } else {
            // The toast text is the server msg, possibly empty; the callback then gets the full
            // reply text.
            EyuTool.toast(activity, msg, false);
            Error error = new Error(response.toString());
            callback.EyuApiFailCallBack(error);
        }

    }
}
