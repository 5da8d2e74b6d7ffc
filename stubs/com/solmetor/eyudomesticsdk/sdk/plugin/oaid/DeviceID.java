/*
 * Stand-in for the device OAID service lookup. It answers as a device without an OAID service:
 * supportOAID() is false and doGet never answers.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.oaid;

import android.content.Context;

public class DeviceID implements IDeviceId {
    public static IDeviceId with(Context context) {
        return new DeviceID();
    }

    @Override
    public boolean supportOAID() {
        return false;
    }

    @Override
    public void doGet(IOAIDGetter getter) {
    }
}
