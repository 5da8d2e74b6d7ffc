package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;
import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.YsdkUserListener;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.ObjFactory;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.orhanobut.logger.Logger;
import com.tencent.ysdk.api.YSDKApi;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the init response. It stores the server flags in EyuHeader and the protocol and privacy
 * URLs in NetWorkConst, and it retries init on a transport failure.
 */
public final class InitHandler extends JsonResponseHandler {

    public final EyuApiCallback callback;
    public final Activity activity;

    public InitHandler(Activity activity, EyuApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // Runs first so the loading view is dismissed whether the result succeeds or fails.
        EyuTool.hideLoading(activity);
        Logger.i("networkWithInit" + response.toString());
        // The server answered, so a later init gets its retries again.
        NetworkApi.retryLimits[0] = 3;
        int status = 0;
        try {
            status = response.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status == 1) {
            // A missing data object, or one that is not an object, reads as empty: the flags and
            // URLs keep their values and the success callback still runs.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = response.getJSONObject("data");
                if (ParserJsonUtils.hasAndNotNull(jsonObject, "isDirectLogin")) {
                    int directLogin = jsonObject.getInt("isDirectLogin");
                    // Only a value of 1 turns direct login on. A missing or null key resets the
                    // flag to false.
                    EyuHeader.isDirectLogin = directLogin == 1;
                } else {
                    EyuHeader.isDirectLogin = false;
                }
                // Read as a JSON boolean, unlike the 0/1 integer flags around it. A missing key
                // gives false.
                EyuHeader.isYSDK =  ParserJsonUtils.hasAndNotNull(jsonObject,"isYsdk") && jsonObject.getBoolean("isYsdk");
                // YSDK的登录结果由YsdkUserListener接收
                if (EyuHeader.isYSDK && ObjFactory.isHaveClass("com.tencent.ysdk.api.YSDKApi")) {
                    YSDKApi.setUserListener(new YsdkUserListener(activity));
                }
                // Unlike isDirectLogin, these three flags keep their previous value when the key
                // is absent.
                if (ParserJsonUtils.hasAndNotNull(jsonObject,"LoginBindStatus")){
                    EyuHeader.LoginBindStatus = jsonObject.getInt("LoginBindStatus") == 1;
                }
                if (ParserJsonUtils.hasAndNotNull(jsonObject,"isForceRealName")){
                    EyuHeader.isForceRealName = jsonObject.getInt("isForceRealName") == 1;
                }
                if (ParserJsonUtils.hasAndNotNull(jsonObject,"indulgeStatus")){
                    EyuHeader.indulgeStatus = jsonObject.getInt("indulgeStatus") == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each URL has its own try, so a missing "protocol" does not stop "privacy" from being
            // read.
            try {
                NetWorkConst.KProtocolURL = jsonObject.getString("protocol");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                NetWorkConst.KPrivacyURL = jsonObject.getString("privacy");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Called only after the static fields are updated, so the callback sees the new
            // values.
            callback.EyuApiSuccessCallBack(response);
        } else {
            Error e = new Error(response.toString());
            callback.EyuApiFailCallBack(e);
        }
    }

    @Override
    public void onFailure(int statusCode, String rawJsonData) {
        EyuTool.hideLoading(activity);
        //请求失败 重试
        JSONObject object = new JSONObject();
        // The count is decremented before the test. A starting value of 2 gives two retries, and
        // the failure callback fires on the third failure. Each retry reuses the same activity and
        // callback. The count goes back to 3 when the retries run out or the server answers.
        if (--NetworkApi.retryLimits[0] >= 0) {
            Log.i(NetWorkConst.EYUTAG, "SolmeTor_INIT断网重连还剩" + NetworkApi.retryLimits[0] + "次");
            NetworkApi.networkWithInit(activity, callback);
        } else {
            NetworkApi.retryLimits[0] = 3;
            try {
                object.put("result",11028);  //11028
                object.put("msg", "网络连接错误");
                object.put("error", rawJsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Error e = new Error(object.toString());
            callback.EyuApiFailCallBack(e);
        }
    }

}
