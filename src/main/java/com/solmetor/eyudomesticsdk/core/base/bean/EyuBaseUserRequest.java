/*
 * Request bean that adds a user object, serialized by Gson under "user"; create fills the base
 * fields, then sets a fresh UserBean, replacing any earlier one.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class EyuBaseUserRequest extends EyuBaseRequestBean {
    /**
     * 用户信息
     */
    @SerializedName(value = "user")
    public UserBean user;

    public EyuBaseUserRequest() {
    }

    @Override
    public EyuBaseUserRequest create(Context context) {
        super.create(context);
        this.user = new UserBean();
        return this;
    }
}
