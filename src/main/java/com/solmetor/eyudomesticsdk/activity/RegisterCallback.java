/*
 * Handles the server's answer to a phone registration request. On success it reads the user fields
 * and login token from the data object and persists them through SPUtils and EyuTool. It reports a
 * registration event unless is_login is 1, then leaves the screen and forwards the raw response to
 * SessionManager as a login action. On failure it parses the error message as JSON, toasts its
 * msg, and for one result code offers to switch to account login.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements EyuApiCallback {
    final RegisterClickListener listener;

    RegisterCallback(RegisterClickListener listener) {
        this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
          JSONObject dataJson = new JSONObject();
        // A missing key anywhere in this block throws JSONException, which skips the remaining
        // writes but is caught below. For example, without lastLoginChannel the uid has already
        // reached AdsManager, yet nothing is saved to SPUtils.
        try {
            dataJson = response.getJSONObject("data");
            JSONObject userJson = dataJson.getJSONObject("user");
            int isLogin = userJson.getInt("is_login");
            String uid = userJson.getString("uid");
            AdsManager.setUserUniqueID(uid);
            String lastLoginPlatform = userJson.getString("lastLoginChannel");
            String loginToken = dataJson.getString("loginToken");

            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
            // The account is the trimmed phone number that RegisterClickListener stored before
            // sending the request.
            SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, EyuRegisterActivity.getAccount(listener.activity));
            //不保存明文密码, 再次登录用loginToken
            SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, lastLoginPlatform);

            EyuTool.addUserinfoInSP(uid, EyuRegisterActivity.getAccount(listener.activity), loginToken, "");

            if (isLogin==1){
                Log.i(NetWorkConst.EYUTAG, "login");
            }else{
                Log.i(NetWorkConst.EYUTAG, "regist");
                HashMap map = new HashMap();
                map.put("regist_user", uid);
                EyuTool.reportRegister(listener.activity, EyuReportEventName.EYU_COMPLETE_REGISTRATION, map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded. SessionManager therefore receives the unmodified
        // response even when it was incomplete.
        listener.activity.returnToOldActivity();
        listener.activity.finish();

        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION,response);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
        JSONObject dataJson = null;
        try {
            // A plain-text message throws JSONException and gives neither toast nor dialog. A body
            // without msg stops before result is read.
            dataJson = new JSONObject(error.getMessage());
            EyuTool.toast(listener.activity, dataJson.getString("msg"), false);
            int result = dataJson.getInt("result");
            // 该手机号已注册
            if (result == 13036) {

                AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity);
                builder.setTitle("提示");
                builder.setMessage("该手机号已注册账号,请直接登录");

                builder.setPositiveButton("确定", new AccountExistsDialogListener(this));
                // Back and outside taps cannot dismiss the dialog, so the confirm button and its
                // AccountExistsDialogListener are the only way out.
                builder.setCancelable(false);
                builder.create().show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
