/*
 * Handles the result of the SMS code request: it shows a toast on the register screen, reached
 * through the click listener, saying whether sending failed or succeeded.
 */
package com.solmetor.eyudomesticsdk.listeners;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONObject;

public class SmsCodeCallback implements EyuApiCallback {

    public final SmsCodeClickListener listener;

    public SmsCodeCallback(SmsCodeClickListener smsCodeClickListener) {
        listener = smsCodeClickListener;
    }

    //------------------------------------------网络请求回调----------------------------------------
    //失败回调
    @Override
    public void EyuApiFailCallBack(Error error) {
        // The error's details are not shown, and the countdown already running keeps going.
        EyuTool.toast(listener.registerActivity, "发送失败", false);
    }

    //成功回调
    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        EyuTool.toast(listener.registerActivity, "发送成功", false);
    }
}
