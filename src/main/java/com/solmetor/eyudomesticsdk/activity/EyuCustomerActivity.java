package com.solmetor.eyudomesticsdk.activity;

import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class EyuCustomerActivity extends BaseActivity {
    public EditText usernameField;
    public EditText passwordField;
    public ImageView eyeIcon;
    public ImageView agreementIcon;
    public TextView eyu_tv_agreement;
    public boolean passwordVisible;
    public boolean agreementChecked;
    public Button eyu_login_btnLogin;
    public ImageView backButton;
    public ImageView iv_close;
    public String account;
    public String password;

    public TextView accountRegisterText;
    public TextView phoneRegisterText;


    @Override
    public void initData() {
        backButton = findViewById(ResourceUtil.getId(this, "eyu_iv_back"));
        iv_close = findViewById(ResourceUtil.getId(this, "eyu_iv_close"));
        iv_close.setVisibility(View.GONE);
        accountRegisterText = findViewById(ResourceUtil.getId(this, "eyu_account_register"));
        phoneRegisterText = findViewById(ResourceUtil.getId(this, "eyu_phone_register"));
        phoneRegisterText.setTextColor(Color.parseColor("#C8C8C8"));
        accountRegisterText.setTextColor(Color.parseColor("#ff9600"));
        usernameField = findViewById(ResourceUtil.getId(this, "eyu_login_et_username"));
        passwordField = findViewById(ResourceUtil.getId(this, "eyu_login_et_password"));
        usernameField.setFocusable(false);
        passwordField.setFocusable(true);
        eyeIcon = findViewById(ResourceUtil.getId(this, "eyu_iv_showcode"));
        passwordVisible = true;
        updatePasswordView();
        agreementIcon = findViewById(ResourceUtil.getId(this, "eyu_iv_agreement"));
        agreementChecked = true;
        updateAgreementIcon();
        eyu_tv_agreement = findViewById(ResourceUtil.getId(this, "eyu_tv_agreement"));
        eyu_login_btnLogin = findViewById(ResourceUtil.getId(this, "eyu_login_btnLogin"));

    }

    @Override
    public void initView() {
        backButton.setOnClickListener(new AccountLoginClickListener(this));
        phoneRegisterText.setOnClickListener(new OpenRegisterPageListener(this));
        agreementIcon.setOnClickListener(new ToggleAgreementListener(this));
        eyeIcon.setOnClickListener(new TogglePasswordListener(this));
        eyu_login_btnLogin.setOnClickListener(new RegisterSubmitListener(this));
        eyu_tv_agreement.setOnClickListener(new ProtocolLinkClickListener(this));

    }


    @Override
    public void initParams() {
        setContentView("activity_eyu_customer");
        Log.i(NetWorkConst.EYUTAG, "-----EyuCustomerActivity开始加载-----");
        requestAccountAndPassword();
    }

    public final void requestAccountAndPassword() {
        NetworkApi.networkWithGetAccountAndPassword(this, new AccountRegisterCheckCallback(this));

    }


    public final void updateAgreementIcon() {
        if (agreementChecked) {
            agreementIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_right_con"));
        } else {
            agreementIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_right_con_gray"));
        }
    }

    public final void updatePasswordView() {
        if (passwordVisible) {
            eyeIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_eye_y_con"));
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_eye_h_con"));
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    public static String getAccount(EyuCustomerActivity arg0) {
        return arg0.account;
    }

    public static String setAccount(EyuCustomerActivity arg0, String arg1) {
        return arg0.account = arg1;
    }

    public static String getPassword(EyuCustomerActivity arg0) {
        return arg0.password;
    }

    public static String setPassword(EyuCustomerActivity arg0, String arg1) {
        return arg0.password = arg1;
    }

    public static EditText getUsernameField(EyuCustomerActivity arg0) {
        return arg0.usernameField;
    }

    public static EditText getPasswordField(EyuCustomerActivity arg0) {
        return arg0.passwordField;
    }

    public static boolean isAgreementChecked(EyuCustomerActivity arg0) {
        return arg0.agreementChecked;
    }

    public static boolean setAgreementChecked(EyuCustomerActivity arg0, boolean arg1) {
        return arg0.agreementChecked = arg1;
    }

    public static void callUpdateAgreementIcon(EyuCustomerActivity arg0) {
        arg0.updateAgreementIcon();
    }

    public static boolean isPasswordVisible(EyuCustomerActivity arg0) {
        return arg0.passwordVisible;
    }

    public static boolean setPasswordVisible(EyuCustomerActivity arg0, boolean arg1) {
        return arg0.passwordVisible = arg1;
    }

    public static void callUpdatePasswordView(EyuCustomerActivity arg0) {
        arg0.updatePasswordView();
    }

}
