/*
 * Handles a phone login request. Success posts the response to EyuPtSDK as EYU_LOGIN_ACTION and
 * closes the host activity. Failure shows the server's "msg" and may open the code screen.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;

import org.json.JSONObject;

class SendCodeCallback implements EyuApiCallback {
    final String phoneNum;
    final PhoneLoginFragment host;

    SendCodeCallback(PhoneLoginFragment host, String phoneNum) {
        this.host = host;
        this.phoneNum = phoneNum;
    }

    @Override
    public void EyuApiSuccessCallBack(JSONObject jsonObject) {
        EyuPtSDK.getInstance().send(EyuPtSDK.EYU_LOGIN_ACTION,jsonObject);
        PhoneLoginFragment.closeHostActivity(host);
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG,error.toString());
        JSONObject jsonObject =new JSONObject();
        // Stays 0 when the error body is not JSON or lacks "msg" or "result". Only a parsed result
        // of 11037 swaps in VCodeFragment for the same number, and back then returns to the phone
        // screen.
        int result =0;
        try {
            jsonObject=new JSONObject(error.getMessage());
            String msg=jsonObject.getString("msg");
            EyuTool.toast(host.getActivity(), msg, false);
            result=jsonObject.getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result==11037){
            VCodeFragment vCodeFragment = VCodeFragment.newInstance(phoneNum);
            PhoneLoginFragment.replaceFragment(host, vCodeFragment, true);
        }
    }
}
