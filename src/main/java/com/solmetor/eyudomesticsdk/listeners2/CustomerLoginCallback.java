/*
 * Receives the guest login result for SeleteLoginFragment: on success the response is broadcast
 * through SessionManager and the host is closed; on failure a toast shows the server message.
 */
package com.solmetor.eyudomesticsdk.listeners2;

import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.SeleteLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客登录回调
 */
public class CustomerLoginCallback implements EyuApiCallback {
    final SeleteLoginFragment fragment;

    public CustomerLoginCallback(SeleteLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, jsonObject);
        // Closes the host through closeHost, while the token login callback uses finishHost
        // instead.
        SeleteLoginFragment.closeHost(fragment);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
        try {
            // The error message is expected to be the JSON text built by the network callbacks:
            // {"result":11028,"msg":"网络连接错误"} shows 网络连接错误, while text that is not JSON or has no
            // msg falls back to 登录失败.
            JSONObject object = new JSONObject(error.getMessage());
            EyuTool.toast(fragment.getActivity(), object.getString("msg"), false);
        } catch (JSONException e) {
            e.printStackTrace();
            EyuTool.toast(fragment.getActivity(), "登录失败", false);
        }
    }
}
