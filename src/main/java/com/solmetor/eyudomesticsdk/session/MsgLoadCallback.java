/*
 * Receives the result of the message request sent by LoginHandler's EYU_LOGIN_GETNEW step; both
 * methods are empty, so neither success nor failure changes any state.
 */
package com.solmetor.eyudomesticsdk.session;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

import org.json.JSONObject;

public class MsgLoadCallback implements EyuApiCallback {
    public final LoginHandler loginHandler;

    public MsgLoadCallback(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void EyuApiFailCallBack(Error error) {

    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jobj) {

    }

}
