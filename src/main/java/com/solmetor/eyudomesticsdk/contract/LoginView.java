package com.solmetor.eyudomesticsdk.contract;

/**
 * 手机登录View
 */
public interface LoginView extends LoginResultView {
}
