/*
 * Click handler that requests an SMS code for the phone number entered on the password reset
 * screen. It stores the trimmed phone on the activity and checks it with EyuTool.isMobile. For a
 * valid number it starts a countdown and sends the request. Otherwise it only shows a toast.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuRefoundPasswordActivity;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class SendSmsCodeClickListener implements View.OnClickListener {
    public final EyuRefoundPasswordActivity passwordActivity;

    public SendSmsCodeClickListener(EyuRefoundPasswordActivity passwordActivity) {
        this.passwordActivity = passwordActivity;
    }

    @Override
    public void onClick(View view) {
        Log.i(NetWorkConst.EYUTAG, "获取验证码点击");
        EyuRefoundPasswordActivity.setPhone(passwordActivity, EyuRefoundPasswordActivity.getPhoneField(passwordActivity).getText().toString().trim());
        if (EyuTool.isMobile(EyuRefoundPasswordActivity.getPhone(passwordActivity))) {
            // 开始计时
            passwordActivity.new SmsCountDownTimer(60 * 1000, 1000).start();
            // The countdown above runs for 60 * 1000 = 60000 ms, ticking every 1000 ms, so 60
            // ticks. It starts before the request is sent and whatever its result.
            SendCodeCallback callback = new SendCodeCallback(SendSmsCodeClickListener.this);
            NetworkApi.networkWithGetSMSCode(passwordActivity, EyuRefoundPasswordActivity.getPhone(passwordActivity), callback);
        } else {
            //提示用户手机号
            EyuTool.toast(passwordActivity, "请输入正确的手机号码", false);
        }
    }
}
