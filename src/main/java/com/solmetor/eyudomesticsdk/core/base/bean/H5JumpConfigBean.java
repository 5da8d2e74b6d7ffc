/*
 * Request bean that carries activity parameters, which Gson writes under config_params; create
 * fills the base request fields from the context and returns this for chaining.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class H5JumpConfigBean extends EyuBaseUserRequest {
    /**
     * 活动参数
     */
    @SerializedName(value = "config_params")
    public HashMap config_params;

    public H5JumpConfigBean() {
    }

    @Override
    public H5JumpConfigBean create(Context context) {
        super.create(context);
        return this;
    }
}
