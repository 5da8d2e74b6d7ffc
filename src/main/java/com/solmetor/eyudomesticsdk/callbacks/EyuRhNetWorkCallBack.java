/*
 * Receives the JSON results of init, pay and login network calls.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import org.json.JSONObject;

public interface EyuRhNetWorkCallBack {
    void handdleInit(JSONObject object);
    void handdlePay(JSONObject object);
    void handleLoginSuccess(JSONObject object);
}
