/*
 * Gson maps JSON itemId and money onto this object; absent fields stay null and 0.0, and toString
 * prints both for logs.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import com.google.gson.Gson;

/**
 * 支付初始化返回的商品信息（pay_item），支付成功后用于广告上报
 */
public class EyuPurchaseInfo {
    public String itemId;
    public double money;

    public static EyuPurchaseInfo getObj(String json) {
        return new Gson().fromJson(json, EyuPurchaseInfo.class);
    }

    @Override
    public String toString() {
        return "EyuPurchaseInfo{itemId=" + itemId + ", money=" + money + "}";
    }
}
