/*
 * Handles the server reply to the account registration submitted from the customer screen. On
 * success it stores the user id, account, token and last login channel, and reports a registration
 * event for new users. It then captures the screen, closes the activity and forwards the result to
 * SessionManager. On failure it shows the server's msg as a toast.
 */
package com.solmetor.eyudomesticsdk.activity;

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

class RegisterSubmitCallback implements EyuApiCallback {
    final RegisterSubmitListener outer;


    RegisterSubmitCallback(RegisterSubmitListener registerSubmitListener) {
        outer = registerSubmitListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void EyuApiSuccessCallBack(JSONObject result) {
        JSONObject data = new JSONObject();
        try {
            data = result.getJSONObject("data");
            JSONObject user = data.getJSONObject("user");
            // is_login equal to 1 means the account already existed, so no registration event is
            // reported; any other value counts as a new registration.
            int is_login = user.getInt("is_login");
            String uid = user.getString("uid");
            /*广告的上报设备信息*/
            AdsManager.setUserUniqueID(uid);
            String loginChannel = user.getString("lastLoginChannel");
            //获取loginToken
            String loginToken = data.getString("loginToken");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
            SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, outer.owner.account);
            //不保存明文密码, 再次登录用loginToken
            SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, loginToken);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, loginChannel);
            EyuTool.addUserinfoInSP(uid, outer.owner.account, loginToken, "");
            if (is_login == 1) {
                //老用户
                Log.i(NetWorkConst.EYUTAG, "login");
            } else {
                Log.i(NetWorkConst.EYUTAG, "regist");
                /*事件上报注册*/
                HashMap<String, Object> params = new HashMap<>();
                params.put("regist_user", uid);
                EyuTool.reportRegister(outer.owner, EyuReportEventName.EYU_COMPLETE_REGISTRATION, params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These run even when parsing failed above, so the activity still closes and
        // SessionManager still receives the raw result.
        EyuTool.shotScreen(outer.owner);
        outer.owner.finish();
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, result);

    }

    @Override
    public void EyuApiFailCallBack(Error e) {
        Log.e(NetWorkConst.EYUTAG, e.toString());
        JSONObject jsonObject = new JSONObject();
        String msg;
        try {
            // The error message must be a JSON object with a msg field; otherwise the exception is
            // printed and no toast appears.
            jsonObject = new JSONObject(e.getMessage());
            msg = jsonObject.getString("msg");
            EyuTool.toast(outer.owner, msg, false);
        } catch (JSONException ee) {
            ee.printStackTrace();
        }
    }
}
