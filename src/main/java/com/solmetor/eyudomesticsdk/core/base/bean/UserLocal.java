/*
 * One saved account entry, as EyuUserManager.getUserinfoInSP builds it from the stored JSON array.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import com.solmetor.eyudomesticsdk.activity.UserBean;

/**
 * 本地保存的一个登录过的账号（EyuUserManager 的账号列表里的一项）。account、password 在 UserBean 里。
 */
public class UserLocal extends UserBean {
    public String uid;
    public String token;
    public String lastLoginChannel;
}
