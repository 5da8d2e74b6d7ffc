/*
 * Receives the result of a code login. Success forwards the response to EyuPtSDK as a login action
 * and closes the host activity. Failure logs the error and shows its msg field in a toast.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;

import org.json.JSONException;
import org.json.JSONObject;

class VCodeSubmitCallback implements EyuApiCallback {
    final VCodeInputCompleteListener listener;

    VCodeSubmitCallback(VCodeInputCompleteListener vCodeInputCompleteListener) {
        this.listener = vCodeInputCompleteListener;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        // The login action is sent before the host finishes.
        EyuPtSDK.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, jsonObject);
        VCodeFragment.finishHost(listener.fragment);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
        JSONObject json = new JSONObject();
        try {
            // Parsed the same way as in SmsSendCallback: a message that is not JSON, or has no
            // msg, is only printed.
            json = new JSONObject(error.getMessage());
            String msg = json.getString("msg");
            if (listener.fragment.getActivity() != null) {
                EyuTool.toast(listener.fragment.getActivity(), msg, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
