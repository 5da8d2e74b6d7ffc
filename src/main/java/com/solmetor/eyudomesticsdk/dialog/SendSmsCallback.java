/*
 * Reports the outcome of BindPhoneDialog's SMS-code request. Success toasts 发送成功 (sent), and
 * failure toasts the msg field of the JSON error text. Neither path touches the dialog's
 * countdown.
 */
package com.solmetor.eyudomesticsdk.dialog;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONObject;

public class SendSmsCallback implements EyuApiCallback {

    public final BindPhoneDialog owner;

    public SendSmsCallback(BindPhoneDialog ownerInstance) {
        this.owner = ownerInstance;
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        JSONObject json = new JSONObject();
        try {
            // If the error text is not JSON, the exception is printed and no toast appears.
            json = new JSONObject(error.getMessage());
            String result = json.getString("msg");
            EyuTool.toast(this.owner.getContext(), result, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        EyuTool.toast(this.owner.getContext(), "发送成功", false);
    }
}
