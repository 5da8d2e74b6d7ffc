/*
 * Screen for registering an account proposed by the server. On load it requests an account and
 * password, shows them with the username locked, and lets the user edit the password, toggle its
 * visibility and accept the agreement before submitting. The listener and callback classes in this
 * package keep a reference to the activity and read or write its public fields directly, then call
 * the update methods to redraw. initParams must set the layout before initData looks up views, and
 * initData must run before initView attaches listeners to those views.
 */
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
    /**
     * True shows the password as plain text; change it only together with updatePasswordView so
     * the icon and the field stay in sync.
     */
    public boolean passwordVisible;
    /**
     * Registration is submitted only while this is true; it starts true in initData.
     */
    public boolean agreementChecked;
    public Button eyu_login_btnLogin;
    public ImageView backButton;
    public ImageView iv_close;
    /**
     * Set from the server reply; this is the value that gets registered, since the username field
     * cannot be focused.
     */
    public String account;
    /**
     * First the server-proposed password, then replaced by the trimmed field text when the user
     * submits.
     */
    public String password;

    public TextView accountRegisterText;
    public TextView phoneRegisterText;


    @Override
    public void initData() {
        backButton = findViewById(ResourceUtil.getId(this, "eyu_iv_back"));
        iv_close = findViewById(ResourceUtil.getId(this, "eyu_iv_close"));
        // The close icon is hidden on this screen; only the back arrow gets a listener.
        iv_close.setVisibility(View.GONE);
        accountRegisterText = findViewById(ResourceUtil.getId(this, "eyu_account_register"));
        phoneRegisterText = findViewById(ResourceUtil.getId(this, "eyu_phone_register"));
        // Grey phone tab and orange account tab mark which registration mode is shown.
        phoneRegisterText.setTextColor(Color.parseColor("#C8C8C8"));
        accountRegisterText.setTextColor(Color.parseColor("#ff9600"));
        usernameField = findViewById(ResourceUtil.getId(this, "eyu_login_et_username"));
        passwordField = findViewById(ResourceUtil.getId(this, "eyu_login_et_password"));
        // The username cannot be focused, so the server-proposed account stays as given, while the
        // password remains editable.
        usernameField.setFocusable(false);
        passwordField.setFocusable(true);
        eyeIcon = findViewById(ResourceUtil.getId(this, "eyu_iv_showcode"));
        // Start with the password visible so the proposed password can be read; eyeIcon and
        // passwordField must already be found before updatePasswordView runs.
        passwordVisible = true;
        updatePasswordView();
        agreementIcon = findViewById(ResourceUtil.getId(this, "eyu_iv_agreement"));
        // The agreement starts accepted, and the icon is drawn once agreementIcon is found.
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
        // The callback writes into usernameField and passwordField, so those views must have been
        // found before the reply arrives.
        requestAccountAndPassword();
    }

    public final void requestAccountAndPassword() {
        NetworkApi.networkWithGetAccountAndPassword(this, new AccountRegisterCheckCallback(this));

    }


    /**
     * Picks the coloured or grey tick drawable according to agreementChecked.
     */
    public final void updateAgreementIcon() {
        if (agreementChecked) {
            agreementIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_right_con"));
        } else {
            agreementIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "eyu_right_con_gray"));
        }
    }

    /**
     * HideReturnsTransformationMethod shows characters as typed; PasswordTransformationMethod
     * masks them.
     */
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
        // Zero for both animation resources turns off the transition when the screen pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * Static accessors for the activity's state; each setter returns the value it just assigned.
     */
    public static String getAccount(EyuCustomerActivity activity) {
        return activity.account;
    }

    public static String setAccount(EyuCustomerActivity activity, String account) {
        return activity.account = account;
    }

    public static String getPassword(EyuCustomerActivity activity) {
        return activity.password;
    }

    public static String setPassword(EyuCustomerActivity activity, String password) {
        return activity.password = password;
    }

    public static EditText getUsernameField(EyuCustomerActivity activity) {
        return activity.usernameField;
    }

    public static EditText getPasswordField(EyuCustomerActivity activity) {
        return activity.passwordField;
    }

    public static boolean isAgreementChecked(EyuCustomerActivity activity) {
        return activity.agreementChecked;
    }

    public static boolean setAgreementChecked(EyuCustomerActivity activity, boolean agreementChecked) {
        return activity.agreementChecked = agreementChecked;
    }

    /**
     * Forwards to the instance update methods so callers can redraw after changing a flag.
     */
    public static void callUpdateAgreementIcon(EyuCustomerActivity activity) {
        activity.updateAgreementIcon();
    }

    public static boolean isPasswordVisible(EyuCustomerActivity activity) {
        return activity.passwordVisible;
    }

    public static boolean setPasswordVisible(EyuCustomerActivity activity, boolean passwordVisible) {
        return activity.passwordVisible = passwordVisible;
    }

    public static void callUpdatePasswordView(EyuCustomerActivity activity) {
        activity.updatePasswordView();
    }

}
