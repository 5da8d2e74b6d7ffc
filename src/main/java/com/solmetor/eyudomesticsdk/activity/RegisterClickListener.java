/*
 * Validates the registration form and submits it. The trimmed phone, SMS code and password are
 * first copied into the activity's shared fields. They are then checked in a fixed order:
 * completeness, password format, agreement. The first failure shows a toast and stops, and only a
 * form passing all three starts the phone register request with a RegisterCallback.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class RegisterClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    RegisterClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.i(NetWorkConst.EYUTAG, "点击了手机注册按钮");
        EyuRegisterActivity.setAccount(activity, EyuRegisterActivity.getPhoneEdit(activity).getText().toString().trim());
        EyuRegisterActivity.setSmsCode(activity, EyuRegisterActivity.getSmsCodeEdit(activity).getText().toString().trim());
        EyuRegisterActivity.setPassword(activity, EyuRegisterActivity.getPasswordEdit(activity).getText().toString().trim());

        // Trimming happens before this check, so a field holding only spaces counts as empty. For
        // example, phone and password filled but the code blank gives the incomplete-input toast
        // and sends no request.
        if (EyuRegisterActivity.getAccount(activity).equals("")
                || EyuRegisterActivity.getSmsCode(activity).equals("")
                || EyuRegisterActivity.getPassword(activity).equals("")) {
            EyuTool.toast(activity, "输入不完整", false);
        } else {
            if (!EyuTool.isPassword(EyuRegisterActivity.getPassword(activity))) {
                EyuTool.toast(activity, "密码需要6-20位数字和字母", false);
                return;
            }
            if (!EyuRegisterActivity.isAgreed(activity)) {
                EyuTool.toast(activity, "请遵守隐私协议政策", false);
                return;
            }
            RegisterCallback callback = new RegisterCallback(this);
            EyuNetWork.networkWithPhoneRegister(activity, EyuRegisterActivity.getAccount(activity),
                    EyuRegisterActivity.getSmsCode(activity),
                    EyuRegisterActivity.getPassword(activity),
                    callback);

        }


    }
}
