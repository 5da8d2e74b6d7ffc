/*
 * Stand-in for the tsy WeChat app-pay wrapper (billing). It takes no payment: doPay answers
 * onCancel on the main looper. Only a test may set payNextForTest, which makes the next doPay
 * answer onSuccess once.
 */
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WXPay {
    public static boolean payNextForTest = false;

    private static WXPay instance;

    public static void init(Context context, String appId) {
        Log.i("WXPay", "init " + appId);
        instance = new WXPay();
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        Log.i("WXPay", "doPay " + payParam);
        final boolean paid = payNextForTest;
        payNextForTest = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
