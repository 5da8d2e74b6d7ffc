/*
 * Reports the result of an SMS code request as a short toast: send failed or send succeeded. The
 * toast appears on the password screen held by the SendSmsCodeClickListener that started the
 * request, and the response body is never read.
 */
package com.solmetor.eyudomesticsdk.listeners;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONObject;

public class SendCodeCallback implements EyuApiCallback {
    private final SendSmsCodeClickListener parent;

    public SendCodeCallback(SendSmsCodeClickListener parent){
        this.parent = parent;
    }

    @Override
    public void EyuApiFailCallBack(Error response) {
        EyuTool.toast(parent.passwordActivity, "发送失败", false);
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        EyuTool.toast(parent.passwordActivity, "发送成功", false);
    }
}
