/*
 * Callback pair for an API call: success receives the response JSON, failure receives an Error.
 */
package com.solmetor.eyudomesticsdk.callbacks;

import org.json.JSONObject;

public interface EyuApiCallback {
    void EyuApiSuccessCallBack(JSONObject successObject);

    void EyuApiFailCallBack(Error error);
}
