/*
 * Stand-in for the YSDK sign-in service: login only records the platform it was asked for; no
 * sign-in answer follows.
 */
package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;

public class YSDKApi {
    public static void login(ePlatform platform) {
        Log.i("YSDKApi", "login " + platform);
    }
}
