/*
 * Handles the pay init reply, which sets shared static pay state used later in the pay flow. The
 * default pay way and the Alipay and WeChat channel codes come from pay_channel, and the amount
 * and purchase info come from pay_item. If no channel code is set, the call fails with result
 * 11041. Otherwise it continues, with the amount, to NetworkApi.networkCheckPay when indulgeStatus
 * is on and to SolmeTorApi.handlePayUI when it is off. Any exception on this path becomes the
 * network-failure Error with result 11028.
 */
package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;
import android.text.TextUtils;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuPurchaseInfo;
import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayInitHandler extends JsonResponseHandler {
    public final EyuApiCallback callback;
    public final Activity activity;

    public PayInitHandler(EyuApiCallback eyuApiCallback, Activity activity) {
        this.callback = eyuApiCallback;
        this.activity = activity;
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
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("pay/init " + response.toString());
        try {
            ResponseEntity entity = ApiResponseFactory.handleResponse(response);
            if(entity.isSuccess()) {
                JSONObject data = entity.data;
                if (ParserJsonUtils.hasAndNotNull(data, "pay_channel")) {
                    JSONArray pay_channel = data.getJSONArray("pay_channel");
                    // An empty array changes no pay state. The first entry becomes the default pay
                    // way, and each entry starting with al_ or wx_ sets that code, the last one
                    // winning. For example, ["wx_app_pay","al_h5_pay"] gives payWay wx_app_pay,
                    // wechatPayCode wx_app_pay and aliPayCode al_h5_pay.
                    if (pay_channel.length() > 0) {
                        // A non-string first entry throws here and, through the outer catch, ends
                        // as a failure.
                        EyuPayModel.payWay = (String) pay_channel.get(0);
                        for (int i = 0; i < pay_channel.length(); i++) {
                            String channel = pay_channel.getString(i);
                            if (!TextUtils.isEmpty(channel)) {
                                if (channel.startsWith("al_")) {
                                    EyuHeader.aliPayCode = channel;
                                } else if (channel.startsWith("wx_")) {
                                    EyuHeader.wechatPayCode = channel;
                                }
                            }
                        }
                    }
                }

                if (ParserJsonUtils.hasAndNotNull(data, "pay_item")) {
                    JSONObject item = data.getJSONObject("pay_item");
                    // Without local_money, amount keeps its earlier value; the purchase info is
                    // rebuilt from the whole item either way.
                    if (ParserJsonUtils.hasAndNotNull(item, "local_money")) {
                        EyuPayModel.amount = item.getString("local_money");
                    }
                    EyuHeader.eyuPurchaseInfo = EyuPurchaseInfo.getObj(item.toString());
                }

                // This method never clears the codes, so a code set by an earlier reply still
                // counts when this reply has no channel with that prefix.
                if ("".equals(EyuHeader.wechatPayCode) && "".equals(EyuHeader.aliPayCode)) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("result", 11041);
                        result.put("msg", "支付暂未开启");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Error error = new Error(result.toString());
                    callback.EyuApiFailCallBack(error);
                } else {
                    // With indulgeStatus set, the pay check request runs instead of opening the
                    // pay UI directly.
                    if(EyuHeader.indulgeStatus){
                        NetworkApi.networkCheckPay(activity, EyuPayModel.amount, callback);
                    }else{
                        SolmeTorApi.handlePayUI(activity, callback, EyuPayModel.amount);
                    }
                }
            }else {
                Error error = new Error(response.toString());
                if (callback != null) {
                    callback.EyuApiFailCallBack(error);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(statusCode, e.getMessage());
        }
    }
}
