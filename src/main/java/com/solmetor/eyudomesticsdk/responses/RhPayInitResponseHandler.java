/*
 * Handles the reply to the pay-init request. On a successful response it stores the first
 * pay_channel entry in EyuPayModel.payWay and pay_item.local_money in EyuPayModel.amount. It then
 * creates a RhPayOrderBean from the activity and starts the pay-order request through the client.
 * An unsuccessful result, a network failure or any exception while processing reaches the client's
 * callBack through handdlePay instead.
 */
package com.solmetor.eyudomesticsdk.responses;

import android.app.Activity;

import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayOrderBean;
import com.solmetor.eyudomesticsdk.core.base.http.ApiResponseFactory;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RhPayInitResponseHandler extends JsonResponseHandler {

  public final RhNetworkClient client;
  public final Activity activity;

  public RhPayInitResponseHandler(RhNetworkClient client, Activity activity) {
    super();
    this.client = client;
    this.activity = activity;
  }

  @Override
  public void onFailure(int statusCode, String error_msg) {
    JSONObject errorObj = new JSONObject();
    try {
      errorObj.put("result", 11028);
      errorObj.put("msg", "网络连接错误");
      errorObj.put("error", error_msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Logger.i("rhPayInit error " + statusCode + " error_msg " + error_msg);
    if (client.callBack != null) {
      client.callBack.handdlePay(errorObj);
    }
  }

  @Override
  public void onSuccess(int statusCode, JSONObject response) {
    Logger.i("rhPayInit" + response.toString());
    try {
      // ApiResponseFactory decides whether the result counts as success, and resp.data is read
      // only on that branch.
      ResponseEntity resp = ApiResponseFactory.handleResponse(response);
      if (resp.isSuccess()) {
        JSONArray eyuPayArray;
        JSONObject eyuPayItem;

        // 获取payway列表
        if (ParserJsonUtils.hasAndNotNull(resp.data, "pay_channel")) {
          eyuPayArray = resp.data.getJSONArray("pay_channel");

          Logger.i("rhPayInit " + eyuPayArray.length());

          if (eyuPayArray.length() > 0) {
            Logger.i("EyuPayModel.payWay " + EyuPayModel.payWay);
            // Only the first channel is kept, and an empty array leaves the previous static payWay
            // in place. A non-string entry throws ClassCastException, which lands in the catch
            // below.
            EyuPayModel.payWay = (String) eyuPayArray.get(0);
          }
        }

        // 获取礼包金额
        if (ParserJsonUtils.hasAndNotNull(resp.data, "pay_item")) {
          eyuPayItem = resp.data.getJSONObject("pay_item");
          // A missing local_money leaves the amount from an earlier reply unchanged.
          if (ParserJsonUtils.hasAndNotNull(eyuPayItem, "local_money")) {
            EyuPayModel.amount = eyuPayItem.getString("local_money");
          }
        }
        // The static payWay and amount are written before create runs.
        client.rhPayOrder(activity, new RhPayOrderBean().create(activity));
      } else {
        //获取信息错误处理

        if (client.callBack != null) {
          client.callBack.handdlePay(response);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception is reported as a network failure with its message as the error text, so the
      // callback gets result 11028 rather than the raw response.
      onFailure(statusCode, e.getMessage());
    }
  }
}
