/*
 * Decides what follows a server play-time check on a login, given the login response it was built
 * with. A failure whose JSON body has result 11028, or a success with auth and allow both true,
 * forwards that stored response to the LoginHandler as a login-result message. Any other outcome
 * stops the login there. A failure shows the server message and calls the game's login fail
 * callback, an unauthenticated user gets the real-name dialog, and a disallowed user gets the
 * type-2 play-helper dialog.
 */
package com.solmetor.eyudomesticsdk.session;

import android.text.TextUtils;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.dialog.RealNameDialog;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;

import org.json.JSONObject;

public class CheckLoginCallback implements EyuApiCallback {
    public final LoginHandler loginHandler;

    public CheckLoginCallback(LoginHandler loginHandler, JSONObject resultJson) {
        this.loginHandler = loginHandler;
        this.loginResult = resultJson;
    }
    /**
     * The login response that started this check; it is passed on unchanged when the check passes
     * and is handed to the real-name dialog.
     */
    public final JSONObject loginResult;
    @Override
    public void EyuApiFailCallBack(Error error) {
        // Built before parsing, so the game's fail callback always gets the original error's text.
        Error err = new Error(error.toString() + "");

        JSONObject resultJson = new JSONObject();
        int result = 0;
        String msg = "";
        try {
            // If the message is not JSON or lacks result or msg, result stays 0 and msg stays
            // empty, so the else branch runs with no toast.
            resultJson = new JSONObject(error.getMessage());
            result = resultJson.getInt("result");
            msg = resultJson.getString("msg");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result == 11028) {
            // 登录成功
            loginHandler.sessionManager.send(EyuPtSDK.EYU_LOGIN_RESULT, loginResult);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                EyuTool.toast(SolmeTorApi.gameActivity, msg,false);
            }
            SolmeTorApi.loginApiCallback.EyuApiFailCallBack(err);
        }
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject responseJson) {
        try {
            JSONObject data = responseJson.getJSONObject("data");
            RealNameInfo userInfo = new RealNameInfo();
            if (ParserJsonUtils.hasAndNotNull(data, "auth")) {
                userInfo.auth = data.getBoolean("auth");
            }

            if (ParserJsonUtils.hasAndNotNull(data, "allow")) {
                userInfo.allow = data.getBoolean("allow");
            }

            if (ParserJsonUtils.hasAndNotNull(data, "message")) {
                userInfo.message = data.getString("message");
            }
            // auth is checked before allow, so an unauthenticated user sees the real-name dialog
            // whatever allow says.
            if (!userInfo.auth) {
                // With no live game activity, nothing is shown and the login result is not sent.
                if (SolmeTorApi.gameActivity != null && !SolmeTorApi.gameActivity.isFinishing()) {
                    RealNameDialog realNameDialog = new RealNameDialog(SolmeTorApi.gameActivity);
                    realNameDialog.resultJson = loginResult;
                    realNameDialog.realNameInfo = userInfo;
                    realNameDialog.show();
                }
            } else {
                if (!userInfo.allow) {
                    // On this path the login result is not sent, so the game gets no success
                    // callback.
                    PlayTimeMonitor.getInstance().show(SolmeTorApi.gameActivity, 2, userInfo.message);
                } else {
                    // 登录成功
                    loginHandler.sessionManager.send(EyuPtSDK.EYU_LOGIN_RESULT, loginResult);
                }
            }

        } catch (Exception e) {

        }

    }
}
