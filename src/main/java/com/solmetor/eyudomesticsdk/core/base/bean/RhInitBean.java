/*
 * Init request payload with device and package sections only; create builds a fresh instance on
 * each call, with the same shape as EyuBaseRequestBean.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class RhInitBean implements EyuBeanFactory ,EyuBeanType{

    /**
     *设备信息
     */
    @SerializedName(value = "device")
    public DeviceBean device;
    /**
     *包信息
     */
    @SerializedName(value = "package")
    public PackageBean packageBean;

    @Override
    public RhInitBean create(Context context) {
        RhInitBean rhInitBean=new RhInitBean();
        rhInitBean.device=new DeviceBean().create(context);
        rhInitBean.packageBean=new PackageBean().create(context);
        return rhInitBean;
    }
}
