package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tsy.sdk.pay.alipay.Alipay;

import org.json.JSONException;
import org.json.JSONObject;

final class SolmeTorApi$2 implements Alipay.AlipayResultCallBack
{
  final EyuApiCallback callback;
  final Activity activity;

  SolmeTorApi$2(EyuApiCallback callback, Activity activity)
  {
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public void onCancel()
  {
    Toast.makeText(this.activity, "支付取消", 0).show();
    Error error = EyuErrorUtil.eyubuildError(11042, "支付取消", 11042, "支付取消");
    this.callback.EyuApiFailCallBack(error);
  }

  @Override
  public void onDealing()
  {
    Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
    Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
    Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
  }

  @Override
  public void onError(int errorCode)
  {
    Toast.makeText(this.activity, "支付失败", 0).show();
    switch (errorCode)
    {
      default:
        Error error = EyuErrorUtil.eyubuildError(11049, "支付错误", errorCode, "支付错误");
        this.callback.EyuApiFailCallBack(error);
        return;
      case 1:
        Error parseError = EyuErrorUtil.eyubuildError(11046, "支付失败:支付结果解析错误", errorCode, "支付失败:支付结果解析错误");
        this.callback.EyuApiFailCallBack(parseError);
        return;
      case 2:
        Error payCodeError = EyuErrorUtil.eyubuildError(11048, "支付码支付失败", errorCode, "支付码支付失败");
        this.callback.EyuApiFailCallBack(payCodeError);
        return;
      case 3:
    }
    Error networkError = EyuErrorUtil.eyubuildError(11047, "支付失败:网络连接错误", errorCode, "支付失败:网络连接错误");
    this.callback.EyuApiFailCallBack(networkError);
  }

  @Override
  public void onSuccess()
  {
    Log.e(NetWorkConst.EYUTAG, "订单正在处理中");
    SolmeTorApi.reportPurchase("al_app_pay");
    JSONObject result = new JSONObject();
    try
    {
      result.put("result", "1");
      result.put("msg", "支付成功");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.callback.EyuApiSuccessCallBack(result);
    Toast.makeText(this.activity, "支付成功", 0).show();
  }
}
