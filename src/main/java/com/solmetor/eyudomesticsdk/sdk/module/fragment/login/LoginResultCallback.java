package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import org.json.JSONObject;

/**
 * Handles a login request started from PhoneLoginFragment.
 */
class LoginResultCallback implements EyuApiCallback {
    final PhoneLoginFragment host;

    LoginResultCallback(PhoneLoginFragment host) {
        this.host = host;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        // Posts the response to the SessionManager handler, then closes the host activity straight away.
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, jsonObject);
        PhoneLoginFragment.closeHostActivity(host);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only "msg" is shown. An unparseable error shows a plain failure toast and the screen
            // stays open.
            jsonObject = new JSONObject(error.getMessage());
            String msg = jsonObject.getString("msg");
            EyuTool.toast(host.getActivity(), msg, false);
        } catch (Exception e) {
            e.printStackTrace();
            EyuTool.toast(host.getActivity(), "登录失败", false);
        }
    }
}
