/*
 * Relays the login-check reply to an EyuApiCallback. A network failure becomes an Error with JSON
 * holding result 11028, the fixed message and the error text. A reply with result 1 is passed on
 * unchanged, and any other reply reaches the fail callback as an Error built from its JSON text.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkCheckLoginHandler extends JsonResponseHandler {
    public final EyuApiCallback callback;

    public NetworkCheckLoginHandler(EyuApiCallback eyuApiCallback) {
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
        Logger.i("networkCheckLogin" + response.toString());
        // Any exception while reading "result" keeps 0, so a reply without a numeric result is
        // treated as a failure.
        int result = 0;
        try {
            result = response.getInt("result");
        } catch (Exception e) {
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
