/*
 * Runs on the login reply, and both outcomes first hide the loading view on the given activity. A
 * network failure yields an Error with result 11028. A reply whose result is 1 has its user fields
 * saved to SPUtils, EyuUserManager and AdsManager before the cleaned reply goes to the success
 * callback.
 */
package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles customer login. It persists the uid, token, last login channel and user data, reports a
 * registration for new users, and strips password fields before storing the user data and passing
 * the response on.
 */
public final class CustomerLoginHandler extends JsonResponseHandler {
    public final Activity activity;
    public final EyuApiCallback callback;

    public CustomerLoginHandler(Activity activity, EyuApiCallback eyuApiCallback) {
        this.activity = activity;
        this.callback = eyuApiCallback;
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        EyuTool.hideLoading(activity);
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
        EyuTool.hideLoading(activity);
        // The response carries the login token and password fields, so only the result code is logged.
        Logger.i("networkWithCustomer" + response.optInt("result"));
        // Left at 0 when "result" cannot be read, which routes the reply to the fail callback.
        int result = 0;
        try {
            result = response.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 1) {
            // Placeholder only; it is replaced by the reply's own user object, so the removals
            // further down act on the object held inside the reply.
            JSONObject user = new JSONObject();
            try {
                JSONObject data = response.getJSONObject("data");
                user = data.getJSONObject("user");
                int isLogin = user.getInt("is_login");

                // Every field is read before the first write below, so a reply missing any of
                // is_login, uid, userName, lastLoginChannel or loginToken throws here, and nothing
                // is saved or reported.
                String uid = user.getString("uid");
                String userName = user.getString("userName");

                String lastLoginChannel = user.getString("lastLoginChannel");
                String loginToken = data.getString("loginToken");
                AdsManager.setUserUniqueID(uid);
                SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
                SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
                SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, lastLoginChannel);
                // An is_login of 1 is only logged; any other value, for example 0, reports a
                // completed registration with the uid under the key regist_user.
                if (isLogin == 1) {
                    Log.i(NetWorkConst.EYUTAG, "login");
                } else {
                    Log.i(NetWorkConst.EYUTAG, "regist");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("regist_user", uid);
                    EyuTool.reportRegister(activity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, map);
                }
                SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, userName);
                // The stored password is cleared to an empty string, and saveUser below also
                // receives an empty string in that position.
                SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");

                EyuUserManager.getInstance().saveUser(uid, userName, loginToken, "", lastLoginChannel);
                // The password fields are removed before the user data is stored.
                user.remove("ACPW");
                user.remove("pwd");
                String user_info = user.toString();
                SPUtils.getInstance().put(NetWorkConst.EYU_USER_DATA, user_info);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.i("networkWithCustomer" + e.getMessage());
            }
            // Repeats the removal on the reply itself, so the fields are gone even when the block
            // above stopped early. Catching Exception keeps a missing data or user object from
            // blocking the success callback, which runs in every result-1 case.
            try {
                response.getJSONObject("data").getJSONObject("user").remove("ACPW");
                response.getJSONObject("data").getJSONObject("user").remove("pwd");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i("networkWithCustomer" + e.getMessage());
            }
            callback.EyuApiSuccessCallBack(response);
        } else {
            Error error = new Error(response.toString());
            callback.EyuApiFailCallBack(error);
        }
    }
}
