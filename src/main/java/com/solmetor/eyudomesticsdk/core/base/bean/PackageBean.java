/*
 * Describes the app package for requests. It combines static EyuHeader state, string resources
 * looked up by name through ResourceUtil, AppUtils and PropUtil. Like DeviceBean, create returns a
 * new instance and leaves the receiver untouched.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.util.PropUtil;
import com.google.gson.annotations.SerializedName;

public class PackageBean implements EyuBeanType,EyuBeanFactory {

    /**
     * 游戏ID
     */
    @SerializedName(value = "game_id")
    public  String game_id;
    /**
     *分包ID
     */
    @SerializedName(value = "child_id")
    public   String child_id;

    /**
     * 主包ID
     */
    @SerializedName(value = "pid")
    public   String pid;
    /**
     * 游戏包ID
     */
    @SerializedName(value = "package_id")
    public   String package_id;
    /**
     * 渠道代码
     */
    @SerializedName(value = "channel")
    public   String channel;
    /**
     * android 包名
     */
    @SerializedName(value = "package_name")
    public   String package_name;
    /**
     * SDK 版本号
     */
    @SerializedName(value = "sdk_version")
    public  String sdk_version;
    /**
     * 应用版本号
     */
    @SerializedName(value = "package_version")
    public String package_version;


    /**
     * 主体公司标识
     */
    @SerializedName(value = "main")
    public  int main;

    public PackageBean() {

    }

    @Override
    public PackageBean create(Context context) {
        PackageBean packageBean=new PackageBean();
        packageBean.game_id =EyuHeader.gameId;
        // EYU_CID, EYU_PID and sdk_version are looked up as string resource names. If a lookup
        // yields an id with no matching resource, context.getString throws and create does not
        // return.
        packageBean.child_id= context.getString(ResourceUtil.getStringId(context,"EYU_CID"));
        packageBean.pid= context.getString(ResourceUtil.getStringId(context,"EYU_PID"));
        // package_id and channel are fixed values, not read from configuration.
        packageBean.package_id="0";
        packageBean.channel= "eyu";
        packageBean.package_name= AppUtils.getAppPackageName();
        packageBean.sdk_version= context.getString(ResourceUtil.getStringId(context,"sdk_version"));
        // The version name is looked up for the app's own package name.
        packageBean.package_version =  AppUtils.getAppVersionName(AppUtils.getAppPackageName());
        packageBean.main= PropUtil.getMainCompany(context);
        return packageBean;
    }
}
