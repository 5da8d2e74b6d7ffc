/*
 * Response handler for the code or token login request that turns the HTTP reply into
 * EyuApiCallback calls. On a successful result it writes the user's session into preferences and
 * into the saved account list before it calls success. Any other result, and any HTTP failure,
 * reaches EyuApiFailCallBack with the reply as JSON text in the Error message.
 */
package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the code or token login. On result 1 it stores the uid, phone, token and last login
 * channel, reports a registration for a new user, then passes the response on.
 */
public final class LoginByCodeCallback extends JsonResponseHandler {
    public final EyuApiCallback callback;
    public final String type;
    public final String phone;
    public final Activity activity;

    public LoginByCodeCallback(EyuApiCallback callback, String type, String phone, Activity activity) {
        this.callback = callback;
        this.type = type;
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("networkWithregLoginByCode" + response.optInt("result"));
        // A missing or non-integer result leaves 0, which takes the failure path.
        int result = 0;
        try {
            result = response.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 1) {
            try {
                JSONObject data = response.getJSONObject("data");
                JSONObject user = data.getJSONObject("user");
                // Every field is read with a throwing getter, so a missing one jumps to the catch;
                // the session writes below then do not happen, yet success is still reported.
                int isLogin = user.getInt("is_login");
                String uid = user.getString("uid");
                // Runs before lastLoginChannel and loginToken are read, so the ads user id can be
                // set even when those fields are missing.
                AdsManager.setUserUniqueID(uid);
                String lastLoginChannel = user.getString("lastLoginChannel");
                String loginToken = data.getString("loginToken");
                SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
                SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, phone);
                // Code login has no password, so the stored password is cleared.
                SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");
                SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
                SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, lastLoginChannel);
                // An is_login of 1 is only logged as a login; any other value is reported as a
                // completed registration, with the uid under regist_user.
                if (isLogin == 1) {
                    Log.i(NetWorkConst.EYUTAG, "login");
                } else {
                    Log.i(NetWorkConst.EYUTAG, "regist");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("regist_user", uid);
                    EyuTool.reportRegister(activity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, map);
                }
                EyuTool.addUserinfoInSP(uid, phone, loginToken, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.EyuApiSuccessCallBack(response);
        } else {
            Error error = new Error(response.toString());
            callback.EyuApiFailCallBack(error);
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        // Example: error_msg timeout gives the message
        // {"result":11028,"msg":"网络连接错误","error":"timeout"}, the same shape the UI callbacks parse
        // for msg.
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
}
