/*
 * Phone-number login screen that checks the typed number and the agreement box, then swaps in the
 * verification-code fragment. It also offers guest login, customer support, the two agreements and
 * a switch to account login. Stored accounts that are mobile numbers without a saved password feed
 * a drop-down under the input box, whose listener classes reach the fragment through the static
 * accessors. A one-second debounce guards every button except the agreement box. Guest login goes
 * through LoginResultCallback, which posts the response to the session handler and closes the
 * hosting activity.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.contract.LoginPresenter;
import com.solmetor.eyudomesticsdk.contract.LoginView;
import com.solmetor.eyudomesticsdk.core.base.BaseFragment;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.listeners.AccountListAdapter;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.presenter.LoginPresenterImpl;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.util.CoreUtil;

import java.util.Iterator;
import java.util.List;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener, LoginView {


    public ImageView iv_close;
    public LinearLayout llkefu;
    /**
     * PopupWindow
     */
    public ImageView ivMore;
    /**
     * 协议相关
     */
    public ImageView ivCheck;
    public TextView tvPlUrl;
    public TextView tvPyUrl;
    /**
     * 游客登录
     */
    public LinearLayout llGuest;

    public android.view.View view;


    /**
     * Android禁止重复点击按钮
     */
    public long firstClickTime;
    /**
     * 账号下拉列表
     */
    public RelativeLayout llUser;
    /**
     * Built once, lazily, by updateMoreButton from the filtered accounts at that moment; later
     * calls do not reload it.
     */
    public AccountListAdapter accountAdapter;

    public EditText etUserName;
    public Button btnOk;
    /**
     * 是否显示账号登录
     */
    public LinearLayout llLoginOld;


    /**
     * Set only through setPresenter; the constructor creates LoginPresenterImpl with this fragment
     * but keeps no reference to it.
     */
    public LoginPresenter presenter;

    public  TextView eyu_center_title;
    public  ImageView ivBack;

    public PhoneLoginFragment(){
        new LoginPresenterImpl(this);

    }

    /**
     * These static helpers let the package's listener and callback classes reach this fragment's
     * fields and base-class methods.
     */
    public static void closeHostActivity(PhoneLoginFragment fragment) {
        fragment.finishActivity();
    }

    public static AccountListAdapter getAccountAdapter(PhoneLoginFragment fragment) {
        return fragment.accountAdapter;
    }

    public static EditText getUserNameInput(PhoneLoginFragment fragment) {
        return fragment.etUserName;
    }

    public static void refreshMoreButton(PhoneLoginFragment fragment) {
        fragment.updateMoreButton();
    }

    public static ImageView getMoreButton(PhoneLoginFragment fragment) {
        return fragment.ivMore;
    }

    static void replaceFragment(PhoneLoginFragment fragment, VCodeFragment target, boolean addToBackStack) {
        fragment.replaceFragmentToActivity(target, addToBackStack);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void fail(String code,int id) {

    }

    @Override
    public void success() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are found by resource name through ResourceUtil, so each name here must match an
        // id in the inflated layout.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "eyu_fragment_phone_login"), container, false);

        eyu_center_title = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_center_title"));
        eyu_center_title.setText("手机登录");
        ivBack = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_iv_back"));

        iv_close = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_iv_close"));

        ivMore = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "ivMore"));
        llUser = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llUser"));
        llGuest = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llGuest"));
        llkefu = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llkefu"));
        llLoginOld = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llLoginOld"));
        etUserName = (EditText) view.findViewById(ResourceUtil.getId(getActivity(), "etUserName"));
        btnOk = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "btnOk"));

        ivCheck = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "ivCheck"));
        tvPlUrl = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tvPlUrl"));
        tvPyUrl = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tvPyUrl"));

        ivCheck.setOnClickListener(this);
        tvPlUrl.setOnClickListener(this);
        tvPyUrl.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        llGuest.setOnClickListener(this);
        llkefu.setOnClickListener(this);
        llLoginOld.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        // The close button is hidden on this screen, and the agreement box starts checked, so
        // login works until the user unticks it.
        iv_close.setVisibility(View.GONE);

        ivCheck.setSelected(true);
        // 初始化下拉箭头按钮
        updateMoreButton();
        //判断 是否显示账户登录
        Boolean is_account = CoreUtil.getIsAccount(getActivity());
        // When account login is enabled, the arrow follows the stored accounts, the account-login
        // entry is shown and back is hidden. Otherwise only the arrow is hidden.
        if (is_account) {
            // The adapter already exists by now, so this call only recomputes the arrow's
            // visibility.
            updateMoreButton();
            ivBack.setVisibility(View.GONE);
            llLoginOld.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the arrow out of the layout, unlike the INVISIBLE used when no accounts
            // match.
            ivMore.setVisibility(View.GONE);

        }


        return view;
    }

    /**
     * 获取过滤后的账号
     */
    public final List<UserLocal> getFilteredAccounts() {
        Log.e(NetWorkConst.EYUTAG, "进入逻辑处理");
        // Entries are removed in place through the iterator from the list EyuUserManager returns.
        // One is kept only when its account passes EyuTool.isMobile and its password is empty: a
        // mobile account with a saved password is dropped, as is any non-mobile account. If the
        // check throws, the entry stays.
        List<UserLocal> userinfoinSP = EyuUserManager.getInstance().getUserinfoInSP();
        Iterator<UserLocal> iterator = userinfoinSP.iterator();
        while (iterator.hasNext()) {
            UserLocal next = iterator.next();
            try {
                if (EyuTool.isMobile(next.account)&&TextUtils.isEmpty(next.password)) {

                } else {
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every call with an empty result hides the arrow, including the call made while sizing
        // the pop-up.
        if (userinfoinSP.size() == 0) {
            ivMore.setVisibility(View.INVISIBLE);
        }
        return userinfoinSP;

    }

    /**
     * 更新下拉按钮
     */
    public final void updateMoreButton() {
        // On the first call the fragment must be attached, so the adapter exists before getCount
        // is read.
        if (accountAdapter == null && getActivity() != null) {
            accountAdapter = new AccountListAdapter(getActivity());
            accountAdapter.replaceData(getFilteredAccounts());
        }

        // Zero accounts make the arrow INVISIBLE, which keeps its space in the layout.
        if (accountAdapter.getCount() <= 0) {
            ivMore.setVisibility(View.INVISIBLE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    public final void showAccountDropDown() {
        ivMore.setImageResource(ResourceUtil.getDrawableId(getActivity(), "eyu_down_arrow_up"));
        PopupWindow window = new PopupWindow(getActivity());
        android.view.View inflate = android.view.View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(), "eyu_window_account_drop_down"), null);
        ListView listView = ((ListView) inflate);
        listView.setBackgroundColor(Color.WHITE);
        // 点击事件
        listView.setOnItemClickListener(new DropDownItemClickListener(this, window));
        // The empty footer adds one row after the accounts, so list positions run one past the
        // adapter count.
        listView.addFooterView(new TextView(getActivity()));
        listView.setAdapter(accountAdapter);//设置适配器

        window.setContentView(listView);//设置布局显示到窗口上
        window.setAnimationStyle(0);//设置没有动画显示
        window.setWidth(llUser.getWidth());//设置宽度与编辑框对齐
        // One llUser height per filtered account, re-read from storage here: a 120 px row with 3
        // accounts gives a 360 px window.
        window.setHeight(llUser.getHeight() * getFilteredAccounts().size());//设置高度为每个布局的高度
        window.setOutsideTouchable(true);//设置外部区域可以触摸
        window.showAsDropDown(llUser);//显示再指定的组件底下
        // On dismiss the listener restores the down arrow and recomputes its visibility.
        window.setOnDismissListener(new DropDownDismissListener(this));
    }

    @Override
    public void onClick(android.view.View v) {
        // The agreement toggle is handled before the debounce and returns, so quick taps on it are
        // never dropped and do not hold off the next button.
        if (v.getId() == ResourceUtil.getId(getActivity(), "ivCheck")) {
            if (ivCheck.isSelected()) {
                ivCheck.setSelected(false);
            } else {
                ivCheck.setSelected(true);
            }
            return;
        }
        // firstClickTime starts at 0, so the first tap passes, and each accepted tap restarts the
        // window. Taps at 5000, 5600 and 6100 ms run, drop and run. The time is stored before
        // validation, so a tap rejected with a toast still blocks the next second.
        if (System.currentTimeMillis() - firstClickTime < 1000) {
            return;
        }
        firstClickTime = System.currentTimeMillis();

        if (v.getId() == ResourceUtil.getId(getActivity(), "tvPlUrl")) {
            SolmeTorApi.openPurposeUrl(getActivity(), SolmeTorApi.getProtocolUrl(), true);


        } else if (v.getId() == ResourceUtil.getId(getActivity(), "tvPyUrl")) {
            SolmeTorApi.openPurposeUrl(getActivity(), SolmeTorApi.getPrivacyUrl(), true);


        } else if (v.getId() == ResourceUtil.getId(getActivity(), "btnOk")) {
            EyuLog.i("onClick");
            // An unchecked agreement box blocks login even when the number is valid.
            if (!ivCheck.isSelected()) {
                EyuTool.toast(getActivity(), "请同意用户协议和隐私协议", false);
                return;
            }
            // The number is trimmed first. Only a number passing EyuTool.isMobile moves on, and
            // VCodeFragment goes onto the back stack so that back returns here.
            String phoneNum = etUserName.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                EyuTool.toast(getActivity(), "请输入手机号码", false);
            } else if (EyuTool.isMobile(phoneNum)) {
                VCodeFragment vCodeFragment = VCodeFragment.newInstance(phoneNum);
                replaceFragmentToActivity(vCodeFragment, true);
            } else {
                EyuTool.toast(getActivity(), "手机号码错误，请检查您的手机号码", false);
                return;
            }
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "llGuest")) {
            EyuLog.i("游客登陆");
            LoginResultCallback guestLoginCallback = new LoginResultCallback(this);
            // The request is made with SolmeTorApi.gameActivity, not this fragment's activity.
            NetworkApi.networkWithCustomer(SolmeTorApi.gameActivity, guestLoginCallback);


        } else if (v.getId() == ResourceUtil.getId(getActivity(), "ivMore")) {
            EyuLog.i("更多点击");
            // 将账号选择层展示在账号输入框的下方
            showAccountDropDown();


        } else if (v.getId() == ResourceUtil.getId(getActivity(), "llkefu")) {//联系客服

            // Support opens with an id from EyuTool.getUUID of the game activity, plus the fixed
            // name label.
            FaqLauncher.openbyUrl(getActivity(), EyuTool.getUUID(SolmeTorApi.gameActivity), "游客", FaqLauncher.contactUrl);

        } else if (v.getId() == ResourceUtil.getId(getActivity(), "llLoginOld")) {
            // Added to the back stack, so back returns to the phone screen.
            replaceFragmentToActivity(new AccountLoginFragment(), true);

        }else if (v.getId() == ivBack.getId()) {

            // ivBack is matched by its view id rather than a resource-name lookup; it pops the
            // fragment back stack.
            getFragmentManager().popBackStack();
        }


    }

}
