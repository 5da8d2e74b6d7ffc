package com.solmetor.eyudomesticsdk.core.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserBean implements EyuBeanType {
    /**
     * 用户ID
     */
    @SerializedName(value = "user_id")
    public String user_id;
    /**
     * 角色ID
     */
    @SerializedName(value = "role_id")
    public String role_id;
    /**
     * 区服ID
     */
    @SerializedName(value = "server_id")
    public String server_id;
}
