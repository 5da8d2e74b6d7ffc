package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.util.Log;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.util.EyuErrorUtil;
import com.solmetor.eyudomesticsdk.payment.PayDialog;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

final class SolmeTorApi$1 implements PayDialog.PayChoiceListener
{
  final Activity activity;
  final EyuApiCallback callback;

  SolmeTorApi$1(Activity activity, EyuApiCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onPayClick(int payType)
  {
    switch (payType)
    {
      case 0:
        Log.i(NetWorkConst.EYUTAG, "微信支付");
        EyuNetWork.networkWithCreatOrder( this.activity,  this.callback,  EyuHeader.wechatPayCode);
        return;
      case 1:
        Log.i(NetWorkConst.EYUTAG, "支付宝支付");
        EyuNetWork.networkWithCreatOrder(  this.activity ,  this.callback ,  EyuHeader.aliPayCode);
        return;
      case 2:
        Log.i(NetWorkConst.EYUTAG, "余额支付");
        return;
      case 3:
        this.callback.EyuApiFailCallBack(EyuErrorUtil.eyubuildError(11042, "支付取消", 11042, "支付取消"));
    }
  }
}
