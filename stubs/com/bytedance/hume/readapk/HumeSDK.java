/*
 * Stand-in for the Toutiao Hume channel reader: this APK carries no channel block, so both answers
 * are null.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return null;
    }
}
