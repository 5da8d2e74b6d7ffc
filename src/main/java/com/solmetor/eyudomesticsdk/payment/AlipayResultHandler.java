/*
 * Turns Alipay payment outcomes into calls on the SDK's EyuApiCallback, showing a short toast to
 * the user along the way. Success reports the purchase with the "al_app_pay" tag and passes a JSON
 * result. Failures and cancellation pass an Error whose first code is specific to this SDK. The
 * dealing state only logs and never reaches the callback, so a caller waiting on it gets no answer
 * from this handler.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tsy.sdk.pay.alipay.Alipay;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayResultHandler implements Alipay.AlipayResultCallBack {
    public final EyuApiCallback callback;
    public final Activity activity;

    public AlipayResultHandler(EyuApiCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
        // The purchase is reported before the caller's callback runs, so reporting happens even if
        // that callback throws.
        SolmeTorApi.reportPurchase("al_app_pay");
        JSONObject jsoncallback = new JSONObject();
        // put only throws for a null key or a non-finite number, so both fields should always be
        // present; a failure would be printed and the partly filled object still sent.
        try {
            jsoncallback.put("result", "1");
            jsoncallback.put("msg", "支付成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.EyuApiSuccessCallBack(jsoncallback);
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDealing() {
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
        Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
    }

    @Override
    public void onError(int error_code) {
        // The failure toast is shown for every error code, before the code is mapped.
        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        // Maps the library code to an SDK code and keeps the library code as the third argument: 1
        // gives 11046 (parse error), 2 gives 11048, 3 gives 11047 (network), and any other value,
        // such as 7, gives 11049.
        switch (error_code) {
            case 1:
                Error error = EyuErrorUtil.eyubuildError(11046,
                        "支付失败:支付结果解析错误",
                        error_code,
                        "支付失败:支付结果解析错误");
                callback.EyuApiFailCallBack(error);
                break;
            case 2:
                Error error1 = EyuErrorUtil.eyubuildError(11048,
                        "支付码支付失败",
                        error_code,
                        "支付码支付失败");
                callback.EyuApiFailCallBack(error1);
                break;
            case 3:
                Error error2 = EyuErrorUtil.eyubuildError(11047,
                        "支付失败:网络连接错误",
                        error_code,
                        "支付失败:网络连接错误");
                callback.EyuApiFailCallBack(error2);
                break;
            default:
                Error error3 = EyuErrorUtil.eyubuildError(11049,
                        "支付错误",
                        error_code,
                        "支付错误");
                callback.EyuApiFailCallBack(error3);
                break;
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
        // Cancellation uses 11042 for both codes, the same pair used by the WeChat handler and the
        // pay-choice dialog.
        Error error = EyuErrorUtil.eyubuildError(11042,
                "支付取消",
                11042,
                "支付取消");
        callback.EyuApiFailCallBack(error);
    }
}
