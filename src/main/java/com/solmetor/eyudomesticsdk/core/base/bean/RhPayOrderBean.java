/*
 * Order-placing request payload, built like RhPayInitBean from EyuPayModel static state. Here data
 * is a plain string map that also carries the chosen pay_code.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RhPayOrderBean implements EyuBeanFactory, EyuBeanType {

    /**
     * 设备信息
     */
    @SerializedName(value = "device")
    public DeviceBean device;
    /**
     * 包信息
     */
    @SerializedName(value = "package")
    public PackageBean packageBean;
    /**
     * 用户信息
     */
    @SerializedName(value = "user")
    public UserBean user;

    /**
     * data
     */
    @SerializedName(value = "data")
    public HashMap<String,String> data=new HashMap<String,String>();

    @Override
    public RhPayOrderBean create(Context context) {
        // The field initializer gives the new instance its own empty map, so the puts below never
        // touch the receiver's map.
        RhPayOrderBean rhPayOrderBean=new RhPayOrderBean();

        rhPayOrderBean.device=new DeviceBean().create(context);
        rhPayOrderBean.packageBean=new PackageBean().create(context);
        rhPayOrderBean.user=new UserBean();
        rhPayOrderBean.user.user_id= EyuPayModel.uid;
        rhPayOrderBean.user.role_id= EyuPayModel.roleId;
        rhPayOrderBean.user.server_id=EyuPayModel.serverId;

        // HashMap accepts null values, so any unset EyuPayModel field becomes a null entry rather
        // than an error.
        rhPayOrderBean.data.put("cp_order_id", EyuPayModel.cpOrderId);
        rhPayOrderBean.data.put("pay_code", EyuPayModel.payWay);
        rhPayOrderBean.data.put("item_id", EyuPayModel.itemId);
        rhPayOrderBean.data.put("cp_ext", EyuPayModel.remark);
        return rhPayOrderBean;
    }
}
