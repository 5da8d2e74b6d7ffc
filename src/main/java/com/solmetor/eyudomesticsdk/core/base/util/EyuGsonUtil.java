/*
 * Turns any object into JSON text through one shared Gson instance.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import com.google.gson.Gson;

public class EyuGsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
