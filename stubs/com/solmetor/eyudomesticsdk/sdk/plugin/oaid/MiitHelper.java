/*
 * Stand-in for the MSA (MIIT) OAID helper. It answers as a device without an OAID service:
 * getDeviceIds never calls the updater.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.oaid;

import android.content.Context;

public class MiitHelper {
    public MiitHelper(AppIdsUpdater appIdsUpdater) {
    }

    public void getDeviceIds(Context context) {
    }

    public interface AppIdsUpdater {
        void getOAID(String oaid);
    }
}
