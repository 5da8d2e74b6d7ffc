/*
 * Turns WeChat Pay outcomes into calls on the SDK's EyuApiCallback. Success shows a toast, reports
 * the purchase with the "wx_app_pay" tag and passes a JSON result. Errors 1 to 3 and cancellation
 * pass an Error with an SDK-specific code. Unlike the Alipay handler, errors show no toast, and
 * any error code outside 1 to 3 reaches no callback.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.tsy.sdk.pay.weixin.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

public final class WXPayResultHandler implements WXPay.WXPayResultCallBack {
    public final Activity activity;
    public final EyuApiCallback callback;

    public WXPayResultHandler(Activity activity, EyuApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Here the toast comes before the purchase report, the reverse of the Alipay success path.
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        SolmeTorApi.reportPurchase("wx_app_pay");
        // The result JSON matches the Alipay handler's, so callers can treat both channels the
        // same way.
        JSONObject jsoncallback = new JSONObject();
        try {
            jsoncallback.put("result", "1");
            jsoncallback.put("msg", "支付成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.EyuApiSuccessCallBack(jsoncallback);
    }

    @Override
    public void onError(int error_code) {
        // Maps 1 to 11043 (WeChat missing or too old), 2 to 11044 (bad parameters) and 3 to 11045
        // (payment failed), keeping the library code as the third argument.
        switch (error_code) {
            case 1:
                Error error1 = EyuErrorUtil.eyubuildError(11043,
                        "未安装微信或微信版本过低",
                        error_code,
                        "未安装微信或微信版本过低");
                callback.EyuApiFailCallBack(error1);
                break;
            case 2:
                Error error2 = EyuErrorUtil.eyubuildError(11044,
                        "参数错误",
                        error_code,
                        "参数错误");
                callback.EyuApiFailCallBack(error2);
                break;
            case 3:
                Error error3 = EyuErrorUtil.eyubuildError(11045,
                        "微信支付失败",
                        error_code,
                        "微信支付失败");
                callback.EyuApiFailCallBack(error3);
                // With no default branch, a code such as 4 falls through silently and the callback
                // is never called.
                break;
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
        // Cancellation fails the callback with 11042 as both codes, after showing the cancel
        // toast.
        Error error = EyuErrorUtil.eyubuildError(11042,
                "支付取消",
                11042,
                "支付取消");
        callback.EyuApiFailCallBack(error);
    }
}
