/*
 * Thin wrappers over android.util.Log that log under the SDK tag EYUTAG, except the two-argument
 * e, which logs under the caller's tag.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class EyuLog {

    public static void i(String msg) {
        Log.i(NetWorkConst.EYUTAG, msg);
    }

    public static void e(String msg) {
        Log.e(NetWorkConst.EYUTAG, msg);
    }

    public static void v(String msg) {
        Log.v(NetWorkConst.EYUTAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
