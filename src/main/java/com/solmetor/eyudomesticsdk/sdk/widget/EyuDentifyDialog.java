/*
 * Collects a player's name and ID-card number, posts them with a signed parameter map to the
 * real-name endpoint, and reacts to the JSON reply. Callers set dialogCallback, loginObj and
 * realNameInfo before show(). show() uses realNameInfo to decide whether the close icon appears.
 * The click handler uses loginObj either to forward the login result through EyuPtSDK or, when
 * play is not allowed, to open an EyuPlayerHelpDialog. Both buttons share one click timestamp for
 * debouncing.
 */
package com.solmetor.eyudomesticsdk.sdk.widget;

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

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPlayerHelp;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class EyuDentifyDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional listener that receives the raw server response only when result is 1, before any
     * login forwarding happens.
     */
    public EyuApiCallback dialogCallback;

    private TextView tvTitle;
    private TextView tvTip;
    private EditText etName;
    private EditText etNum;
    private Button btnOk;
    private ImageView ivClose;
    /**
     * Login payload sent with EYU_LOGIN_RESULT; when it is null, no login result is sent and the
     * help dialog is not opened either.
     */
    public JSONObject loginObj;
    /**
     * Read by show() for isForceRealName and by the close handler for isAllow; when it is null,
     * the close icon is shown and closing proceeds to login.
     */
    public RealNameInfo realNameInfo;
    /**
     * Time of the last accepted click, shared by both buttons; it starts at 0, so the first click
     * always passes.
     */
    private long firstClickTime;

    public EyuDentifyDialog(@NonNull Context context) {
        // Uses a style resolved by name at runtime; the second constructor lets callers pass their
        // own theme instead.
        super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
    }

    public EyuDentifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EyuLog.i("EyuDentifyDialog onCreate");

        setContentView(ResourceUtil.getLayoutId(getContext(), "eyu_dialog_eyu_dentify"));

        tvTitle = (TextView)findViewById(ResourceUtil.getId(getContext(), "tvTitle"));
        tvTip = (TextView)findViewById(ResourceUtil.getId(getContext(),"tvTip"));
        etName = (EditText)findViewById(ResourceUtil.getId(getContext(),"etName"));
        etNum = (EditText)findViewById(ResourceUtil.getId(getContext(),"etNum"));
        btnOk = (Button) findViewById(ResourceUtil.getId(getContext(),"btnOk"));
        ivClose = (ImageView)findViewById(ResourceUtil.getId(getContext(),"ivClose"));

        btnOk.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The back key cannot cancel the dialog, so it closes through the submit and close
        // handlers or an explicit dismiss().
        setCancelable(false);

        // Colours the quoted notice title red inside the regulation text; if the title is not in
        // the string, the text is shown without styling.
        if (tvTip != null) {
            String tip = getContext().getString(ResourceUtil.getStringId(getContext(), "eyu_login_state_regulation"));
            SpannableStringBuilder builder = new SpannableStringBuilder(tip);
            setSpan(builder,getStartEnd(tip,"《关于防止未成年人沉迷网络游戏的通知》"));
            tvTip.setText(builder);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so ivClose is bound before its visibility
        // is set here; reversing the order would touch a null view.
        super.show();

        // Any nonzero isForceRealName hides the close icon, so the player must submit.
        if (realNameInfo != null && realNameInfo.isForceRealName != 0) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // ignore repeated clicks within two seconds
        if (System.currentTimeMillis() - firstClickTime < 2000L) {
            return;
        }
        // The time is recorded before validation, so even a rejected submit blocks both buttons
        // for the next two seconds.
        firstClickTime = System.currentTimeMillis();

        if (v.getId() == ResourceUtil.getId(getContext(),"btnOk")) {
            String name = etName.getText().toString().trim();
            String idCard = etNum.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), "请输入名字", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(getContext(), "请输入身份证", Toast.LENGTH_SHORT).show();
            } else if (idCard.length() < 18) {
                Toast.makeText(getContext(), "请输入正确的身份证", Toast.LENGTH_SHORT).show();
            }else {

                MyOkHttp myOkHttp = new MyOkHttp();
                HashMap<String, String> params = EyuHeader.getPublickHeader(getContext());

                params.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
                params.put("idCard", idCard);
                params.put("name", name);

                // sign is computed from the map after uid, idCard and name are added, so those
                // entries are among its input; the sign entry itself is not.
                params.put("sign", EyuTool.sign(params));

                String url = NetWorkConst.KrealURL  + "account/realName/idCard";
                myOkHttp.post()
                        .url(url)
                        .params(params)
                        .enqueue(new JsonResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                super.onSuccess(statusCode, response);

                                Logger.i("account/realName/idCard : " + response.toString());

                                // Because these default to 0, a reply missing result is handled as
                                // a failure, and a reply with result but no data object takes the
                                // not-adult, not-allowed branch.
                                int result = 0;
                                int isAllow = 0;
                                int isAdult = 0;
                                try {
                                    result = response.getInt("result");
                                    isAllow = response.getJSONObject("data").getInt("isAllow");
                                    isAdult = response.getJSONObject("data").getInt("isAdult");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // On success the steps run in order: dismiss, notify
                                // dialogCallback, then decide the login. Example: isAdult 1 sends
                                // loginObj whatever isAllow is; isAdult 0 with isAllow 1 sends
                                // loginObj; isAdult 0 with isAllow 0 opens the help dialog with
                                // TYPE_STOP_BETWEEN instead.
                                if (result == 1) {

                                    dismiss();
                                    if (dialogCallback != null) {
                                        dialogCallback.EyuApiSuccessCallBack(response);
                                    }

                                    if (isAdult == 1) {
                                        if(loginObj!=null){
                                            EyuPtSDK.getInstance().send(EyuPtSDK.EYU_LOGIN_RESULT,loginObj);
                                        }
                                    }else{
                                        if(isAllow == 1){
                                            if(loginObj!=null){
                                                EyuPtSDK.getInstance().send(EyuPtSDK.EYU_LOGIN_RESULT,loginObj);
                                            }
                                        }else{
                                            if(loginObj!=null) {
                                                new EyuPlayerHelpDialog(getContext()).show(EyuPlayerHelp.TYPE_STOP_BETWEEN);
                                            }
                                        }
                                    }

                                } else {
                                    // The response text is parsed again to pull its msg field;
                                    // when msg is absent, the default submit-error text is shown.
                                    Error error = new Error(response.toString());
                                    String msg = "提交错误";
                                    try {
                                        JSONObject errorJson = new JSONObject(error.getMessage());
                                        msg = errorJson.getString("msg");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    EyuTool.toast(getContext(), msg, false);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                                // A network failure only shows a toast; the dialog stays open so
                                // the player can submit again.
                                EyuTool.toast(getContext(), "网络连接错误",false);
                            }
                        });
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(),"ivClose")) {
            // Closing uses the stored realNameInfo: isAllow 0 opens the help dialog and withholds
            // the login result, while any other value, or a null realNameInfo, forwards loginObj.
            dismiss();

            boolean login = true;
            if (realNameInfo != null && realNameInfo.isAllow == 0) {
                login = false;
                if(loginObj!=null) {
                    new EyuPlayerHelpDialog(getContext()).show(EyuPlayerHelp.TYPE_STOP_BETWEEN);
                }
            }

            if (loginObj != null && login) {
                EyuPtSDK.getInstance().send(EyuPtSDK.EYU_LOGIN_RESULT, loginObj);
            }
        }
    }

    /**
     * Returns the start and exclusive end of name within tip. Example: tip "abXYZc" with name
     * "XYZ" gives {2, 5}; if name is absent, the result is {-1, name.length() - 1}.
     */
    private int[] getStartEnd( String tip,String name){
        int[] startEnd=new int[2];
        startEnd[0] = tip.indexOf(name);
        startEnd[1] = startEnd[0] + name.length();
        return startEnd;
    }
    /**
     * A negative start, which getStartEnd returns for a missing substring, skips the span.
     */
    private void setSpan(SpannableStringBuilder builder, int[] startEnd){
        if (startEnd[0] >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), startEnd[0], startEnd[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
