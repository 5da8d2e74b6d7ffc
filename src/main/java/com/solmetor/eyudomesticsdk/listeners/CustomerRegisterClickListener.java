/*
 * Handles the register button on EyuCustomerActivity: it checks the agreement box, validates the
 * password and then sends the account registration request.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.view.View;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.network.NetworkApi;

public class CustomerRegisterClickListener implements View.OnClickListener {
    public final EyuCustomerActivity activity;
    public CustomerRegisterClickListener(EyuCustomerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!EyuCustomerActivity.isAgreementChecked(activity)){
            Toast.makeText(activity,"请遵守隐私协议政策",Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed password is stored on the activity before the check, so the activity holds
        // the last value typed even when that value is rejected.
        EyuCustomerActivity.setPassword(activity, EyuCustomerActivity.getPasswordField(activity).getText().toString().trim());
        if (!EyuTool.isPassword(EyuCustomerActivity.getPassword(activity))) {
            EyuTool.toast(activity, "密码需要6-20位数字和字母", false);
            return;
        }
        // The reply goes to RegisterResultCallback, which is built with this listener rather than
        // with the activity.
        EyuApiCallback callback = new RegisterResultCallback(this);
        NetworkApi.networkWithAccountRegister(activity, EyuCustomerActivity.getAccount(activity),
                EyuCustomerActivity.getPassword(activity), callback);
    }
}
