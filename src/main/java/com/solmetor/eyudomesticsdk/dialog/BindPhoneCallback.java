/*
 * Receives the result of the account-bind request sent by BindPhoneDialog. On success it toasts
 * 绑定成功 (bound successfully), stores the returned user info and closes the dialog. On failure it
 * toasts the server's msg.
 */
package com.solmetor.eyudomesticsdk.dialog;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;

import org.json.JSONObject;

public class BindPhoneCallback implements EyuApiCallback {

    public final BindPhoneDialog owner;

    public BindPhoneCallback(BindPhoneDialog ownerInstance) {
        this.owner = ownerInstance;
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        JSONObject json = new JSONObject();
        try {
            // The error message is read as JSON text with a msg field; if it is not, the exception
            // is printed and no toast appears.
            json = new JSONObject(error.getMessage());
            String result = json.getString("msg");
            EyuTool.toast(this.owner.getContext(), result, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        EyuTool.toast(this.owner.getContext(), "绑定成功", false);
        EyuUserManager.getInstance().saveUserInfo(response);
        this.owner.dismiss();
    }
}
