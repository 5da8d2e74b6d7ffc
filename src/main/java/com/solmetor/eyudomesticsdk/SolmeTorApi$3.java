package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.tsy.sdk.pay.weixin.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

final class SolmeTorApi$3 implements WXPay.WXPayResultCallBack
{
  final Activity activity;
  final EyuApiCallback callback;

  SolmeTorApi$3(Activity activity, EyuApiCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onCancel()
  {
    Toast.makeText(this.activity, "支付取消", 0).show();
    Error error = EyuErrorUtil.eyubuildError(11042, "支付取消", 11042, "支付取消");
    this.callback.EyuApiFailCallBack(error);
  }

  @Override
  public void onError(int errorCode)
  {
    switch (errorCode)
    {
      default:
        return;
      case 1:
        Error notInstalledError = EyuErrorUtil.eyubuildError(11043, "未安装微信或微信版本过低", errorCode, "未安装微信或微信版本过低");
        this.callback.EyuApiFailCallBack(notInstalledError);
        return;
      case 2:
        Error paramError = EyuErrorUtil.eyubuildError(11044, "参数错误", errorCode, "参数错误");
        this.callback.EyuApiFailCallBack(paramError);
        return;
      case 3:
    }
    Error payError = EyuErrorUtil.eyubuildError(11045, "微信支付失败", errorCode, "微信支付失败");
    this.callback.EyuApiFailCallBack(payError);
  }

  @Override
  public void onSuccess()
  {
    Toast.makeText(this.activity, "支付成功", 0).show();
    SolmeTorApi.reportPurchase("wx_app_pay");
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
  }
}
