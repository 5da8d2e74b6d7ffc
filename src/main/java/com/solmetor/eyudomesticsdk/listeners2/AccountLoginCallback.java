/*
 * Handles the server reply to an account (non-phone) login started by the fragment's doLogin. On
 * success it reads uid, last login channel and login token from the data object, stores them in
 * shared preferences and the saved account list, closes the page and broadcasts the login action
 * with the full reply. On failure it re-enables the login button and toasts the server message.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginCallback implements EyuApiCallback {

    final AccountLoginFragment fragment;
    public AccountLoginCallback(AccountLoginFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        // Re-enabled first on both paths, because the login click disabled it to block repeat
        // submits.
        fragment.btnLogin.setEnabled(true);
        try {
            JSONObject data =jsonObject.getJSONObject("data");
            JSONObject user = data.getJSONObject("user");
            String uid = user.getString("uid");
            String lastLoginChannel = user.getString("lastLoginChannel");
            String loginToken = data.getString("loginToken");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID , uid);
            // The account name comes from the fragment field filled on the login click, not from
            // the reply.
            SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT , fragment.username);
            //不保存明文密码, 再次登录用loginToken
            SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD , "");
            SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN , loginToken);
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE , lastLoginChannel);
            EyuTool.addUserinfoInSP(uid, fragment.username,loginToken, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing threw, so the page still closes and the action is sent with
        // whatever the reply held.
        AccountLoginFragment.finishAfterAccountLogin(fragment);
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, jsonObject);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        fragment.btnLogin.setEnabled(true);
        Log.e(NetWorkConst.EYUTAG,error.toString());
        JSONObject object = new JSONObject();
        try {
            // The error message is parsed as a JSON body; if it is not JSON or lacks msg, the
            // catch shows a fixed fallback toast instead.
            object = new JSONObject(error.getMessage());
            String msg = object.getString("msg");
            EyuTool.toast(fragment.getActivity(), msg, false);
        } catch (JSONException e) {
            e.printStackTrace();
            EyuTool.toast(fragment.getActivity(), "登录失败", false);
        }
    }
}
