package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

/**
 * Maps the response of the phone-bind request onto EyuApiCallback: success only when "result" equals 1.
 */
public final class BindCallback extends SmsCodeCallback {

    public BindCallback(EyuApiCallback callback) {
        super(callback, "networkWithAccountBind");
    }
}
