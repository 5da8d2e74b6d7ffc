/*
 * Plain holder for a saved account and password, with public fields and getters but no setters.
 */
package com.solmetor.eyudomesticsdk.activity;

/**
 * 本地保存的账号和密码; core.base.bean.UserLocal 继承此类
 */
public class UserBean {
    public String account;
    public String password;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
