/*
 * Payment-init request payload. create copies the current purchase from static fields of
 * EyuPayModel into the user and data sections. EyuPayModel therefore has to hold the pending order
 * before create is called, or stale or unset values are sent.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.google.gson.annotations.SerializedName;

public class RhPayInitBean implements EyuBeanFactory,EyuBeanType {

    /**
     * 设备信息
     */
    @SerializedName(value = "device")
    public DeviceBean device;
    /**
     * 包信息
     */
    @SerializedName(value =   "package")
    public PackageBean packageBean;
    /**
     * 用户信息
     */
    @SerializedName(value = "user")
    public UserBean user;

    /**
     * pay init data
     */
    @SerializedName(value = "data")
    public RhPayInitDataBean data;



    @Override
    public RhPayInitBean create(Context context) {
        RhPayInitBean rhPayInitBean=new RhPayInitBean();
        rhPayInitBean.device=new DeviceBean().create(context);
        rhPayInitBean.packageBean=new PackageBean().create(context);
        rhPayInitBean.user=new UserBean();
        // The user section is built from the same EyuPayModel statics as the data section below,
        // tying both to one pending order.
        rhPayInitBean.user.user_id= EyuPayModel.uid;
        rhPayInitBean.user.role_id= EyuPayModel.roleId;
        rhPayInitBean.user.server_id=EyuPayModel.serverId;
        rhPayInitBean.data=new RhPayInitDataBean();
        // The remark is passed through unchanged as cp_ext.
        rhPayInitBean.data.cp_ext=EyuPayModel.remark;
        rhPayInitBean.data.cp_order_id=EyuPayModel.cpOrderId;
        rhPayInitBean.data.item_id=EyuPayModel.itemId;
        return rhPayInitBean;
    }
}
