/*
 * Handles the result of the phone registration request that RegisterClickListener sends. On
 * failure it shows the server message, and for result 13036 it adds a non-cancelable dialog whose
 * button moves to account login. On success it stores the uid, account, token and last login
 * channel in shared preferences and the user manager, and reports a registration when the account
 * is new. It then closes the register screen and forwards the full response as a login action.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCallback implements EyuApiCallback {

    public final RegisterClickListener listener;

    public RegisterCallback(RegisterClickListener registerClickListener) {
        listener = registerClickListener;
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());

        JSONObject data;

        try {
            // The message should be the JSON built by EyuErrorUtil; if it is not JSON, or "msg" or
            // "result" is missing, the exception is printed and what follows is skipped.
            data = new JSONObject(error.getMessage());
            String message = data.getString("msg");
            EyuTool.toast(listener.registerActivity, message, false);



            int result = data.getInt("result");
            // The dialog text links 13036 to a phone number that already has an account.
            if (result == 13036){

                AlertDialog.Builder builder = new AlertDialog.Builder(listener.registerActivity);
                builder.setTitle("提示");
                builder.setMessage("该手机号已注册账号,请直接登录");
                builder.setPositiveButton("确定", new AccountLoginDialogListener(this));
                // Not cancelable, so the dialog closes only through its button.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {

        JSONObject data = new JSONObject();
        JSONObject user;

        try {
            // A missing key throws JSONException and skips the rest of the saves, but the screen
            // still closes and the login action is still sent below.
            data = response.getJSONObject("data");
            user = data.getJSONObject("user");

            int isLogin = user.getInt("is_login");
            String uid = user.getString("uid");
            // The uid is also handed to the ads manager as the user's unique id.
            AdsManager.setUserUniqueID(uid);

            String lastLoginChannel = user.getString("lastLoginChannel");
            String loginToken = data.getString("loginToken");

            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
            SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, EyuRegisterActivity.getAccount(listener.registerActivity));
            //不保存明文密码, 再次登录用loginToken
            SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, lastLoginChannel);

            EyuUserManager.getInstance().saveUser(uid, EyuRegisterActivity.getAccount(listener.registerActivity),
                    loginToken, "",
                    lastLoginChannel);

            // With is_login equal to 1 the result is only logged; any other value reports a
            // completed registration keyed by the uid.
            if (isLogin == 1){
                Log.i(NetWorkConst.EYUTAG, "login");
            } else {
                Log.i(NetWorkConst.EYUTAG, "regist");
                HashMap<String, String> maps = new HashMap<>();
                maps.put("regist_user", uid);
                EyuTool.reportRegister(listener.registerActivity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, maps);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns to the previous activity before this one is finished.
        listener.registerActivity.returnToOldActivity();
        listener.registerActivity.finish();

        // Sent after the screen is closed; the whole response goes out, not only its data object.
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, response);
    }
}
