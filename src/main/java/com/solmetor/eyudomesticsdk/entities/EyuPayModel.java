/*
 * Holds the parameters of the current payment in static fields, so every instance reads and writes
 * the same values.
 */
package com.solmetor.eyudomesticsdk.entities;

import java.util.HashMap;

/**
 * 当前支付的参数
 */
public class EyuPayModel {
    public static String uid;
    public static String roleId;
    public static String serverId;
    public static String cpOrderId;
    public static String itemId;
    public static String remark;
    public static String payWay;
    public static String amount;

    /**
     * Sets six of the eight fields from the map; a missing key sets its field to null, and payWay
     * and amount stay unchanged.
     */
    public void setPayModelWithMap(HashMap<String, String> map) {
        uid = map.get("uid");
        roleId = map.get("roleId");
        serverId = map.get("serverId");
        cpOrderId = map.get("cpOrderId");
        itemId = map.get("itemId");
        remark = map.get("remark");
    }

    public EyuPayModel getPayModel() {
        return this;
    }
}
