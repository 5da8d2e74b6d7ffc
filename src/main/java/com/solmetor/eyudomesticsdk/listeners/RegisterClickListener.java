/*
 * Handles the phone register button. It copies the trimmed phone number, SMS code and password
 * from the inputs into the activity, then validates them. If every check passes it sends the
 * registration request with a RegisterCallback, which reaches the activity through this listener.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class RegisterClickListener implements View.OnClickListener {

    public final EyuRegisterActivity registerActivity;

    public RegisterClickListener(EyuRegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i(NetWorkConst.EYUTAG, "点击了手机注册按钮");
        //校验输入内容
        EyuRegisterActivity.setAccount(registerActivity, EyuRegisterActivity.getPhoneEdit(registerActivity).getText().toString().trim());
        EyuRegisterActivity.setSmsCode(registerActivity, EyuRegisterActivity.getSmsCodeEdit(registerActivity).getText().toString().trim());
        EyuRegisterActivity.setPassword(registerActivity, EyuRegisterActivity.getPasswordEdit(registerActivity).getText().toString().trim());

        // Checks run in order: all three fields non-empty, password format, then the agreement
        // box; the first failure shows its toast and no request is sent.
        if (EyuRegisterActivity.getAccount(registerActivity).equals("") ||
                EyuRegisterActivity.getSmsCode(registerActivity).equals("") ||
                EyuRegisterActivity.getPassword(registerActivity).equals("")) {
            EyuTool.toast(registerActivity, "输入不完整", false);
        } else {
            // EyuTool.isPassword sets the rule, and the toast describes it to the user as 6 to 20
            // digits and letters.
            if (!EyuTool.isPassword(EyuRegisterActivity.getPassword(registerActivity))) {
                EyuTool.toast(registerActivity, "密码需要6-20位数字和字母", false);
                return;
            }
            if (!EyuRegisterActivity.isAgreed(registerActivity)) {
                EyuTool.toast(registerActivity, "请遵守隐私协议政策", false);
                return;
            }

            // The callback reads registerActivity through this listener to show toasts and dialogs
            // and to close the screen.
            RegisterCallback callback = new RegisterCallback(this);

            NetworkApi.networkWithPhoneRegister(
                    registerActivity,
                    EyuRegisterActivity.getAccount(registerActivity),
                    EyuRegisterActivity.getSmsCode(registerActivity),
                    EyuRegisterActivity.getPassword(registerActivity),
                    callback
            );
        }

    }
}
