package com.solmetor.eyudomesticsdk.network;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;

/**
 * Maps the response of the account login onto EyuApiCallback: success only when "result" equals 1.
 */
public final class AccountLoginCallback extends SmsCodeCallback {

    public AccountLoginCallback(EyuApiCallback callback) {
        super(callback, "networkWithAccountLogin");
    }
}
