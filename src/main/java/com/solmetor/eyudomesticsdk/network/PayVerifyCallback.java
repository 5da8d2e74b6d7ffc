/*
 * Reuses the activity and callback held by the NetworkCheckPayHandler that opened the identity
 * dialog, so the new pay init request answers the same caller. Its fail method is empty.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;

import org.json.JSONObject;

// Restarts pay init once the identity dialog reports success.
public class PayVerifyCallback implements EyuApiCallback {
    public final NetworkCheckPayHandler checkPayHandler;

    public PayVerifyCallback(NetworkCheckPayHandler networkCheckPayHandler) {
        this.checkPayHandler = networkCheckPayHandler;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject result) {
        final RhPayInitBean rhPayInitBean = new RhPayInitBean().create(checkPayHandler.activity);

        NetworkApi.payInit(checkPayHandler.activity, rhPayInitBean, checkPayHandler.callback);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
    }
}
