/*
 * Stand-in for the YSDK result flags: success and the user's cancel on each platform.
 */
package com.tencent.ysdk.framework.common;

public class eFlag {
    public static final int Succ = 0;
    public static final int QQ_UserCancel = 1001;
    public static final int WX_UserCancel = 2002;
}
