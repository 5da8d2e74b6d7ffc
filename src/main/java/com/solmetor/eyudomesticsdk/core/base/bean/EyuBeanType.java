package com.solmetor.eyudomesticsdk.core.base.bean;

/**
 * 可以加密上传的请求数据（CryptoUtils.encryptMap）。
 */
public interface EyuBeanType {
}
