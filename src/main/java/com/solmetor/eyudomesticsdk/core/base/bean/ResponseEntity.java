/*
 * Parsed server reply; isSuccess treats only a result of exactly 1 as success, and any other code
 * as failure.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

import org.json.JSONObject;

/**
 * 接口返回：result、msg、data
 */
public class ResponseEntity {
    public int result;
    public String msg;
    public JSONObject data;

    public boolean isSuccess() {
        return result == 1;
    }
}
