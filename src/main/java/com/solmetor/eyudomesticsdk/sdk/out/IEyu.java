/*
 * Contract shared by the manager and the implementations it forwards to; EyuRhManager implements
 * it and hands each call to whichever implementation it loaded.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.callbacks.AlveLorLifeCycle;

import java.util.Map;

import org.json.JSONObject;

public interface IEyu extends AlveLorLifeCycle {


    void startWelcomeAnim(Activity mActivity);

    void init(Activity mActivity, EyuApiCallback apiCallBack, String gameId, String gameKey, String serverId);

    void login(Activity mActivity, EyuApiCallback apiCallBack, boolean isVisitor, boolean isLogout);


    void logout(Activity mActivity, String data);

    void exit(Activity mActivity, EyuBoolCallback eyuBoolCallBack);

    void reportToServer(Activity mActivity, String type, Map data);

    void swithUser(EyuApiCallback apiCallBack);

    /**
     * In EyuRhManager, an implementation gets the accepted pay-init response through payResult
     * before its Pay runs.
     */
    void Pay(Activity mActivity, EyuApiCallback apiCallBack);

    void payResult(JSONObject jsonObject);

    void loginResult(JSONObject jsonObject);
}
