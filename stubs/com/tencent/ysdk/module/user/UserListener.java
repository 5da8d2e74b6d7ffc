/*
 * Stand-in for the YSDK user listener: the sign-in service answers each login to it.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
