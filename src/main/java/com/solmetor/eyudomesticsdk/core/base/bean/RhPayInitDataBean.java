package com.solmetor.eyudomesticsdk.core.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付初始化数据
 */
public class RhPayInitDataBean implements EyuBeanType {
    /**
     * 透传参数
     */
    @SerializedName(value = "cp_ext")
    public String cp_ext;
    /**
     * 游戏订单号
     */
    @SerializedName(value = "cp_order_id")
    public String cp_order_id;
    /**
     * 商品ID
     */
    @SerializedName(value = "item_id")
    public String item_id;
}
