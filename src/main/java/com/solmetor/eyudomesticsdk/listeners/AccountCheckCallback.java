/*
 * Handles the server reply to an account check for the customer screen. It reads the data object
 * and stores its account and pwd on the activity. With status 1 it shows a dialog that can't be
 * cancelled and sends the user to login; with any other status it fills the username and password
 * fields from the stored values.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.app.AlertDialog;

import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCheckCallback implements EyuApiCallback {
    public final EyuCustomerActivity activity;
    public AccountCheckCallback(EyuCustomerActivity activity){
        this.activity = activity;
    }
    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        JSONObject jsonObj = new JSONObject();
        try {
            // A missing data, status, account or pwd key throws JSONException, which is only
            // printed, so nothing further is stored or shown.
            jsonObj = response.getJSONObject("data");
            int status = jsonObj.getInt("status");
            EyuCustomerActivity.setAccount(activity, jsonObj.getString("account"));
            EyuCustomerActivity.setPassword(activity, jsonObj.getString("pwd"));
            // Status 1 means this account type is already registered. The dialog's only button
            // hands control to LoginDialogClickListener, which reads the account stored just
            // above.
            if (status == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("您已注册过该类型账号,请直接登录");
                builder.setPositiveButton("确定", new LoginDialogClickListener(this));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                EyuCustomerActivity.getUsernameField(activity).setText(EyuCustomerActivity.getAccount(activity));
                EyuCustomerActivity.getPasswordField(activity).setText(EyuCustomerActivity.getPassword(activity));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void EyuApiFailCallBack(Error response) {

    }
}
