/*
 * Copies result, msg and data out of a reply; missing fields become 0, an empty string and null
 * through the opt getters.
 */
package com.solmetor.eyudomesticsdk.core.base.http;

import com.solmetor.eyudomesticsdk.core.base.bean.ResponseEntity;

import org.json.JSONObject;

public class ApiResponseFactory {

    public static ResponseEntity handleResponse(JSONObject response) {
        ResponseEntity entity = new ResponseEntity();
        entity.result = response.optInt("result");
        entity.msg = response.optString("msg");
        entity.data = response.optJSONObject("data");
        return entity;
    }
}
