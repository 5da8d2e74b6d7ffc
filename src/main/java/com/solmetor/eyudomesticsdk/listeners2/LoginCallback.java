/*
 * Handles the phone token login result for SeleteLoginFragment: success is broadcast and the host
 * is finished, and failure shows the server message and, for one result code, switches to code
 * login.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.SeleteLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.VCodeFragment;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import org.json.JSONObject;

/**
 * 手机号token登录回调
 */
public class LoginCallback implements EyuApiCallback {
    final SeleteLoginFragment fragment;

    public LoginCallback(SeleteLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, jsonObject);
        SeleteLoginFragment.finishHost(fragment);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
        // Stays 0 when the message cannot be parsed, so the fallback toast is shown and the page
        // does not switch.
        int result = 0;
        try {
            JSONObject object = new JSONObject(error.getMessage());
            EyuTool.toast(fragment.getActivity(), object.getString("msg"), false);
            // Read after the toast, so a reply that has msg but no result shows both the server
            // message and the fallback toast.
            result = object.getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
            EyuTool.toast(fragment.getActivity(), "登录失败", false);
        }
        // token失效,改用验证码登录
        if (result == 11037) {
            // Trace: the message {"result":11037,"msg":"..."} toasts its msg, sets result to 11037
            // and replaces the current page with VCodeFragment for the same account.
            SeleteLoginFragment.replaceFragment(fragment, VCodeFragment.newInstance(SeleteLoginFragment.getAccount(fragment)), true);
        }
    }
}
