/*
 * Real-name verification dialog that takes a name and an ID-card number and posts them, encrypted,
 * to fcm/idcard/add under NetHostConst.USER_URL. RealNameCallback handles the reply and may
 * release the held login result (resultJson) to the session or show a PlayerHelpDialog instead.
 * Closing without submitting applies the same allow check using realNameInfo. The dialog cannot be
 * cancelled with the back key, and the close icon is hidden when EyuHeader.isForceRealName or this
 * dialog's isForceRealName is set, so in that case the user must submit.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseDatarRequest;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.crypto.CryptoUtils;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.HashMap;

import org.json.JSONObject;

public class RealNameDialog extends Dialog implements View.OnClickListener {
    public boolean isForceRealName = false;
    public TextView tvTitle;
    public TextView tvTip;
    public EditText etName;
    public EditText etNum;
    public Button btnOk;
    public ImageView ivClose;
    /**
     * Time of the last accepted click. It starts at zero, so the first click always passes the
     * two-second gate.
     */
    public long firstClickTime;
    public RealNameInfo realNameInfo;
    public EyuApiCallback callback;
    /**
     * Login result that is held back until verification decides whether it may be sent as
     * EYU_LOGIN_RESULT.
     */
    public JSONObject resultJson;

    public RealNameDialog(@NonNull Context context) {
        super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
    }

    public static Button getConfirmButton(RealNameDialog dialog) {
        return dialog.btnOk;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 2000 ms of the last accepted one are dropped for both buttons. The time is
        // stored before validation, so even a rejected entry blocks the next click for two
        // seconds.
        if (System.currentTimeMillis() - firstClickTime < 2000) {
            return;
        }
        firstClickTime = System.currentTimeMillis();
        if (v.getId() == ResourceUtil.getId(getContext(), "btnOk")) {
            String name = etName.getText().toString().trim();
            String num = etNum.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), "请输入名字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(num)) {
                Toast.makeText(getContext(), "请输入身份证", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the length is checked: input shorter than 18 characters is refused, and longer
            // input passes.
            if (num.length() < 18) {
                Toast.makeText(getContext(), "请输入正确的身份证", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stays disabled until RealNameCallback re-enables it on success or failure, so this
            // button cannot send a second request while one is pending.
            if (btnOk != null) {
                btnOk.setEnabled(false);
            }
            String timestamp = String.valueOf(System.currentTimeMillis());
            MyOkHttp myOkHttp = new MyOkHttp();
            // 组装参数
            HashMap<String, String> params = new HashMap<String,String>();
            EyuBaseDatarRequest httpRequest = new EyuBaseDatarRequest().create(getContext());
            try {
                httpRequest.user.user_id = EyuTool.getUserLoginName();
                httpRequest.data.put("idcard", num);
                httpRequest.data.put("name", name);
                params.put("ts", timestamp);
                // The same timestamp is sent as ts and passed to encryptTS along with the JSON
                // request, which is sent as d. An exception here is only logged.
                params.put("d", CryptoUtils.encryptTS(EyuGsonUtil.toJson(httpRequest), timestamp));
            } catch (Exception e) {
                Logger.i("networkCheckLogin" + e.getMessage());
            }

            myOkHttp.post().url(NetHostConst.USER_URL + "fcm/idcard/add").params(params)
                    .enqueue(new RealNameCallback(this));

        }else if (v.getId() == ResourceUtil.getId(getContext(), "ivClose")) {
            // The dialog is dismissed first. If realNameInfo says play is not allowed, a
            // PlayerHelpDialog is shown (only when a login result is held) and the login result is
            // withheld.
            dismiss();
            boolean forbid = false;
            if(realNameInfo != null && !realNameInfo.allow){
                if (resultJson != null){
                    PlayerHelpDialog dialog = new PlayerHelpDialog(getContext());
                    dialog.customMessage = realNameInfo.message;
                    dialog.show(2);
                }
                forbid = true;
            }
            //未被禁止时通知游戏
            if(resultJson != null && !forbid){
                // When realNameInfo is absent or allows play, closing still sends the held login
                // result to the session.
                SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_RESULT, resultJson);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutId(getContext(),"eyu_dialog_eyu_dentify"));
        tvTitle = (TextView) findViewById(ResourceUtil.getId(getContext(),"tvTitle"));
        tvTip = (TextView) findViewById(ResourceUtil.getId(getContext(),"tvTip"));
        etName = (EditText) findViewById(ResourceUtil.getId(getContext(),"etName"));
        etNum = (EditText) findViewById(ResourceUtil.getId(getContext(),"etNum"));
        btnOk = (Button) findViewById(ResourceUtil.getId(getContext(),"btnOk"));
        ivClose = (ImageView) findViewById(ResourceUtil.getId(getContext(),"ivClose"));
        btnOk.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        this.setCancelable(false);

        if (tvTip != null) {
            String tipText = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_login_state_regulation"));
            SpannableStringBuilder builder = new SpannableStringBuilder(tipText);
            int[] indexNotice = getStartEnd(tipText, "《关于防止未成年人沉迷网络游戏的通知》");
            setSpan(builder,indexNotice);
            tvTip.setText(builder);
        }
    }

    /**
     * Returns the start and end of the first occurrence, e.g. a 19-character title at index 10
     * gives {10, 29}. When the title is absent the start is -1, which setSpan checks before
     * coloring.
     */
    public final int[] getStartEnd(String content ,String start){
        int[] index = new int[2];
        index[0] = content.indexOf(start);
        index[1] = index[0]+start.length();
        return index;
    }


    public final void setSpan(SpannableStringBuilder builder ,int[] index){
        if(index[0]>=0){
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), index[0], index[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void show() {
        // Visibility is set after super.show because ivClose is assigned in onCreate, which the
        // first show runs. The global EyuHeader flag takes precedence over the instance flag.
        super.show();
        if(EyuHeader.isForceRealName){
            ivClose.setVisibility(View.GONE);
        }else{
            if(isForceRealName){
                ivClose.setVisibility(View.GONE);
            }else{
                ivClose.setVisibility(View.VISIBLE);
            }
        }
    }

}
