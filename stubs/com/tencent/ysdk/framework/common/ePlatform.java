/*
 * Stand-in for the YSDK sign-in platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
