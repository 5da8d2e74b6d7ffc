/*
 * Account login screen. onCreateView binds views by resource name, prefills the last signed-in
 * account, wires the listeners2 handlers and then sets the initial state, in that order. The
 * handlers hold this fragment and read or write its public fields directly, so username, password,
 * loginToken and passwordVisible are state shared by the watchers, the login click and the reply
 * callbacks. A login click calls doLogin, whose callback saves the session, finishes the activity
 * and broadcasts the login action.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuRefoundPasswordActivity;
import com.solmetor.eyudomesticsdk.activity.EyuRegisterActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.core.base.BaseFragment;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.listeners.AccountListAdapter;
import com.solmetor.eyudomesticsdk.listeners.OpenPageClickListener;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.listeners2.AccountDeleteClickListener;
import com.solmetor.eyudomesticsdk.listeners2.AccountLoginCallback;
import com.solmetor.eyudomesticsdk.listeners2.AccountTextWatcher;
import com.solmetor.eyudomesticsdk.listeners2.ClearButtonClickListener;
import com.solmetor.eyudomesticsdk.listeners2.ClearButtonFocusListener;
import com.solmetor.eyudomesticsdk.listeners2.ClearButtonTextWatcher;
import com.solmetor.eyudomesticsdk.listeners2.CloseClickListener;
import com.solmetor.eyudomesticsdk.listeners2.DropDownDismissListener;
import com.solmetor.eyudomesticsdk.listeners2.HistoryItemClickListener;
import com.solmetor.eyudomesticsdk.listeners2.LoginClickListener;
import com.solmetor.eyudomesticsdk.listeners2.MoreButtonClickListener;
import com.solmetor.eyudomesticsdk.listeners2.PhoneLoginCallback;
import com.solmetor.eyudomesticsdk.listeners2.ShowCodeClickListener;
import com.solmetor.eyudomesticsdk.listeners2.UsernameFocusListener;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the back arrow, service link, agreement box and both
 * agreement links, all handled in onClick.
 */
public class AccountLoginFragment extends BaseFragment implements View.OnClickListener{

    public EditText etUsername,etPassword;
    public ImageView iv_close;
    public Button btnLogin;



    public LinearLayout llkefu;
    public String username;
    public String password;
    //回填或选中的历史账号的登录token, 不保存密码的账号用它登录
    public String loginToken = "";
    /**
     * Time in milliseconds of the last accepted debounced click; starting at 0 lets the first
     * click through.
     */
    public long firstClickTime;
    public boolean initialized;
    //true 表示以明文显示密码
    public boolean passwordVisible;
    public ImageView ivShowCode,ivBack,ivMore;
    public ImageView ivCheck,ivAccountDelete,ivPasswordDelete;
    public TextView tvPlUrl,tvPyUrl;
    public View view;
    public TextView eyu_forgot_password_text;
    public TextView eyu_register_text;
    public LinearLayout llUsername;
    public LinearLayout llPassword;
    public AccountLoginFragment(){

    }

    //供登录回调关闭页面
    public static void finishAfterPhoneLogin(AccountLoginFragment fragment) {
        fragment.finishActivity();
    }

    public static void finishAfterAccountLogin(AccountLoginFragment fragment) {
        fragment.finishActivity();
    }

    /**
     * Chooses the login route: a name that looks like a mobile number goes to the phone API with
     * only the password; any other name goes to the account API, which also gets the remembered
     * token. The callbacks read username when the reply arrives, so it must still hold the
     * submitted name.
     */
    public final void doLogin() {
        if (EyuTool.isMobile(username)) {
            PhoneLoginCallback callback = new PhoneLoginCallback(this);
            NetworkApi.networkWithPhoneLogin(getActivity(), username, password, callback);
        } else {
            AccountLoginCallback callback = new AccountLoginCallback(this);
            NetworkApi.networkWithAccountLogin(getActivity(), username, password, loginToken, "1", callback);
        }
    }

    /**
     * Created with the fragment, before any view exists, and attached to the username field in
     * onCreateView.
     */
    public TextWatcher mTextWatcher = new AccountTextWatcher(this);

    /**
     * Must run after bindListeners: performClick reaches ShowCodeClickListener, which flips
     * passwordVisible from the true set in onCreateView to false, so the password starts masked
     * with the closed-eye icon. It also pre-checks the agreement box.
     */
    public void initState(){
        Log.e("1","----processLogic----");
        ivCheck.setSelected(true);
        ivAccountDelete.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.GONE);
        ivAccountDelete.setVisibility(View.GONE);
        ivPasswordDelete.setVisibility(View.GONE);
        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ivShowCode.performClick();
    }

    public void bindListeners(){
        ivMore.setOnClickListener(new MoreButtonClickListener(this));
        iv_close.setOnClickListener(new CloseClickListener(this));
        ivShowCode.setOnClickListener(new ShowCodeClickListener(this));
        ivBack.setOnClickListener(this);
        llkefu.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvPlUrl.setOnClickListener(this);
        tvPyUrl.setOnClickListener(this);
        btnLogin.setOnClickListener(new LoginClickListener(this));
        ivAccountDelete.setOnClickListener(new AccountDeleteClickListener(this));

        // Replaces the ClearButtonFocusListener installed earlier by bindClearButton, because a
        // view holds only one focus listener; the username field therefore validates on blur
        // instead.
        this.etUsername.setOnFocusChangeListener(new UsernameFocusListener(this));
    }

    /**
     * true shows plain text with the open-eye icon; false masks the text and uses the closed-eye
     * icon. Drawables are looked up through the activity, so nothing happens without one.
     */
    public final void updatePasswordVisibility() {
        if(getActivity()==null){
            return;
        }
        if (passwordVisible) {
            this.ivShowCode.setImageResource(ResourceUtil.getDrawableId(getActivity(),"eyu_eye_y_con"));
            this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.ivShowCode.setImageResource(ResourceUtil.getDrawableId(getActivity(),"eyu_eye_h_con"));
            this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Shows the more arrow only when the stored account list is non-empty; INVISIBLE rather than
     * GONE keeps its space in the row. Does nothing before ivMore is bound.
     */
    public final void updateMoreButton() {
        JSONArray userinfos = EyuTool.getUserinfoInSP();
        if (ivMore != null) {
            if ( userinfos.length() == 0 ) {
                ivMore.setVisibility(View.INVISIBLE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads saved accounts and keeps only those with a stored password or whose last channel is
     * ACPW, the ones the login form can reuse. Each call runs the load and filter again.
     */
    public final List<UserLocal> getHistoryAccounts() {
        Log.e(NetWorkConst.EYUTAG,"\u8fdb\u5165\u903b\u8f91\u5904\u7406");
        List<UserLocal> userLocals = EyuUserManager.getInstance().getUserinfoInSP();
        //过滤掉没有密码、也不是账号密码登录的账号
        Iterator<UserLocal> iterator = userLocals.iterator();
        while(iterator.hasNext()) {
            UserLocal  userinfo = iterator.next();
            try {
                if (TextUtils.isEmpty(userinfo.password) && !"ACPW".equals(userinfo.lastLoginChannel)) {
                    // Removing through the iterator avoids a ConcurrentModificationException; an
                    // entry whose check throws is logged and kept.
                    iterator.remove();
                }
            } catch (Exception e) {
                Log.e(NetWorkConst.EYUTAG,"JSONObject "+e.toString());
                e.printStackTrace();
            }
        }
        // Only hides the arrow; showing it again is left to updateMoreButton.
        if ( userLocals.size() == 0 ) {
            ivMore.setVisibility(View.INVISIBLE);
        }

        return userLocals;
    }

    /**
     * Builds and shows the saved-account popup under the username row, switching the arrow to up
     * until DropDownDismissListener restores it.
     */
    public final void showAccountDropDown() {
        ivMore.setImageResource(ResourceUtil.getDrawableId(getActivity(),"eyu_down_arrow_up"));
        final PopupWindow window = new PopupWindow(getActivity());
        final AccountListAdapter adapter = new AccountListAdapter(getActivity());
        adapter.replaceData(getHistoryAccounts());
        ViewGroup layout = (ViewGroup) View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(),"eyu_window_account_drop_down"), null);
        layout.setBackgroundColor(Color.WHITE);
        ListView dropDownList = ((ListView)layout);


        dropDownList.setOnItemClickListener(new HistoryItemClickListener(this,adapter,window) );
        // Empty footer added before setAdapter; HistoryItemClickListener ignores taps on it by
        // comparing the position with the adapter count.
        dropDownList.addFooterView(new TextView(getActivity()));
        dropDownList.setAdapter(adapter);
        window.setContentView(layout);
        window.setAnimationStyle(0);
        // Width equals the username row; height is one row height per account, e.g. a 120 px row
        // and 3 accounts give 360 px, counted by a second getHistoryAccounts call.
        window.setWidth(llUsername.getWidth());
        window.setHeight(llUsername.getHeight()*getHistoryAccounts().size());

        window.setOutsideTouchable(true);
        window.showAsDropDown(llUsername);

        window.setOnDismissListener(new DropDownDismissListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }



    /**
     * The agreement box toggles at once and returns before the debounce, so it is never throttled
     * and does not reset the timer.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceUtil.getId(getActivity(),"ivCheck")){
            if(ivCheck.isSelected()){
                ivCheck.setSelected(false);
            }else{
                ivCheck.setSelected(true);
            }
            return;
        }
        // Other targets share a one second debounce: clicks at 1000 ms and 1500 ms are 500 ms
        // apart, so the second is ignored.
        if(  (System.currentTimeMillis() - firstClickTime)  < 1*1000 ) {
            return;
        }
        firstClickTime = System.currentTimeMillis();
        if (v.getId() == ResourceUtil.getId(getContext(), "eyu_iv_back")) {
            getFragmentManager().popBackStack();
        }else if(v.getId()==ResourceUtil.getId(getActivity(),"llkefu")){
            FaqLauncher.openbyUrl(
                getActivity(),
                EyuTool.getUUID(SolmeTorApi.gameActivity),
                "\u6e38\u5ba2",
                FaqLauncher.contactUrl);
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "tvPlUrl")) {
            SolmeTorApi.openPurposeUrl(getActivity(), SolmeTorApi.getProtocolUrl(), true);
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "tvPyUrl")) {
            SolmeTorApi.openPurposeUrl(getActivity(), SolmeTorApi.getPrivacyUrl(), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"activity_eyu_account_login"),container,false);
        ivBack = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_iv_back"));
        iv_close = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_iv_close"));
        ivMore = this.view.findViewById(ResourceUtil.getId(getActivity(),"eyu_login_iv_more"));
        this.updateMoreButton();
        iv_close = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_iv_close"));
        eyu_forgot_password_text = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_forgot_password_text"));
        eyu_register_text = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_register_text"));
        eyu_forgot_password_text.setOnClickListener(new OpenPageClickListener(this, EyuRefoundPasswordActivity.class, false));
        eyu_register_text.setOnClickListener(new OpenPageClickListener(this, EyuRegisterActivity.class, true));
        llUsername = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_login_ll_username"));
        llPassword = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_login_ll_userPwd"));
        this.etUsername = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_login_et_username"));
        ivAccountDelete = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_iv_account_delete"));
        etPassword = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_login_et_userPwd"));
        btnLogin = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_login_btnLogin"));
        this.ivShowCode = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_iv_showcode"));
        this.ivCheck = view.findViewById(ResourceUtil.getId(getActivity(),"ivCheck"));
        tvPlUrl = view.findViewById(ResourceUtil.getId(getActivity(),"tvPlUrl"));
        tvPyUrl = view.findViewById(ResourceUtil.getId(getActivity(),"tvPyUrl"));
        llkefu = view.findViewById(ResourceUtil.getId(getActivity(),"llkefu"));


        initialized = true;
        // Set true here so initState's simulated eye click lands on false, leaving the password
        // masked.
        passwordVisible = true;
        this.updatePasswordVisibility();
        // Must be found before bindClearButton below, which would otherwise receive a null icon.
        ivPasswordDelete = view.findViewById(ResourceUtil.getId(getActivity(),"eyu_iv_password_delete"));
        etPassword.clearFocus();
        // Added before the prefill, so prefilled username text clears loginToken; that is why the
        // loop reads the token only after setting the text.
        etUsername.addTextChangedListener(mTextWatcher);
        bindClearButton(etUsername, ivAccountDelete);
        bindClearButton(etPassword, ivPasswordDelete);

        //回填上次登录且保存了密码或是账号密码登录的账号
        int index = 0;
        JSONArray jsonArray = EyuTool.getUserinfoInSP();
        JSONObject jsonObject = new JSONObject();
        try {
            for ( index=0; index < jsonArray.length(); ++index ) {
                jsonObject = jsonArray.getJSONObject(index);
                String uid = jsonObject.getString("uid");
                String uid_old=SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID);
                // Matches an entry of the last signed-in uid that has a password or an ACPW
                // channel; if several match, the last one wins. optString gives an empty string
                // when the channel is missing.
                if (uid.equals(uid_old) && (!"".equals(jsonObject.getString("password")) || "ACPW".equals(jsonObject.optString("lastLoginChannel")))) {
                    etUsername.setText(jsonObject.getString("account"));
                    etPassword.setText(jsonObject.getString("password"));
                    loginToken = jsonObject.getString("token");
                }
            }
        } catch (Exception e) {
            // A missing account, password or token key throws JSONException and stops the scan at
            // that entry.
            e.printStackTrace();
        } finally {
            // Runs even after a parse failure, so the arrow visibility always follows the stored
            // list length.
            if ( jsonArray.length() == 0 ) {
                ivMore.setVisibility(View.INVISIBLE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }
        }
        // Bound before initState, whose simulated eye click needs ShowCodeClickListener.
        this.bindListeners();
        this.initState();


        return view;
    }

     /**
      * Accepts 6 to 20 characters from letters, digits, '-', '_', '@' and '.'; the anchors make
      * find() match the whole string. Example: user_01@x passes, abc is too short and user name
      * fails on the space; null or empty returns false.
      */
     public boolean isUserNameCorrect(String username) {
        String regex = "^[-0-9a-zA-Z_@.]{6,20}$";
        if (!TextUtils.isEmpty(username)) {
            return Pattern.compile(regex).matcher(username).find();
        } else {
            return false;
        }
    }

    /**
     * Hides the icon, then wires a click to clear the field and both text and focus changes to
     * re-check visibility. A later setOnFocusChangeListener on the same field replaces the focus
     * part, as bindListeners does for the username.
     */
    public void bindClearButton(final EditText editText, final ImageView clearButton) {
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearButtonClickListener(this,editText));

        editText.addTextChangedListener(new ClearButtonTextWatcher(this, editText, clearButton));

        editText.setOnFocusChangeListener(new ClearButtonFocusListener(this, editText, clearButton));
    }
}
