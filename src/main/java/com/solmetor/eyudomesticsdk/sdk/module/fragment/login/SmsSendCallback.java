/*
 * Handles the reply to an SMS code request for a VCodeFragment. Success shows a toast, and failure
 * shows the msg field parsed from the error message.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SmsSendCallback implements EyuApiCallback {
    final VCodeFragment fragment;

    SmsSendCallback(VCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        // The toast is skipped once the fragment is detached and has no activity.
        if (fragment.getActivity() != null) {
            EyuTool.toast(fragment.getActivity(), "发送成功", false);
        }
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        JSONObject json = new JSONObject();
        try {
            // The error text must be JSON with a string msg. Otherwise the JSONException is
            // printed and no toast appears.
            json = new JSONObject(error.getMessage());
            String msg = json.getString("msg");
            if (fragment.getActivity() != null) {
                EyuTool.toast(fragment.getActivity(), msg, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
