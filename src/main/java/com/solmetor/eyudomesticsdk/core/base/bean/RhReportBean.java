/*
 * Report request payload. The constructor already creates an empty data bean, and create adds
 * device, package and an empty user, leaving the contents of user and data to the caller.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class RhReportBean implements EyuBeanFactory,EyuBeanType {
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

    /**
     *用户信息
     */
    @SerializedName(value = "user")
    public UserBean user;

    /**
     *report data
     */
    @SerializedName(value = "data")
    public RhReportDataBean data;

    public RhReportBean() {
        this.data=new RhReportDataBean();
    }

    @Override
    public RhReportBean create(Context context) {
        // Building through new RhReportBean() is what supplies the non-null data section.
        RhReportBean rhReportBean=new RhReportBean();
        rhReportBean.device=new DeviceBean().create(context);
        rhReportBean.packageBean=new PackageBean().create(context);
        rhReportBean.user=new UserBean();
        return rhReportBean;
    }
}
