/*
 * Stand-in for the tsy Alipay app-pay wrapper (billing). It takes no payment: doPay answers
 * onCancel on the main looper. Only a test may set payNextForTest, which makes the next doPay
 * answer onSuccess once.
 */
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Alipay {
    public static boolean payNextForTest = false;

    private final String params;
    private final AlipayResultCallBack callback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    public void doPay() {
        Log.i("Alipay", "doPay " + params);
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

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
