/*
 * Null-safe checks for a key in a JSONObject; hasNotNullAndIsIntOrLong builds on hasAndNotNull.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import org.json.JSONObject;

/**
 * 解析 JSON 时先判断字段是否存在且不为 null。
 */
public class ParserJsonUtils {

    public static boolean hasAndNotNull(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    public static boolean hasNotNullAndIsIntOrLong(JSONObject jsonObject, String key) {
        if (!hasAndNotNull(jsonObject, key)) {
            return false;
        }
        Object value = jsonObject.opt(key);
        // org.json keeps each parsed value as it is, so a number sent as text or with a fraction,
        // such as "5" or 5.0, gives false.
        return value instanceof Integer || value instanceof Long;
    }
}
