/*
 * Packs a result code, message, underlying code and optional underlying message into a JSON
 * string, which becomes the message of a java.lang.Error.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实用工具类：生成各种错误
 */

public class EyuErrorUtil {


    //构建Error方法
    public static Error eyubuildError(int result, String msg, int originErrorCode, String originErrorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", result);
            data.put("msg", msg);
            data.put("originErrorCode", originErrorCode);
            // The underlying message key is left out when that message is null or empty.
            if (originErrorMsg != null && !originErrorMsg.equals("")) {
                data.put("originErrorMsg", originErrorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Error is returned, not thrown; RegisterCallback parses getMessage() back into JSON
        // to read "msg" and "result".
        return new Error(data.toString());
    }

}
