/*
 * Handles the server reply to RealNameDialog's real-name submission. Both failure and success
 * re-enable the dialog's confirm button, which the dialog disables before posting. On result 1 the
 * dialog closes and its callback is notified. The held login result is then sent to the session as
 * EYU_LOGIN_RESULT when data.allow is true; otherwise a PlayerHelpDialog shows data.message.
 */
package com.solmetor.eyudomesticsdk.dialog;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class RealNameCallback extends JsonResponseHandler{

    public final RealNameDialog owner;

    public RealNameCallback(RealNameDialog ownerInstance) {
        this.owner = ownerInstance;
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        EyuTool.toast(owner.getContext(),"网络连接错误",false);
        if(RealNameDialog.getConfirmButton(owner) != null){
            RealNameDialog.getConfirmButton(owner).setEnabled(true);
        }
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        if(RealNameDialog.getConfirmButton(owner) != null){
            RealNameDialog.getConfirmButton(owner).setEnabled(true);
        }
        Logger.i("fcm/idcard/add : " + response.toString());
        // These defaults remain when parsing fails. A reply without result is treated as an error.
        // A reply with result 1 but no data gives allow false and an empty message.
        int result = 0;
        boolean allow = false;
        String msg = "";
        try {
            result  = response.getInt("result");
            allow = response.getJSONObject("data").getBoolean("allow");
            msg = response.getJSONObject("data").getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result == 1){
            owner.dismiss();
            if (this.owner.callback != null) {
                this.owner.callback.EyuApiSuccessCallBack(response);
            }
            if (allow) {
                if (owner.resultJson != null){
                    SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_RESULT, owner.resultJson);
                }
            }else{
                // Both branches require the dialog's resultJson, so a submission made without a
                // held login result only closes the dialog and notifies the callback.
                if(owner.resultJson != null){
                    PlayerHelpDialog dialog = new PlayerHelpDialog(owner.getContext());
                    dialog.customMessage = msg;
                    dialog.show(2);
                }
            }
        }else{
            // The reply is shown through its msg field, with 提交错误 (submission error) used when it
            // has none.
            Error error = new Error(response.toString());
            String errorMsg = "提交错误";
            try {
                JSONObject errorJson = new JSONObject(error.getMessage());
                errorMsg = errorJson.getString("msg");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            EyuTool.toast(owner.getContext(),errorMsg,false);
        }
    }
}
