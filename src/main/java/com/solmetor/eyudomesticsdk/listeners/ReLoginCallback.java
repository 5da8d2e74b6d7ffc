/*
 * Handles the result of an automatic re-login started from the re-login screen. On success it
 * saves the returned uid, token and last login channel to shared preferences and the user manager.
 * It then finishes the screen and forwards the raw response as the login action through
 * SessionManager. On failure it either reports to the activity's bool callback or falls back to
 * the account login screen, and either way the re-login screen is finished.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReLoginCallback implements EyuApiCallback {
    private final EyuReLoginActivity activity;

    public ReLoginCallback(EyuReLoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void EyuApiFailCallBack(Error response) {
        Log.e(NetWorkConst.EYUTAG, response.toString());
        // With a bool callback set, the caller decides what comes next and no login screen is
        // opened; without one, the user must log in by hand.
        if(activity.eyuBoolCallback!=null){
            activity.eyuBoolCallback.EyuBoolFailCallBack(true);
            activity.finish();
        }else {
            Intent intent = new Intent(activity, EyuAccountLoginActivity.class);
            activity.startActivity(intent, "back");
            activity.finish();
        }
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        // the response carries the login token, so it is not logged
        Log.e(NetWorkConst.EYUTAG, "relogin success");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj=response.getJSONObject("data");
            JSONObject user = jsonObj.getJSONObject("user");
            String uid = user.getString("uid");
            AdsManager.setUserUniqueID(uid);
            String lastLoginChannel = user.getString("lastLoginChannel");
            String loginToken = jsonObj.getString("loginToken");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID,uid);
            // Account and password are read back from preferences, not from the response, so the
            // saved user keeps whatever credentials were stored before.
            String account = SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT);
            String password = SPUtils.getInstance().getString(NetWorkConst.kEYU_PASSWORD);
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN,loginToken);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE,lastLoginChannel);
            EyuUserManager.getInstance().saveUser(uid, account,loginToken,password,lastLoginChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These two steps run even when parsing failed, so the screen always closes and the login
        // action is still sent with the unparsed response.
        activity.finish();
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION,response);
    }
}
