/*
 * Turns the reply to the account-and-password request into calls on an EyuApiCallback. A transport
 * failure becomes an Error holding JSON text with result code 11028, a fixed message and the
 * library's error text. A reply whose "result" is 1 is passed on whole. Any other reply is wrapped
 * as an Error holding the reply's text.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountPasswordHandler extends JsonResponseHandler {
    public final EyuApiCallback callback;

    public AccountPasswordHandler(EyuApiCallback eyuApiCallback) {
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
        // The response carries account credentials, so only the result code is logged.
        Logger.i("networkWithGetAccountAndPassword" + response.optInt("result"));
        // Stays 0 when "result" is missing or not a number, so such a reply takes the failure
        // branch.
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
