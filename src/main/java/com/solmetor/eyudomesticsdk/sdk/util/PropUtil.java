/*
 * Reads an integer from the app's manifest meta-data.
 */
package com.solmetor.eyudomesticsdk.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PropUtil {

    /**
     * 主体公司编号，取 manifest 的 meta-data "EYU_MAIN_COMPANY"，没有时为 0。
     */
    public static int getMainCompany(Context context) {
        // A failed package lookup and a missing meta-data bundle both end at 0, so callers cannot
        // tell an absent key from a stored 0.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getInt("EYU_MAIN_COMPANY", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
