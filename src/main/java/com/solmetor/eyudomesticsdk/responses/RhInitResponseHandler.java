/*
 * Handles the reply to the init request sent by RhNetworkClient.rhInit. It passes either the
 * server's JSON or a locally built error object to the client's callBack through handdleInit.
 * Nothing is delivered while no callback is set.
 */
package com.solmetor.eyudomesticsdk.responses;

import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RhInitResponseHandler extends JsonResponseHandler {

  public final RhNetworkClient client;


  public RhInitResponseHandler(RhNetworkClient client) {
    super();
    this.client = client;
  }

  @Override
  public void onFailure(int statusCode, String error_msg) {
    // A network failure becomes a JSON object with result 11028, a fixed msg and the library's
    // error text, so the callback receives a JSON object in both cases.
    JSONObject errorObj = new JSONObject();
    try {
      errorObj.put("result", 11028);
      errorObj.put("msg", "网络连接错误");
      errorObj.put("error", error_msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Logger.i("rhinit error " + statusCode + " error_msg " + error_msg);
    if (client.callBack != null) {
      client.callBack.handdleInit(errorObj);
    }
  }

  @Override
  public void onSuccess(int statusCode, JSONObject response) {
    Logger.i("rhinit" + response.toString());
    if (client.callBack != null) {
      client.callBack.handdleInit(response);
    }
  }

}
