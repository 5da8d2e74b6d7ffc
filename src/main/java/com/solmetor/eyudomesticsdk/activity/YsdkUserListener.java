/*
 * Handles YSDK login results, but only those started from the login screen, which
 * EyuHeader.fromLoginClick marks. A failure is turned into an Error carrying a JSON message and
 * routed to SolmeTorApi.loginApiCallback. A success stores the YSDK user info and last login type
 * in preferences, then logs in to the server with this object as the callback. The server's
 * success saves the login and sends EYU_LOGIN_ACTION through SessionManager.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YSDK登录回调: 只处理登录界面按钮触发的QQ/微信登录, 保存YSDK用户信息后向服务器登录
 */
public class YsdkUserListener implements UserListener, EyuApiCallback {

    public final Activity activity;

    public YsdkUserListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        if (!EyuHeader.fromLoginClick) {
            Log.i(NetWorkConst.EYUTAG, "非登录界面触发的YSDK登录回调");
            return;
        }
        // Cleared before the result is checked, so a failed attempt also uses up the flag and
        // later notifications are ignored until a button sets it again.
        EyuHeader.fromLoginClick = false;
        if (ret.flag != eFlag.Succ) {
            JSONObject object = new JSONObject();
            try {
                // The error Error's message is this JSON text, holding the flag as result and the
                // SDK's msg.
                object.put("result", ret.flag);
                object.put("msg", ret.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EyuApiFailCallBack(new Error(object.toString()));
            return;
        }
        // The WX platform value gives "TYWX"; any other platform gives "TYQQ".
        String type = ret.platform == ePlatform.WX.val() ? "TYWX" : "TYQQ";
        String uuId = EyuTool.getUUID(activity);
        JSONObject ysdkUserInfo = new JSONObject();
        try {
            ysdkUserInfo.put("type", type);
            ysdkUserInfo.put("openId", ret.open_id);
            ysdkUserInfo.put("openKey", ret.getAccessToken());
            ysdkUserInfo.put("ysdkuuId", uuId);
            ysdkUserInfo.put("pf", ret.pf);
            ysdkUserInfo.put("pf_key", ret.pf_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written before the network call, so these stay stored even if the server login then
        // fails.
        SPUtils.getInstance().put(NetWorkConst.kEYU_YSDK_USER_INFO, ysdkUserInfo.toString());
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, type);
        NetworkApi.networkWithYSDKLogin(activity, ret.open_id, ret.getAccessToken(), type, uuId, ret.pf, ret.pf_key, this);
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject response) {
        ReLoginApiCallback.saveLogin(response);
        SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION, response);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
        SolmeTorApi.loginApiCallback.EyuApiFailCallBack(error);
    }
}
