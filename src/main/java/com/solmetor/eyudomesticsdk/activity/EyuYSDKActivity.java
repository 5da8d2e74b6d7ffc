package com.solmetor.eyudomesticsdk.activity;

import android.widget.ImageView;

import com.solmetor.eyudomesticsdk.listeners.QqLoginClickListener;
import com.solmetor.eyudomesticsdk.listeners.WxLoginClickListener;

public class EyuYSDKActivity extends BaseActivity {

    public ImageView eyulogin_qq;
    public ImageView eyulogin_wechat;

    @Override
    public void initData() {
        eyulogin_qq = (ImageView) findViewById((ResourceUtil.getId(this, KR.id.eyulogin_qq)));
        eyulogin_wechat = (ImageView) findViewById((ResourceUtil.getId(this, KR.id.eyulogin_wechat)));
    }

    @Override
    public void initView() {
        eyulogin_qq.setOnClickListener(new QqLoginClickListener(this));

        eyulogin_wechat.setOnClickListener(new WxLoginClickListener(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initParams() {
        setContentView("activity_eyu_ysdk");
    }
}
