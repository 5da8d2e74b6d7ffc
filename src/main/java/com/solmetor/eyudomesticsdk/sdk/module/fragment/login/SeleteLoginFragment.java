/*
 * Shows a login screen that offers the last saved account, guest login, phone login and a
 * customer-service link, and sends the chosen login to the network layer. setupAccountAdapter
 * builds the account list once from the stored users that loadLocalAccounts keeps, and fills the
 * name field and icon from its first entry. The current choice is kept in account. The static
 * helpers let separate listener classes read and change that state, close the host and swap
 * fragments. On confirm, onClick routes on account: none gives a hint, and a saved mobile number
 * logs in by token. An unsaved number opens the code screen, and any other saved account goes
 * through loginAsCustomer.
 */
package com.solmetor.eyudomesticsdk.sdk.module.fragment.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.solmetor.eyudomesticsdk.core.base.BaseFragment;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.contract.LoginResultView;
import com.solmetor.eyudomesticsdk.contract.LoginPresenter;
import com.solmetor.eyudomesticsdk.listeners.AccountListAdapter;
import com.solmetor.eyudomesticsdk.listeners2.CustomerLoginCallback;
import com.solmetor.eyudomesticsdk.listeners2.LoginAccountItemClickListener;
import com.solmetor.eyudomesticsdk.listeners2.LoginCallback;
import com.solmetor.eyudomesticsdk.listeners2.LoginPopupDismissListener;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.presenter.LoginPresenterImpl;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.Iterator;
import java.util.List;

public class SeleteLoginFragment extends BaseFragment implements View.OnClickListener, LoginResultView {
    public ImageView ivBack;
    public ImageView iv_close;
    public RelativeLayout llUser;
    public ImageView ivMore;
    public LinearLayout llUserClick;
    public LinearLayout llGuest;
    public LinearLayout llkefu;
    public LinearLayout llLoginPhone;
    public EditText etUserName;
    public ImageView ivIcon;
    /**
     * Built on the first dropdown and reused afterwards, so its size is fixed when it is first
     * created.
     */
    public PopupWindow window;
    /**
     * Built only once by setupAccountAdapter. Later calls to that method just refresh ivMore's
     * visibility.
     */
    public AccountListAdapter accountAdapter;
    public View view;
    public Button btnOk;

    public ImageView ivCheck;
    public TextView tvPlUrl;
    public TextView tvPyUrl;

    public LoginPresenter presenter;

    /**
     * The presenter object is created with this view but not kept here; the presenter field is
     * assigned only through setPresenter.
     */
    public SeleteLoginFragment() {
        new LoginPresenterImpl(this);
    }

    /**
     * Account id of the current selection. It comes from the first saved entry or from setAccount,
     * and stays null until one is chosen.
     */
    public String account;
    /**
     * Time in ms of the last tap accepted by onClick's guard. It starts at 0, so the first tap
     * always passes.
     */
    public long firstClickTime;

    // 供外部监听器访问
    public static void finishHost(SeleteLoginFragment fragment) {
        fragment.finishActivity();
    }

    public static String getAccount(SeleteLoginFragment fragment) {
        return fragment.account;
    }

    /**
     * Has the same effect as finishHost.
     */
    public static void closeHost(SeleteLoginFragment fragment) {
        fragment.finishActivity();
    }

    public static AccountListAdapter getAccountAdapter(SeleteLoginFragment fragment) {
        return fragment.accountAdapter;
    }

    public static EditText getUserNameInput(SeleteLoginFragment fragment) {
        return fragment.etUserName;
    }

    public static ImageView getIconView(SeleteLoginFragment fragment) {
        return fragment.ivIcon;
    }

    /**
     * Because the adapter is built once, every call after the first only updates ivMore's
     * visibility.
     */
    public static void refreshAccounts(SeleteLoginFragment fragment) {
        fragment.setupAccountAdapter();
    }

    public static PopupWindow getPopupWindow(SeleteLoginFragment fragment) {
        return fragment.window;
    }

    public static ImageView getMoreView(SeleteLoginFragment fragment) {
        return fragment.ivMore;
    }

    /**
     * Returns the value it stores, so a caller can use it inline.
     */
    public static String setAccount(SeleteLoginFragment fragment, String account) {
        fragment.account = account;
        return account;
    }

    public static void replaceFragment(SeleteLoginFragment fragment, Fragment target, boolean addToBackStack) {
        fragment.replaceFragmentToActivity(target, addToBackStack);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view is looked up by resource name through ResourceUtil, so the layout must define
        // each of these names.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "eyu_fragment_selete_login"), container, false);
        ivBack = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_iv_back"));
        iv_close = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "eyu_iv_close"));
        ivMore = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "ivMore"));
        llUser = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llUser"));
        llUserClick = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llUserClick"));
        llGuest = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llGuest"));
        llkefu = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llkefu"));
        llLoginPhone = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "llLoginPhone"));
        etUserName = (EditText) view.findViewById(ResourceUtil.getId(getActivity(), "etUserName"));
        ivIcon = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "ivIcon"));
        btnOk = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "btnOk"));
        ivCheck = view.findViewById(ResourceUtil.getId(getActivity(), "ivCheck"));
        tvPlUrl = view.findViewById(ResourceUtil.getId(getActivity(), "tvPlUrl"));
        tvPyUrl = view.findViewById(ResourceUtil.getId(getActivity(), "tvPyUrl"));

        llUserClick.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvPlUrl.setOnClickListener(this);
        tvPyUrl.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        llGuest.setOnClickListener(this);
        llkefu.setOnClickListener(this);
        llLoginPhone.setOnClickListener(this);


        // Back and close are hidden because this is the first login screen.
        ivBack.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);

        // The agreement box starts ticked, so confirm works without an extra tap.
        ivCheck.setSelected(true);
        // Must run after etUserName, ivIcon and ivMore are bound, because it writes to them.
        setupAccountAdapter();
        // A view rebuilt from the back stack shows the current account again.
        UserLocal current = accountAdapter.findUser(account);
        if (current != null) {
            etUserName.setText(accountAdapter.getName(current));
            accountAdapter.setImage(getActivity(), ivIcon, current);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 加载本地登录用户信息
     */
    public final List<UserLocal> loadLocalAccounts() {
        Log.e(NetWorkConst.EYUTAG, "进入逻辑处理");
        // The list is edited in place by the loop below.
        List<UserLocal> list = EyuUserManager.getInstance().getUserinfoInSP();
        // 去除带密码或账号密码登录的账号
        try {
            // Iterator.remove lets entries be dropped during the walk. If any exception is thrown,
            // it is printed and the list is returned as filtered up to that point.
            for (Iterator<UserLocal> it = list.iterator(); it.hasNext(); ) {
                UserLocal item = it.next();
                if (!TextUtils.isEmpty(item.password) || "ACPW".equals(item.lastLoginChannel)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no entries left, the arrow is hidden but still takes up its space.
        if (list.size() == 0) {
            ivMore.setVisibility(View.INVISIBLE);
        }
        return list;
    }

    public final void showAccountDropDown() {
        // The arrow is set to its up image each time the list opens.
        ivMore.setImageResource(ResourceUtil.getDrawableId(getActivity(), "eyu_down_arrow_up"));
        // The popup is built only once. Later calls just show it again, so width and height keep
        // the values measured the first time.
        if (window == null) {
            View view = View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(), "eyu_window_account_drop_down"), null);
            window = new PopupWindow(getActivity());
            window.setContentView(view);
            ListView listView = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "lv_account_list"));
            listView.setBackgroundColor(0xFFFFFFFF);
            listView.setOnItemClickListener(new LoginAccountItemClickListener(this));
            // An empty TextView footer adds a blank row at the end of the list.
            listView.addFooterView(new TextView(getActivity()));
            listView.setAdapter(accountAdapter);
            window.setAnimationStyle(0);
            window.setWidth(llUser.getWidth());
            // Storage is read again to count rows, and at most three rows are sized for.
            int unit = Math.min(loadLocalAccounts().size(), 3);
            EyuLog.i("getHeight " + (int) (llUser.getHeight() * 0.2));
            // The height is the row count times llUser's height, plus a fifth of one row. For
            // example, llUser at 100 px with 5 saved accounts gives min(5,3)=3, so 3*100+20 = 320
            // px.
            window.setHeight(unit * llUser.getHeight() + (int) (llUser.getHeight() * 0.2));
            // A fully transparent background, so only the list's white shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOnDismissListener(new LoginPopupDismissListener(this));
        }
        window.setOutsideTouchable(true);
        // Anchored under llUser, which also gave the width.
        window.showAsDropDown(llUser);
    }

    public final void setupAccountAdapter() {
        // getActivity() is null while detached, so no adapter is built then. The first saved
        // account becomes the current one.
        if (accountAdapter == null && getActivity() != null) {
            accountAdapter = new AccountListAdapter(getActivity());
            List<UserLocal> useLocal = loadLocalAccounts();
            accountAdapter.replaceData(useLocal);

            if (accountAdapter.getCount() > 0) {
                UserLocal userLocal = accountAdapter.getItem(0);
                if (userLocal != null) {
                    account = userLocal.account;
                    etUserName.setText(accountAdapter.getName(userLocal));
                    accountAdapter.setImage(getActivity(), ivIcon, userLocal);
                }
            }
        }
        // Runs on every call, including when the adapter already existed.
        if (accountAdapter.getCount() <= 0) {
            ivMore.setVisibility(View.INVISIBLE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // 勾选框事件
        if (v.getId() == ResourceUtil.getId(getActivity(), "ivCheck")) {
            if (ivCheck.isSelected()) {
                ivCheck.setSelected(false);
            } else {
                ivCheck.setSelected(true);
            }
            return;
        }
        // 防止双击
        long now = System.currentTimeMillis();
        // Taps less than 1000 ms after the last accepted one are ignored. The checkbox is toggled
        // above this guard and returns, so it always toggles and does not restart the window for
        // the next button.
        if (now - firstClickTime < 1000) {
            return;
        }
        firstClickTime = System.currentTimeMillis();
        if (v.getId() == ResourceUtil.getId(getActivity(), "tvPlUrl")) {
            SolmeTorApi.openPurposeUrl(getActivity(), SolmeTorApi.getProtocolUrl(), true);
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "tvPyUrl")) {
            SolmeTorApi.openPurposeUrl(getActivity(), SolmeTorApi.getPrivacyUrl(), true);
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "btnOk")) {
            EyuLog.i("onClick");
            // Confirm does nothing until the agreement is ticked.
            if (!ivCheck.isSelected()) {
                // 未同意协议
                EyuTool.toast(getActivity(), "请同意用户协议和隐私协议", false);
                return;
            }
            // Routing uses account, not the text in etUserName.
            if (TextUtils.isEmpty(account)) {
                //如果当前没有登陆账号，引导手机号登陆
                EyuTool.toast(getActivity(), "当前没有历史登录账号，请选择手机登录或者游客登录！", false);
            } else if (EyuTool.isMobile(account)) {
                //自动填充的是手机号
                UserLocal userLocal = accountAdapter.findUser(account);
                // A saved mobile entry logs in with its stored token and uid, so no code is typed.
                if (userLocal != null) {
                    LoginCallback listener = new LoginCallback(this);
                    NetworkApi.networkWithregLoginByCode(getActivity(), userLocal.account, "", userLocal.token, "2", userLocal.uid, listener);
                } else {
                    // A mobile number that is not in the saved list goes to the code screen. It is
                    // added to the back stack, so back returns here.
                    replaceFragmentToActivity(VCodeFragment.newInstance(account), true);
                }
            } else {
                // A non-mobile account must exist locally. A match makes the same request as the
                // guest entry.
                if (accountAdapter.findUser(account) != null) {
                    loginAsCustomer();
                } else {
                    // 本地没有该账号
                    EyuTool.toast(getActivity(), "账户错误，请选择其他登录方式登录", false);
                }
            }
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "llGuest")) {
            EyuLog.i("游客登陆");
            loginAsCustomer();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "ivMore") || v.getId() == ResourceUtil.getId(getActivity(), "llUserClick")) {
            EyuLog.i("更多点击");
            showAccountDropDown();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "llkefu")) {
            // The customer-service page is opened with an id from EyuTool.getUUID of gameActivity.
            FaqLauncher.openbyUrl(getActivity(), EyuTool.getUUID(SolmeTorApi.gameActivity), "游客", FaqLauncher.contactUrl);
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "llLoginPhone")) {
            // Added to the back stack, so back returns to this screen.
            replaceFragmentToActivity(new PhoneLoginFragment(), true);
        }


    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public final void loginAsCustomer() {
        // Uses SolmeTorApi.gameActivity as the context rather than this fragment's activity. The
        // callback holds this fragment so it can act on the result.
        CustomerLoginCallback callbacks = new CustomerLoginCallback(this);
        NetworkApi.networkWithCustomer(SolmeTorApi.gameActivity, callbacks);
    }

    /**
     * Left empty: the network calls in this class report to the callback objects passed with them.
     */
    @Override
    public void success() {

    }

    @Override
    public void fail(String msg, int code) {

    }
}
