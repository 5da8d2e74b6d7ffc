/*
 * Requests an SMS verification code for the number in the phone field. The trimmed number is
 * stored as the activity's account and checked with EyuTool.isMobile. A valid number starts the
 * countdown and sends the request; an invalid one only shows a toast.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class SmsCodeClickListener implements View.OnClickListener {
    final EyuRegisterActivity activity;

    SmsCodeClickListener(EyuRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.i(NetWorkConst.EYUTAG, "获取验证码点击");
        EyuRegisterActivity.setAccount(activity, EyuRegisterActivity.getPhoneEdit(activity).getText().toString().trim());
        if (EyuTool.isMobile(EyuRegisterActivity.getAccount(activity))) {
            // The timer starts before the request is sent, so it runs for the full minute, ticking
            // each second, whatever the outcome.
            EyuRegisterActivity.MyCountDownTimer downTimer = activity.new MyCountDownTimer(60000, 1000);
            downTimer.start(); //开始计时
            SmsCodeCallback smsCodeCallback = new SmsCodeCallback(this);
            EyuNetWork.networkWithGetSMSCode(activity,
                    EyuRegisterActivity.getAccount(activity),
                    smsCodeCallback);

        } else {
            EyuTool.toast(activity, "请输入正确的手机号码", false);
        }
    }
}
