/*
 * Sample Application that forwards context attachment, creation and configuration changes to the
 * EyuAppImp singleton. Each forward runs after the framework's own super call, so the base context
 * and the Application are already set up when the SDK sees them.
 */
package com.alvelor.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.solmetor.eyudomesticsdk.sdk.out.EyuAppImp;

/**
 * 把应用的生命周期交给 SDK 的 EyuAppImp。
 */
public class DemoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EyuAppImp.getInstance().onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EyuAppImp.getInstance().onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EyuAppImp.getInstance().onProxyConfigurationChanged(newConfig);
    }
}
