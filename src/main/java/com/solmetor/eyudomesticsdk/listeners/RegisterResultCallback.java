/*
 * Handles the server reply to a registration submitted by CustomerRegisterClickListener. On
 * failure it parses the error message as JSON and toasts its msg field. On success it stores the
 * uid, the account typed on the customer screen, the token and the last login channel. It reports
 * a registration event when the user is new, then takes a screenshot, finishes the screen and
 * sends the raw response as the login action.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResultCallback implements EyuApiCallback {
    private final CustomerRegisterClickListener parent;

    public RegisterResultCallback(CustomerRegisterClickListener parent){
        this.parent = parent;
    }

    @Override
    public void EyuApiFailCallBack(Error response) {
        Log.e(NetWorkConst.EYUTAG, response.toString());
        JSONObject jsonObj = new JSONObject();
        try {
            // Expects the error message to be a JSON string with a msg key; any other message
            // throws, and nothing is shown to the user.
            jsonObj = new JSONObject(response.getMessage());
            String msg = jsonObj.getString("msg");
            EyuTool.toast(parent.activity, msg, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj = response.getJSONObject("data");
            JSONObject user = jsonObj.getJSONObject("user");
            // is_login 1 means the account already existed and this was a login, so no
            // registration event is reported; any other value counts as a new registration.
            int is_login = user.getInt("is_login");
            String uid = user.getString("uid");
            AdsManager.setUserUniqueID(uid);
            String lastLoginChannel = user.getString("lastLoginChannel");
            String loginToken = jsonObj.getString("loginToken");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID,uid);
            SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT,EyuCustomerActivity.getAccount(parent.activity));
            //不保存明文密码, 再次登录用loginToken
            SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD,"");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN,loginToken);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE,lastLoginChannel);
            EyuUserManager.getInstance().saveUser(uid, EyuCustomerActivity.getAccount(parent.activity),loginToken,"",lastLoginChannel);
            if(is_login==1){
                Log.i(NetWorkConst.EYUTAG,"login");
            }else{
                Log.i(NetWorkConst.EYUTAG,"regist");
                // The registration event carries the new uid under the regist_user key.
                HashMap map = new HashMap<>();
                map.put("regist_user", uid);
                EyuTool.reportRegister(parent.activity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like the save steps, these run even when parsing failed, so the screen always closes and
        // the login action is always sent.
        EyuTool.shotScreen(parent.activity);
        parent.activity.finish();
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION,response);
    }
}
