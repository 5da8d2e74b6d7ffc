/*
 * Acts on the button picked in the payment dialog. WeChat and Alipay each record the pay channel,
 * build an order from the activity and send it to the server with the caller's callback. The
 * cancel choice fails the callback with the SDK cancel code. The balance choice and unknown values
 * only log or do nothing, and the callback gets no answer.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.app.Activity;
import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayOrderBean;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public final class PayChoiceHandler implements PayDialog.PayChoiceListener {
    public final Activity activity;
    public final EyuApiCallback callback;

    public PayChoiceHandler(Activity activity, EyuApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPayClick(int payType) {
        switch (payType) {
            case 0:
                Log.i(NetWorkConst.EYUTAG, "微信支付");
                // The static payWay is set before the order request so later payment handling can
                // see which channel was chosen; the next choice overwrites it.
                EyuPayModel.payWay = EyuHeader.wechatPayCode;
                RhPayOrderBean wechatPayBean = new RhPayOrderBean().create(activity);
                NetworkApi.payOrder(activity, wechatPayBean, callback, EyuHeader.wechatPayCode);
                break;
            case 1:
                Log.i(NetWorkConst.EYUTAG, "支付宝支付");
                EyuPayModel.payWay = EyuHeader.aliPayCode;
                RhPayOrderBean alipayPayBean = new RhPayOrderBean().create(activity);
                NetworkApi.payOrder(activity, alipayPayBean, callback, EyuHeader.aliPayCode);
                break;
            case 2:
                // Only logs; no order is sent and the callback is never called for this choice.
                Log.i(NetWorkConst.EYUTAG, "余额支付");
                break;
            case 3:
                // Uses the same 11042 cancel pair as the Alipay and WeChat handlers, so callers
                // see one cancel code wherever it comes from.
                Error error = EyuErrorUtil.eyubuildError(11042,
                        "支付取消",
                        11042,
                        "支付取消");
                callback.EyuApiFailCallBack(error);
                break;
            // Any other value, for example 4, is ignored and the callback stays unanswered.
            default:
                break;
        }
    }
}
