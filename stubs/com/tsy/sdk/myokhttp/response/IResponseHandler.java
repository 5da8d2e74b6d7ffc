/*
 * Stand-in for the tsy MyOkHttp answer interface: a failed request reports its HTTP status (0 for
 * a transport error) and a text.
 */
package com.tsy.sdk.myokhttp.response;

public interface IResponseHandler {
    void onFailure(int statusCode, String error_msg);
}
