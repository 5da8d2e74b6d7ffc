/*
 * Reads the unread-message count from data.num into the shared static EyuFloatNew.msgNum. It then
 * passes the whole reply to the success callback without checking result. Only a failed request
 * reaches the failure callback, which gets a JSON error message.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuFloatNew;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckUnreadMessagesHandler extends JsonResponseHandler {

    public final EyuApiCallback callback;

    public CheckUnreadMessagesHandler(EyuApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("checkUnreadMessages" + response.toString());
        JSONObject data = new JSONObject();
        // If data or num is absent or of the wrong type, the exception is caught and msgNum keeps
        // its previous value. The success callback still runs.
        try {
            data = response.getJSONObject("data");
            EyuFloatNew.msgNum = data.getInt("num");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.EyuApiSuccessCallBack(response);
    }

    @Override
    public void onFailure(int statusCode, String rawJsonData) {
        // The message is JSON with result 11028, a fixed msg, and the raw body under error; msgNum
        // is left untouched.
        JSONObject object = new JSONObject();
        try {
            object.put("result",11028);  //11028
            object.put("msg", "网络连接错误");
            object.put("error", rawJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Error e = new Error(object.toString());
        callback.EyuApiFailCallBack(e);
    }


}
