/*
 * Reports a permission outcome: an IMEI string on success, a message on failure.
 */
package com.solmetor.eyudomesticsdk.callbacks;

public interface EyuPermisionCallback {
    void EyuPermisionSuccessCallBack(String imei);

    void EyuPermisionFailCallBack(String message);
}
