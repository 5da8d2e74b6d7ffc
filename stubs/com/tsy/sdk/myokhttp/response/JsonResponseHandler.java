/*
 * Stand-in for the tsy MyOkHttp JSON handler: a 2xx answer whose body is a JSON object. onSuccess
 * does nothing here, so subclasses may call super.onSuccess.
 */
package com.tsy.sdk.myokhttp.response;

import org.json.JSONObject;

public abstract class JsonResponseHandler implements IResponseHandler {
    public void onSuccess(int statusCode, JSONObject response) {
    }
}
