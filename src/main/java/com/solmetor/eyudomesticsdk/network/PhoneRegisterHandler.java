/*
 * Routes the phone-registration reply to the EyuApiCallback. Only an integer result of 1 is
 * success. Other replies and failed requests go to the failure callback as an Error carrying JSON
 * text.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneRegisterHandler extends JsonResponseHandler {

    public final EyuApiCallback callback;

    public PhoneRegisterHandler(EyuApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("networkWithPhoneRegister" + response.toString());
        // Remains 0 if result is absent or not a number, sending the reply down the failure path.
        int status = 0;
        try {
            status = response.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status == 1) {
            callback.EyuApiSuccessCallBack(response);
        } else {
            Error e = new Error(response.toString());
            callback.EyuApiFailCallBack(e);
        }
    }

    @Override
    public void onFailure(int statusCode, String rawJsonData) {
        // The failure message is JSON: result 11028, a fixed msg, and the raw reply body under
        // error.
        JSONObject object = new JSONObject();
        try {
            object.put("result", 11028);  //11028
            object.put("msg", "网络连接错误");
            object.put("error", rawJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Error e = new Error(object.toString());
        callback.EyuApiFailCallBack(e);
    }
}
