/*
 * Receives the server reply to the credential request made when the customer registration screen
 * loads. It copies the proposed account and password onto the activity. Status 1 means this
 * account type is already registered, so a non-cancelable dialog sends the user to login. Any
 * other status prefills both fields so the user can register them.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.AlertDialog;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填入服务端给出的账号密码；该账号已注册时提示直接登录
 */
class AccountRegisterCheckCallback implements EyuApiCallback {

    final EyuCustomerActivity owner;


    AccountRegisterCheckCallback(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject result) {
        JSONObject data = new JSONObject();
        try {
            // A missing data, status, account or pwd key throws JSONException, which is only
            // printed, so no dialog is shown and the fields are left unfilled.
            data = result.getJSONObject("data");
            int status = data.getInt("status");
            owner.account = data.getString("account");
            owner.password = data.getString("pwd");
            if (status == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle("提示");
                builder.setMessage("您已注册过该类型账号,请直接登录");
                builder.setPositiveButton("确定", new AccountLoginDialogListener(this));
                builder.setCancelable(false);
                builder.create().show();
            }else {
                owner.usernameField.setText(owner.account);
                owner.passwordField.setText(owner.password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void EyuApiFailCallBack(Error e) {

    }
}
