/*
 * Stand-in for the GDT (Tencent ads) action SDK: it logs what it receives.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    public static void init(Context context, String appId, String appSecret) {
        Log.i("GDTAction", "init " + appId);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i("GDTAction", "logAction " + action + " " + params);
    }

    public static void setUserUniqueId(String userId) {
        Log.i("GDTAction", "setUserUniqueId " + userId);
    }
}
