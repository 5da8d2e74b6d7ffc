/*
 * Stand-in for the AppsFlyer library: only the members AppsFlyerLib$1 calls. It logs what it
 * receives. It must declare no anonymous class, because AppsFlyerLib$1 is a source file of its own.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    static AppsFlyerConversionListener ॱˊ;

    static void access$6000(Map attributionData) {
        Log.i("AppsFlyerLib", "attribution " + attributionData);
    }

    static void access$2900(Context context, String key, String value) {
        Log.i("AppsFlyerLib", "save " + key + " " + value);
    }
}
