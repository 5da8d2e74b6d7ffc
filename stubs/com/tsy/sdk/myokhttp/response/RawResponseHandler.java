/*
 * Stand-in for the tsy MyOkHttp raw handler: a 2xx answer's body as text.
 */
package com.tsy.sdk.myokhttp.response;

public abstract class RawResponseHandler implements IResponseHandler {
    public abstract void onSuccess(int statusCode, String response);
}
