/*
 * Maps the account registration reply onto an EyuApiCallback. A network failure becomes an Error
 * carrying JSON with result 11028, the fixed message and the error text. A reply with result 1
 * goes to the success callback unchanged. Every other reply reaches the fail callback as an Error
 * whose message is the reply's JSON text.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRegisterHandler extends JsonResponseHandler {
    public final EyuApiCallback callback;

    public AccountRegisterHandler(EyuApiCallback eyuApiCallback) {
        this.callback = eyuApiCallback;
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", 11028);
            result.put("msg", "网络连接错误");
            result.put("error", error_msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Error error = new Error(result.toString());
        callback.EyuApiFailCallBack(error);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("networkWithAccountRegister" + response.toString());
        // A missing or non-numeric "result" leaves 0 here and so counts as a failure.
        int result = 0;
        try {
            result = response.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 1) {
            callback.EyuApiSuccessCallBack(response);
        } else {
            Error error = new Error(response.toString());
            callback.EyuApiFailCallBack(error);
        }
    }
}
