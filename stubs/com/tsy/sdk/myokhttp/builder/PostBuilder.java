/*
 * Stand-in for the tsy MyOkHttp post builder: a form POST of the params map (null values are
 * left out). A 2xx JSON object goes to JsonResponseHandler.onSuccess, any 2xx body to
 * RawResponseHandler.onSuccess; a transport error, a non-2xx status or a body that is not a JSON
 * object goes to onFailure(code, text). Every answer is posted to the main looper.
 */
package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.IResponseHandler;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBuilder {
    private final MyOkHttp myOkHttp;
    private String url;
    private Map<String, String> params;
    private Object tag;

    public PostBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    public PostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void enqueue(final IResponseHandler responseHandler) {
        Request request;
        try {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = new Request.Builder().url(url).post(form.build()).tag(tag).build();
        } catch (Exception e) {
            fail(responseHandler, 0, e.toString());
            return;
        }
        myOkHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    fail(responseHandler, 0, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                // Only JsonResponseHandler and RawResponseHandler get a 2xx callback; MyOkHttp's
                // other handlers, such as its Gson handler, would get none here.
                if (!response.isSuccessful()) {
                    fail(responseHandler, code, "fail status=" + code);
                } else if (responseHandler instanceof JsonResponseHandler) {
                    final JSONObject json;
                    try {
                        // Only a JSON object counts here; the MyOkHttp JsonResponseHandler also
                        // takes a JSON array body through its array onSuccess.
                        json = new JSONObject(body);
                    } catch (JSONException e) {
                        fail(responseHandler, code, "fail parse jsonobject, body=" + body);
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((JsonResponseHandler) responseHandler).onSuccess(code, json);
                        }
                    });
                } else if (responseHandler instanceof RawResponseHandler) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((RawResponseHandler) responseHandler).onSuccess(code, body);
                        }
                    });
                }
            }
        });
    }

    private static void fail(final IResponseHandler responseHandler, final int code, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onFailure(code, text);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
