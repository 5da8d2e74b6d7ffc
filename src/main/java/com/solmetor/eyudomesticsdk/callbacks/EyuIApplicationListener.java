/*
 * Hooks mirroring Application's attachBaseContext, onCreate and onConfigurationChanged, under the
 * names DemoApplication calls on EyuAppImp.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface EyuIApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration config);
}
