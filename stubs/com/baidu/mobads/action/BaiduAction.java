/*
 * Stand-in for the Baidu ads action SDK: it logs what it receives.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {
    /**
     * Ignored here; in the Baidu SDK it switches the SDK's own log printing.
     */
    public static void setPrintLog(boolean printLog) {
    }

    public static void init(Context context, long appId, String appSecret) {
        Log.i("BaiduAction", "init " + appId);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i("BaiduAction", "setActivateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.i("BaiduAction", "setPrivacyStatus " + status);
    }

    public static void logAction(String action) {
        Log.i("BaiduAction", "logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i("BaiduAction", "logAction " + action + " " + params);
    }
}
