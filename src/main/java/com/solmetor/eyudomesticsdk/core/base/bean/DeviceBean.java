/*
 * Gathers device details into a bean whose fields Gson writes under the keys named in each
 * SerializedName. The create method does not touch the receiver's own fields. It fills a fresh
 * instance from library helpers, a stored preference and static EyuHeader state, so it is called
 * on throwaway objects such as new DeviceBean(). Several request beans in this package embed its
 * result as their device entry.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.google.gson.annotations.SerializedName;

public class DeviceBean implements EyuBeanFactory,EyuBeanType {

    /**
     * 设备唯一标识：UUID
     */
    @SerializedName(value = "device_uuid")
    public  String device_uuid;
    /**
     * 设备操作系统版本
     */
    @SerializedName(value = "os_version")
    public  String os_version;
    /**
     * mac地址
     */
    @SerializedName(value = "mac")
    public  String mac;
    /**
     * 系统语言
     */
    @SerializedName(value = "language")
    public String language;
    /**
     * os 系统
     */
    @SerializedName(value = "os")
    public  String os;
    /**
     * 网络类型
     */
    @SerializedName(value = "net")
    public  String net;
    /**
     * IMEI
     */
    @SerializedName(value = "imei")
    public  String imei;
    /**
     * ID For Advertisers
     */
    @SerializedName(value = "idfa")
    public  String idfa;
    /**
     * 设备型号
     */
    @SerializedName(value = "model")
    public  String model;
    /**
     * OAID
     */
    @SerializedName(value = "oaid")
    public  String oaid;
    /**
     * Android ID
     */
    @SerializedName(value = "android_id")
    public  String android_id;
    /**
     * user_agent
     */
    @SerializedName(value = "ua")
    public  String ua;

    @Override
    public DeviceBean create(Context context) {
        DeviceBean deviceBean= new DeviceBean();
        deviceBean.device_uuid= EyuTool.getUUID(context);
        // The IMEI is not queried from the device here; it is whatever string was saved earlier
        // under this preference key.
        deviceBean.imei= SPUtils.getInstance().getString(NetWorkConst.kEYU_REALIMEI);

        deviceBean.mac= DeviceUtils.getMacAddress();
        deviceBean.os_version= DeviceUtils.getSDKVersionName();
        // OAID is copied from static EyuHeader state, so it holds whatever was set there before
        // create runs.
        deviceBean.oaid= EyuHeader.oaid;

        deviceBean.model= DeviceUtils.getModel();
        // The network type enum is sent as its toString text.
        deviceBean.net= NetworkUtils.getNetworkType().toString();
        // os is the fixed string "2" for every device.
        deviceBean.os="2";
        deviceBean.android_id=DeviceUtils.getAndroidID();
        deviceBean.ua=EyuTool.getUserAgent(context);
        deviceBean.language=EyuTool.getSystemLanguage();
        return deviceBean;
    }

}
