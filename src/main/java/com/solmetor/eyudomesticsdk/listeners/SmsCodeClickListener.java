/*
 * Handles the get-code button. It stores the trimmed phone number in the activity. If the number
 * passes the mobile check, it starts a 60-second countdown and requests an SMS code; otherwise it
 * asks for a correct number.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.util.Log;
import android.view.View;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class SmsCodeClickListener implements View.OnClickListener {

    public final EyuRegisterActivity registerActivity;

    public SmsCodeClickListener(EyuRegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onClick(View v) {

        Log.i(NetWorkConst.EYUTAG, "获取验证码点击");

        EyuRegisterActivity.setAccount(registerActivity, EyuRegisterActivity.getPhoneEdit(registerActivity).getText().toString().trim());

        if (EyuTool.isMobile(EyuRegisterActivity.getAccount(registerActivity))) {
            // 60000 ms in total with a tick every 1000 ms gives 60 ticks; it starts before the
            // request, so it runs whether the request succeeds or fails.
            registerActivity.new SmsCountDownTimer(60000L, 1000L).start();
            SmsCodeCallback callback = new SmsCodeCallback(this);
            NetworkApi.networkWithGetSMSCode(
                    registerActivity,
                    EyuRegisterActivity.getAccount(registerActivity),
                    callback
            );
        } else {
            EyuTool.toast(registerActivity, "请输入正确的手机号码", false);
        }

    }

}
