/*
 * Stand-in for the YSDK sign-in service: login answers the registered UserListener on the main
 * looper with a sign-in for the platform and this device (the same open id each time, a fresh
 * access token and pf_key). Only a test may set refuseNextForTest, which makes the next login
 * answer the user's cancel once.
 */
package com.tencent.ysdk.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class YSDKApi {
    public static boolean refuseNextForTest = false;

    private static UserListener userListener;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        Log.i("YSDKApi", "login " + platform);
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        if (refuseNextForTest) {
            refuseNextForTest = false;
            ret.flag = platform == ePlatform.WX ? eFlag.WX_UserCancel : eFlag.QQ_UserCancel;
            ret.msg = "用户取消授权";
        } else {
            ret.flag = eFlag.Succ;
            ret.open_id = hex(UUID.nameUUIDFromBytes((platform + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)));
            ret.accessToken = hex(UUID.randomUUID());
            ret.pf = "desktop_m_" + platform.name().toLowerCase();
            ret.pf_key = hex(UUID.randomUUID());
        }
        final UserListener listener = userListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnLoginNotify(ret);
                }
            });
        }
    }

    private static String hex(UUID id) {
        return id.toString().replace("-", "").toUpperCase();
    }
}
