/*
 * Handles one order-status response from the polling timer. It reads the isFinish flag and the
 * order fields from the "data" object, cancels the timer when the order is finished, and reports
 * the purchase to the ads manager only when every field parsed.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.util.Log;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusCallback implements EyuApiCallback {
    public final OrderPollTimer timer;

    public OrderStatusCallback(OrderPollTimer timer) {
        this.timer = timer;
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject data) {
        Log.e(NetWorkConst.EYUTAG, data.toString());
        JSONObject json = new JSONObject();
        JSONObject jsonorder = new JSONObject();
        String packageName = "";
        String product_name = "";
        String product_id = "";
        int quantity = 0;
        String pay_type = "";
        int value = 0;
        String currency = "";
        // Stays 1 when the response cannot be parsed, which also stops the polling
        int isFinish = 1;
        boolean parsed = false;
        try {
            json = data.getJSONObject("data");
            // If "data" or "orderInfo" is missing, the exception skips the isFinish read, so the
            // default of 1 stops polling with no purchase report.
            jsonorder = json.getJSONObject("orderInfo");
            // When isFinish parses but a later field is missing, the server's value decides
            // whether polling stops, and parsed stays false.
            isFinish = json.getInt("isFinish");
            packageName = "package";
            product_id = jsonorder.getString("product_id");
            // product_name gets the same product_id value, so both purchase arguments carry the
            // id.
            product_name = jsonorder.getString("product_id");
            quantity = 1;
            pay_type = jsonorder.getString("pay_code");
            currency = "CNY";
            value = jsonorder.getInt("money");
            parsed = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stop goes through the timer this callback belongs to.
        if (isFinish == 1) {
            // For a response such as {"data":{"isFinish":0,"orderInfo":{...}}}, this branch is
            // skipped and the next tick polls again.
            timer.cancel();
            Log.e(NetWorkConst.EYUTAG, "======>>>>>>");
            Log.e(NetWorkConst.EYUTAG, "状态为0");
            // Several quick ticks could each see isFinish 1 before cancel takes effect, so the
            // purchase may be reported more than once.
            if (parsed) {
                AdsManager.purchase(packageName, product_id, product_name, quantity, pay_type, currency, true, value);
            }
        }

    }


}
