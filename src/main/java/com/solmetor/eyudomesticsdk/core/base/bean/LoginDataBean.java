package com.solmetor.eyudomesticsdk.core.base.bean;

/**
 * 登录数据
 */
public class LoginDataBean implements EyuBeanType {
}
