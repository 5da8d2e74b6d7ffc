/*
 * Pair of callbacks that each carry only a boolean result.
 */
package com.solmetor.eyudomesticsdk.callbacks;

public interface EyuBoolCallback {
    void EyuBoolSuccessCallBack(boolean result);

    void EyuBoolFailCallBack(boolean result);
}
