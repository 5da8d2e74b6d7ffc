/*
 * Click handler that reads the phone, SMS code and new password fields and stores them on the
 * activity. It then checks that none is empty and that the password passes EyuTool.isPassword.
 * Only then does it send the reset request with a ResetPasswordCallback. That callback toasts the
 * server's "msg" on failure, or returns to the previous screen and finishes on success.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuRefoundPasswordActivity;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class ResetPasswordClickListener implements View.OnClickListener {
    public final EyuRefoundPasswordActivity passwordActivity;

    public ResetPasswordClickListener(EyuRefoundPasswordActivity passwordActivity) {
        this.passwordActivity = passwordActivity;
    }

    @Override
    public void onClick(View view) {
        Log.i(NetWorkConst.EYUTAG, "点击了手机注册按钮");
        //获取手机号
        EyuRefoundPasswordActivity.setPhone(passwordActivity, EyuRefoundPasswordActivity.getPhoneField(passwordActivity).getText().toString().trim());
        //获取验证码
        EyuRefoundPasswordActivity.setSmsCode(passwordActivity, EyuRefoundPasswordActivity.getSmsCodeField(passwordActivity).getText().toString().trim());
        //获取密码
        EyuRefoundPasswordActivity.setNewPassword(passwordActivity, EyuRefoundPasswordActivity.getPasswordField(passwordActivity).getText().toString().trim());
        //检测是否填写完整
        if (EyuRefoundPasswordActivity.getPhone(passwordActivity).equals("") || EyuRefoundPasswordActivity.getSmsCode(passwordActivity).equals("") || EyuRefoundPasswordActivity.getNewPassword(passwordActivity).equals(""))
        {
            // Values are trimmed first, so a field holding only spaces, such as "  ", becomes ""
            // and fails here; no request is sent.
            EyuTool.toast(passwordActivity, "输入不完整", false);
            return;
        }
        //检测密码是否合法
        if (!EyuTool.isPassword(EyuRefoundPasswordActivity.getNewPassword(passwordActivity))) {
            // The new password is sent only if EyuTool.isPassword accepts it; otherwise the hint
            // is shown and nothing is sent.
            EyuTool.toast(passwordActivity, "密码需要6-20位数字和字母", false);
            return;
        }
        // 开始更改密码
        ResetPasswordCallback cb = new ResetPasswordCallback(ResetPasswordClickListener.this);
        // The stored, trimmed values are sent, so the request matches what was validated above.
        NetworkApi.networkWithReserPassword(passwordActivity, EyuRefoundPasswordActivity.getPhone(passwordActivity), EyuRefoundPasswordActivity.getSmsCode(passwordActivity), EyuRefoundPasswordActivity.getNewPassword(passwordActivity), cb);
    }
}
