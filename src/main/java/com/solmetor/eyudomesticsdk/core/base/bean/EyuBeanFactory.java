/*
 * One method: build an EyuBeanType from a Context.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import android.content.Context;

/**
 * 请求数据从当前设备和应用信息生成。
 */
public interface EyuBeanFactory {
    EyuBeanType create(Context context);
}
