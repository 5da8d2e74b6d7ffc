/*
 * Receives the reply of an upload request and only logs it, success body or failure text alike; no
 * caller is notified and no state changes.
 */
package com.solmetor.eyudomesticsdk.network;

import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public final class UploadToServerHandler extends JsonResponseHandler {
    @Override
    public void onFailure(int statusCode, String error_msg) {
        Logger.i("networkWithUploadToServer" + error_msg.toString());
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Logger.i("networkWithUploadToServer" + response.toString());
    }
}
