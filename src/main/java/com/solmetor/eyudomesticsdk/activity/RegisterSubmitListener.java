/*
 * Submits registration of the proposed account when the button is tapped, after checking the
 * agreement tick and the password format; the reply goes to RegisterSubmitCallback.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.view.View;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;

class RegisterSubmitListener implements View.OnClickListener {
    final EyuCustomerActivity owner;


    RegisterSubmitListener(EyuCustomerActivity eyuCustomerActivity) {
        owner = eyuCustomerActivity;
    }

    @Override
    public void onClick(View view) {
        if (owner.agreementChecked) {
            // The trimmed field text replaces the server-proposed password on the owner, even if
            // it then fails validation.
            owner.password = owner.passwordField.getText().toString().trim();
            if (EyuTool.isPassword(owner.password)) {
                RegisterSubmitCallback registerSubmitCallback = new RegisterSubmitCallback(this);
                EyuNetWork.networkWithAccountRegister(owner, owner.account, owner.password,registerSubmitCallback);
            } else {
                EyuTool.toast(owner, "密码需要6-20位数字和字母", false);
            }
        } else {
            Toast.makeText(owner, "请遵守隐私协议政策", Toast.LENGTH_SHORT).show();
        }
    }
}
