/*
 * Stand-in for the device OAID service wrapper.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.oaid;

public interface IDeviceId {
    boolean supportOAID();

    void doGet(IOAIDGetter getter);
}
