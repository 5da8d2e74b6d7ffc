/*
 * Stand-in for the GDT (Tencent ads) action helpers: it logs what it receives.
 */
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onRegister(String method, boolean isSuccess) {
        Log.i("ActionUtils", "onRegister " + method + " " + isSuccess);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean isSuccess) {
        Log.i("ActionUtils", "onPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " " + value + " " + isSuccess);
    }
}
