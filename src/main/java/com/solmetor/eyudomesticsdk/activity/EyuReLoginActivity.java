/*
 * A splash-style screen that automatically logs the returning user in after a short delay.
 * onCreate sets the layout, binds views, wires the button, then schedules a ReLoginDelayedTask for
 * 1500 ms. Pressing the button before then clears needContinue, so the task falls back instead of
 * running SolmeTorApi.inSideLogin with ReLoginApiCallback.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class EyuReLoginActivity extends BaseSupportActivity {

    public Button eyu_login_btnLogin;
    public TextView eyu_login_accountname_textview;
    /**
     * Read by ReLoginDelayedTask when it fires; it stays true until the button is pressed.
     */
    public boolean needContinue;
    /**
     * When non-null, failure or cancellation is reported here instead of opening the account login
     * screen.
     */
    public EyuBoolCallback eyuBoolCallback;

    public static void runInSideLogin(EyuReLoginActivity activity) {
        activity.startInSideLogin();
    }

    public void bindViews() {
        eyu_login_btnLogin = findViewById(ResourceUtil.getId(this, "eyu_login_btnLogin"));
        eyu_login_accountname_textview = findViewById(ResourceUtil.getId(this, "eyu_login_accountname_textview"));
    }

    public final void startInSideLogin() {
        SolmeTorApi.inSideLogin(this, new ReLoginApiCallback(this));
    }

    public void initData() {
        Log.e(NetWorkConst.EYUTAG,"第一次触发----");

        needContinue = true;
        Log.i(NetWorkConst.EYUTAG, "进入relogin界面");
        // 延时后若未被取消则自动登录
        Handler mHandler = new Handler();
        mHandler.postDelayed(new ReLoginDelayedTask(this), 1500);
        // The stored user id is shown with a logging-in message only when one has been saved.
        if (!SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID).equals("")) {
            eyu_login_accountname_textview.setText(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID) + "正在登陆...");
        }
    }

    public void bindListeners() {
        eyu_login_btnLogin.setOnClickListener(new ContinueCancelListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "eyu_activity_re_login"));
        bindViews();
        // Views must be bound before listeners are set and before initData writes the account
        // text.
        bindListeners();
        initData();
    }



}
