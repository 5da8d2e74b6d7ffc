/*
 * Stand-in for the device OAID answer.
 */
package com.solmetor.eyudomesticsdk.sdk.plugin.oaid;

public interface IOAIDGetter {
    void onOAIDGetComplete(String result);
}
