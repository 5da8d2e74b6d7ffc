/*
 * Decides from the pay-check reply whether the purchase may go on, filling a RealNameInfo from the
 * data object's auth, allow and message fields. An allowed purchase goes to
 * SolmeTorApi.handlePayUI with the stored price. An unverified user gets the identity dialog,
 * whose success restarts pay init through PayVerifyCallback. A verified but blocked user sees the
 * stop screen with the server message. A network failure or a result other than 1 reaches the fail
 * callback as an Error.
 */
package com.solmetor.eyudomesticsdk.network;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPlayerHelp;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkCheckPayHandler extends JsonResponseHandler {
    public final EyuApiCallback callback;
    public final Activity activity;
    public final String price;

    public NetworkCheckPayHandler(EyuApiCallback eyuApiCallback, Activity activity, String price) {
        this.callback = eyuApiCallback;
        this.activity = activity;
        this.price = price;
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
        Logger.i("networkCheckPay" + response.toString());
        int result = 0;
        try {
            result = response.getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == 1) {
            try {
                JSONObject data = response.getJSONObject("data");
                RealNameInfo info = new RealNameInfo();
                // Each field is copied only when it is present and not null, so absent ones keep
                // RealNameInfo's own defaults.
                if (ParserJsonUtils.hasAndNotNull(data, "auth")) {
                    info.auth = data.getBoolean("auth");
                }
                if (ParserJsonUtils.hasAndNotNull(data, "allow")) {
                    info.allow = data.getBoolean("allow");
                }
                if (ParserJsonUtils.hasAndNotNull(data, "message")) {
                    info.message = data.getString("message");
                }

                // Example: allow false with auth false opens the identity dialog, allow false with
                // auth true shows the forbid-pay screen, and allow true goes straight to the pay
                // UI whatever auth is.
                if (!info.allow) {
                    if (!info.auth) {
                        // The dialog is skipped when the activity is null or finishing, and then
                        // no callback is made.
                        if (activity != null && !activity.isFinishing()) {
                            PayVerifyCallback payVerifyCallback = new PayVerifyCallback(this);
                            PlayTimeMonitor.getInstance().showDentifyDialog(info, payVerifyCallback, false);
                        }
                    } else {
                        PlayTimeMonitor.getInstance().show(activity, EyuPlayerHelp.TYPE_STOP_FORBIT_PAY, info.message);
                    }
                } else {
                    SolmeTorApi.handlePayUI(activity, callback, price);
                }
            } catch (Exception e) {

            }
        } else {
            Error error = new Error(response.toString());
            callback.EyuApiFailCallBack(error);
        }
    }
}
