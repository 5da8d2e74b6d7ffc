/*
 * Adapter from the HTTP library's JSON handler to EyuApiCallback, shared by subclasses that differ
 * only in their log tag. Both failure paths give the callback an Error whose message is JSON text,
 * so callers can parse result and msg from it.
 */
package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the response of the SMS-code request onto EyuApiCallback: success only when "result" equals 1.
 * BindCallback and AccountLoginCallback map their requests the same way, under their own log tag.
 */
public class SmsCodeCallback extends JsonResponseHandler {

    public final EyuApiCallback callback;
    /**
     * Prefix of the log line written for each reply; the public constructor uses
     * networkWithGetSMSCode.
     */
    private final String tag;

    public SmsCodeCallback(EyuApiCallback callback) {
        this(callback, "networkWithGetSMSCode");
    }

    /**
     * Package-private, so only classes in this package, such as BindCallback, can choose another
     * tag.
     */
    SmsCodeCallback(EyuApiCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i(tag + response.toString());
        int status = 0;
        try {
            // A missing or non-integer result leaves status at 0, so such a reply is reported as a
            // failure that carries the whole reply text.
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
    public void onFailure(int statusCode, String error_msg) {
        // The HTTP status code is ignored; result 11028 marks a transport failure, and error keeps
        // the library's message.
        JSONObject object = new JSONObject();
        try {
            object.put("result", 11028);
            object.put("msg", "网络连接错误");
            object.put("error", error_msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Error e = new Error(object.toString());
        callback.EyuApiFailCallBack(e);
    }
}
