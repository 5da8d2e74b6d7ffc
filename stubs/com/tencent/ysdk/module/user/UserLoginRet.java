/*
 * Stand-in for the YSDK login result: flag, message, platform id, open id, pf, pf_key and the
 * access token.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }
}
