/*
 * Stand-in for the tsy MyOkHttp wrapper (not served). It hands each request on to OkHttp 3.12:
 * post() builds a form POST, and the answer comes back on the main looper.
 */
package com.tsy.sdk.myokhttp;

import com.tsy.sdk.myokhttp.builder.PostBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class MyOkHttp {
    private static OkHttpClient defaultClient;

    private final OkHttpClient okHttpClient;

    public MyOkHttp() {
        this(null);
    }

    public MyOkHttp(OkHttpClient okHttpClient) {
        synchronized (MyOkHttp.class) {
            if (defaultClient == null) {
                defaultClient = new OkHttpClient();
            }
        }
        this.okHttpClient = okHttpClient != null ? okHttpClient : defaultClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    /**
     * Cancels the queued and running calls that carry this tag.
     */
    public void cancel(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
