/*
 * Stand-in for the Toutiao AppLog attribution SDK: it logs what it receives. No OAID is ever
 * reported to the observer.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config.appId + " " + config.channel);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        Log.i("AppLog", "setOaidObserver");
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        Log.i("AppLog", "setHeaderInfo " + headerInfo);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "onEventV3 " + event + " " + params);
    }

    public static void setUserUniqueID(String userId) {
        Log.i("AppLog", "setUserUniqueID " + userId);
    }
}
