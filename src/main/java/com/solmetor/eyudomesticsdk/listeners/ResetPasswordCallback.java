package com.solmetor.eyudomesticsdk.listeners;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reset-password response for the activity held by the given click listener.
 */
public class ResetPasswordCallback implements EyuApiCallback {
    public final ResetPasswordClickListener listener;

    public ResetPasswordCallback(ResetPasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void EyuApiFailCallBack(Error error) {
        Log.e(NetWorkConst.EYUTAG, error.toString());
        JSONObject jo = null;
        try {
            // The error message is parsed as JSON and its "msg" field is shown. If it is not JSON
            // or lacks "msg", a plain failure toast is shown.
            jo = new JSONObject(error.getMessage());
            EyuTool.toast(listener.passwordActivity, jo.getString("msg"), false);
        } catch (JSONException e) {
            e.printStackTrace();
            EyuTool.toast(listener.passwordActivity, "修改失败", false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void EyuApiSuccessCallBack(JSONObject object) {
        //更改成功后返回
        EyuTool.toast(listener.passwordActivity, "修改成功,请用新的密码登录", false);
        //pop掉本页面
        listener.passwordActivity.returnToOldActivity();
        // finish() runs after returnToOldActivity(), so the reset page leaves the back stack.
        listener.passwordActivity.finish();
    }
}
