/*
 * Reports the SMS request outcome with a toast only. Neither path touches the countdown, so after
 * a failed send the button stays locked until the 60-second timer ends.
 */
package com.solmetor.eyudomesticsdk.activity;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONObject;

class SmsCodeCallback implements EyuApiCallback {
    final SmsCodeClickListener listener;

    SmsCodeCallback(SmsCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        EyuTool.toast(listener.activity, "发送成功", false);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        EyuTool.toast(listener.activity, "发送失败", false);
    }
}
