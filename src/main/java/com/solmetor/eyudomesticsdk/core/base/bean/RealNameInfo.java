/*
 * Plain holder for real-name and anti-addiction status flags, with no logic; callers fill and read
 * the fields.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

/**
 * 实名认证和防沉迷状态
 */
public class RealNameInfo {
    public boolean auth;
    public boolean allow;
    public String message;
    public int isNeedRealName;
    public int isRealName;
    public int isAllow;
    public int isForceRealName;
}
