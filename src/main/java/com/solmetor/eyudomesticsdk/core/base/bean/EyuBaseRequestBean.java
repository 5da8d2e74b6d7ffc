/*
 * Minimal request payload holding only device and package sections; create fills this same
 * instance and returns it rather than building a new one.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class EyuBaseRequestBean implements EyuBeanFactory,EyuBeanType {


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

    public EyuBaseRequestBean(){
    }


    @Override
    public EyuBaseRequestBean create(Context context) {
        this.device=new DeviceBean().create(context);
        this.packageBean=new PackageBean().create(context);
        return this;
    }
}
