/*
 * Login request payload. create fills the device and package data but leaves user and data as
 * empty beans for the caller to populate.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * 登录数据集合
 */
public class RhLoginBean implements EyuBeanFactory,EyuBeanType {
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
     * login data
     */
    @SerializedName(value = "data")
    public LoginDataBean data;

    public RhLoginBean() {
    }

    @Override
    public RhLoginBean create(Context context) {
        RhLoginBean rhLoginBean=new RhLoginBean();
        rhLoginBean.device=new DeviceBean().create(context);
        rhLoginBean.packageBean=new PackageBean().create(context);
        // UserBean and LoginDataBean keep their default field values here; nothing in create sets
        // them.
        rhLoginBean.user=new UserBean();
        rhLoginBean.data=new LoginDataBean();
        return rhLoginBean;
    }
}
