package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.EyuNetWork;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

final class SolmeTorApi$4 extends CountDownTimer
{
  final Activity activity;
  final String orderId;

  SolmeTorApi$4(long millisInFuture, long countDownInterval, Activity activity, String orderId)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
    this.orderId = orderId;
  }

  @Override
  public void onFinish()
  {
    Log.e(NetWorkConst.EYUTAG, "结束执行了");
    SolmeTorApi.timer.cancel();
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    Log.e(NetWorkConst.EYUTAG, "loop======开始");
    EyuApiCallback checkCallback = new EyuApiCallback()
    {
      @Override
      public void EyuApiFailCallBack(Error error)
      {
        Log.e(NetWorkConst.EYUTAG, error.toString());
      }

      @Override
      public void EyuApiSuccessCallBack(JSONObject response)
      {
        Log.e(NetWorkConst.EYUTAG, response.toString());
        JSONObject data = new JSONObject();
        JSONObject orderInfo = new JSONObject();
        // Missing "data" leaves isFinish at 1, so the polling stops
        int isFinish = 1;
        String type = "";
        String productId = "";
        String productName = "";
        int count = 0;
        String payCode = "";
        String currency = "";
        int money = 0;
        try
        {
          data = response.getJSONObject("data");
          orderInfo = data.getJSONObject("orderInfo");
          isFinish = data.getInt("isFinish");
          type = "package";
          productId = orderInfo.getString("product_id");
          productName = orderInfo.getString("product_id");
          count = 1;
          payCode = orderInfo.getString("pay_code");
          currency = orderInfo.getString("currency");
          money = orderInfo.getInt("money");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        if (isFinish == 1)
        {
          SolmeTorApi.timer.cancel();
          Log.e(NetWorkConst.EYUTAG, "======>>>>>>");
          Log.e(NetWorkConst.EYUTAG, "状态为0");
          AdsManager.purchase(type, productId, productName, count, payCode, currency, true, money);
        }
      }
    };
    EyuNetWork.networkWithCheckOrderStatus(this.activity, this.orderId, checkCallback);
  }
}
