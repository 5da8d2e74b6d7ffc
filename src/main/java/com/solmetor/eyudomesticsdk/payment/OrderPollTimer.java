/*
 * CountDownTimer that polls the server for one order's status on every tick until its total time
 * runs out or the status callback cancels it. Each tick sends a new check request with a fresh
 * OrderStatusCallback that holds this timer, so a completed order can stop further ticks.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public final class OrderPollTimer extends CountDownTimer {
    public final Activity activity;
    public final String orderId;

    public OrderPollTimer(long totalMillis, long intervalMillis, Activity activity, String orderId) {
        super(totalMillis, intervalMillis);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onFinish() {
        Log.e(NetWorkConst.EYUTAG, "结束执行了");
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.e(NetWorkConst.EYUTAG, "loop======开始");
        OrderStatusCallback statusCallback = new OrderStatusCallback(this);
        NetworkApi.networkWithCheckOrderStatus(activity, orderId, statusCallback);
    }
}
