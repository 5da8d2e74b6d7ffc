/*
 * Covers each way SolmeTorApi.login can end in the game's callback: privacy consent on first run,
 * phone number plus SMS code, account and password, the stored-account chooser, guest login with
 * and without screens, automatic re-login from stored values, and logout in the demo app. Every
 * test clicks the screens' own views under Robolectric while a StandInServer answers the requests.
 * setUp gives each test a new server, a bare Activity as the game and an initialized SDK. Tests
 * then seed server accounts or SPUtils preferences, click through, and check the callback, the
 * stored preferences and the requests the server recorded. Timed steps, such as the re-login
 * screen's delay, are advanced with TestSupport.afterDelay.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelor.demo.MainActivity;
import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuReLoginActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.dialog.PrivacyChooseDialog;
import com.solmetor.eyudomesticsdk.dialog.PrivacyQuitDialog;
import com.solmetor.eyudomesticsdk.network.CustomerLoginHandler;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.PhoneLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.SeleteLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.VCodeFragment;
import com.solmetor.eyudomesticsdk.sdk.widget.VerCodeInputView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.TestSupport;

/**
 * Every login job from SolmeTorApi.login against the stand-in server, through the
 * screens' own views, ending in the game's login callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private Activity game;
    private final TestSupport.Result login = new TestSupport.Result();

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.initSdk(game);
    }

    // ---- helpers ----

    private static void assertLoggedIn(JSONObject answer, String uid) throws Exception {
        // A finished login has the expected uid, a non-empty loginToken, and the same token stored
        // under kEYU_USER_TOKEN.
        JSONObject data = answer.getJSONObject("data");
        assertEquals(uid, data.getJSONObject("user").getString("uid"));
        assertFalse(data.getString("loginToken").isEmpty());
        assertEquals(data.getString("loginToken"), SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
    }

    /** No preference holds the password: neither kEYU_PASSWORD nor the stored accounts or user data. */
    /** A token the server issued for a phone account, as a stored no-password entry would hold. */
    private String phoneToken(String phone) throws Exception {
        TestSupport.Result r = new TestSupport.Result();
        // Logs in by phone and password through NetworkApi directly, with no screen, and returns
        // the token the server issued; the password must match the one given to addAccount.
        NetworkApi.networkWithPhoneLogin(game, phone, "abc123", r);
        return r.awaitSuccess().getJSONObject("data").getString("loginToken");
    }

    // ---- first login: privacy ----

    @Test
    public void privacyExitShowsQuitDialogAndAgreeOpensLoginScreen() {
        // With the login screen requested and privacy not yet accepted, the first thing shown is
        // PrivacyChooseDialog.
        SolmeTorApi.login(game, login, true, false);
        PrivacyChooseDialog choose = (PrivacyChooseDialog) ShadowDialog.getLatestDialog();
        // Exit swaps the choice dialog for the quit dialog, and OK on the quit dialog brings the
        // choice back.
        choose.btnExit.performClick();
        PrivacyQuitDialog quit = (PrivacyQuitDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertFalse(choose.isShowing());

        quit.btnOk.performClick();
        assertTrue(choose.isShowing());
        choose.btnOk.performClick();

        // Agreeing stores "1" as the read-privacy flag and opens the account login screen.
        assertEquals("1", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_READPRIVACY));
        TestSupport.openNext(EyuAccountLoginActivity.class);
    }

    // ---- phone number and SMS code ----

    @Test
    public void phoneNumberThenSmsCodeLogsIn() throws Exception {
        // addAccount takes account name, phone and password in that order and returns the new uid;
        // this account has only a phone.
        String uid = server.addAccount(null, "13800000001", null);
        PhoneLoginFragment phone = TestSupport.openLoginScreen(game, login);
        FragmentActivity act = phone.getActivity();
        phone.etUserName.setText("13800000001");
        // OK asks for a code and switches the screen to VCodeFragment.
        phone.btnOk.performClick();

        VCodeFragment vcode = TestSupport.shownFragment(act);
        TestSupport.awaitToast("发送成功");
        // The sixth code cell must end inside the view's width.
        assertTrue("six boxes fit", vcode.vCodeView.inputViews.get(5).getRight() <= vcode.vCodeView.getWidth());
        // Typing the full code into the hidden edit text submits it with no button press.
        vcode.vCodeView.editText.setText(server.smsCode("13800000001"));

        assertLoggedIn(login.awaitSuccess(), uid);
        assertTrue(act.isFinishing());
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() {
        PhoneLoginFragment phone = TestSupport.openLoginScreen(game, login);
        FragmentActivity act = phone.getActivity();
        phone.etUserName.setText("13800000002");
        phone.btnOk.performClick();
        VCodeFragment vcode = TestSupport.shownFragment(act);
        TestSupport.awaitToast("发送成功");

        // Enters a code that differs from the one issued, so it is surely wrong whatever the
        // server sent.
        vcode.vCodeView.editText.setText("000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");

        TestSupport.awaitToast("验证码错误");
        // A wrong code neither fires the callback nor closes the screen.
        assertFalse(login.done());
        assertFalse(act.isFinishing());
    }

    /** On a 2x screen the code cells' text size, set in XML or by default, is scaled once. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void codeCellTextSizeIsScaledOnce() {
        // On a 2x screen, 20dp in XML becomes 40 px and the default becomes 48 px (24 per dp unit
        // at scale 2); a size scaled twice would come out at 80 and 96.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.alvelor.demo.R.attr.inputTxtSize, "20dp").build();
        assertEquals(40f, new VerCodeInputView(game, attrs).inputViews.get(0).getTextSize(), 0.5f);
        assertEquals(48f, new VerCodeInputView(game).inputViews.get(0).getTextSize(), 0.5f);
    }

    // ---- account and password ----

    @Test
    public void accountAndPasswordLogsIn() throws Exception {
        // Account with name and password and no phone.
        String uid = server.addAccount("player01", null, "abc123");
        AccountLoginFragment f = TestSupport.openAccountLogin(game, login);
        f.etUsername.setText("player01");
        f.etPassword.setText("abc123");
        f.btnLogin.performClick();

        assertLoggedIn(login.awaitSuccess(), uid);
        // The last login type is stored as "ACPW" so the next login can take the re-login path.
        assertEquals("ACPW", SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE));
        TestSupport.assertNoPasswordKept("abc123");

        // the re-login screen logs in with the stored token
        TestSupport.Result again = new TestSupport.Result();
        // A second login with screens now opens the re-login screen, which logs in after its 1.5 s
        // delay.
        SolmeTorApi.login(game, again, true, false);
        TestSupport.openNext(EyuReLoginActivity.class);
        TestSupport.afterDelay(1500);
        assertLoggedIn(again.awaitSuccess(), uid);

        // the account page's stored-account drop-down: picked, then logged in with its token
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, "");
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "");
        TestSupport.Result picked = new TestSupport.Result();
        AccountLoginFragment page = TestSupport.openAccountLogin(game, picked);
        page.ivMore.performClick();
        // The drop-down is the latest popup window shown, and its content is a ListView of stored
        // accounts.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, 0, 0);
        assertEquals("player01", page.etUsername.getText().toString());
        page.btnLogin.performClick();
        assertLoggedIn(picked.awaitSuccess(), uid);
        // The request for the picked account carries an empty pwd, so it was logged in without
        // sending the password.
        assertEquals("", server.lastRequest("account/accPwd/login").getString("pwd"));
    }

    @Test
    public void phoneAndGuestLoginsKeepNoPassword() throws Exception {
        // A phone account that also has a password, logged in through the account field.
        server.addAccount(null, "13800000005", "abc123");
        AccountLoginFragment f = TestSupport.openAccountLogin(game, login);
        f.etUsername.setText("13800000005");
        f.etPassword.setText("abc123");
        f.btnLogin.performClick();
        login.awaitSuccess();
        TestSupport.assertNoPasswordKept("abc123");

        // a guest answer whose user carries the generated account's password fields
        new CustomerLoginHandler(game, new TestSupport.Result()).onSuccess(200, new JSONObject("{result:1,data:{loginToken:'T9',"
                + "user:{is_login:1,uid:'u9',userName:'eyu000009',lastLoginChannel:'GUEST',ACPW:'eyu000009',pwd:'pw9x7z'}}}"));
        TestSupport.assertNoPasswordKept("pw9x7z");
    }

    @Test
    public void emptyFieldsAreRefusedWithoutRequest() {
        AccountLoginFragment f = TestSupport.openAccountLogin(game, login);
        f.etUsername.setText("player01");
        // Password left empty.
        f.btnLogin.performClick();

        // The empty field is refused with a toast before any request, and the button stays usable.
        assertEquals("账号(手机号)/密码不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("account/accPwd/login"));
        assertTrue(f.btnLogin.isEnabled());
    }

    // ---- stored accounts drop-down (the account chooser screen) ----

    private SeleteLoginFragment openAccountChooser() {
        FragmentActivity act = TestSupport.openLoginScreen(game, login).getActivity();
        // commitNow swaps in the chooser synchronously, so it is already the shown fragment when
        // returned.
        act.getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtil.getId(act, "contentFrame"), new SeleteLoginFragment()).commitNow();
        return TestSupport.shownFragment(act);
    }

    @Test
    public void pickStoredPhoneAccountLogsInByToken() throws Exception {
        String uid = server.addAccount(null, "13800000003", "abc123");
        // Gets a real token and then clears the current one, so the chooser's login can only use
        // the stored entry's token.
        String token = phoneToken("13800000003");
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "");
        EyuUserManager.getInstance().saveUser(uid, "13800000003", token, "", "MOBI");
        // saveUser takes uid, account, token, password and type; the last account saved is the one
        // the chooser fills in first.
        EyuUserManager.getInstance().saveUser("u-other", "13800000004", "T-other", "", "MOBI");
        SeleteLoginFragment f = openAccountChooser();
        assertEquals("13800000004", f.etUserName.getText().toString());

        f.ivMore.performClick();
        ListView list = (ListView) f.window.getContentView();
        // Row 1 is the first account saved; picking it fills the field and closes the popup.
        list.performItemClick(null, 1, 1);
        assertEquals("13800000003", f.etUserName.getText().toString());
        assertFalse(f.window.isShowing());
        // Setting firstClickTime to 0 clears the click guard so this click is not ignored.
        f.firstClickTime = 0;
        f.btnOk.performClick();

        assertLoggedIn(login.awaitSuccess(), uid);
        // The chooser logged in with login_type "token" rather than by password.
        assertEquals("token", server.lastRequest("user/login").getJSONObject("data").getString("login_type"));
    }

    @Test
    public void deleteStoredAccountRemovesThatRow() throws Exception {
        // Each save puts the newest entry first, so storage order ends up u1, u2, u3, and u1 is
        // left out of the chooser because it has a password.
        EyuUserManager.getInstance().saveUser("u3", "13800000013", "T3", "", "MOBI");
        EyuUserManager.getInstance().saveUser("u2", "13800000012", "T2", "", "MOBI");
        EyuUserManager.getInstance().saveUser("u1", "player01", "T1", "abc123", "ACPW");
        SeleteLoginFragment f = openAccountChooser();
        f.ivMore.performClick();
        ListView list = (ListView) f.window.getContentView();

        // row 0 of the chooser (accounts without a password) is u2, stored at index 1
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(ResourceUtil.getId(f.getActivity(), "iv_item_clear_account")).performClick();

        JSONArray stored = EyuTool.getUserinfoInSP();
        assertEquals(2, stored.length());
        assertEquals("u1", stored.getJSONObject(0).getString("uid"));
        assertEquals("u3", stored.getJSONObject(1).getString("uid"));
        // Only u3 is left without a password, so the adapter shows one row.
        assertEquals(1, f.accountAdapter.getCount());
    }

    @Test
    public void scrolledDropDownRowDeletesTheAccountItShows() throws Exception {
        // Saving u5 down to u0 leaves u0 first both in storage and in the list.
        for (int i = 5; i >= 0; i--) {
            EyuUserManager.getInstance().saveUser("u" + i, "1380000002" + i, "T" + i, "", "MOBI");
        }
        SeleteLoginFragment f = openAccountChooser();
        f.ivMore.performClick();
        // Lets the popup lay out its rows before they are measured.
        TestSupport.idle();
        ListView list = (ListView) f.window.getContentView();
        View firstRow = list.getChildAt(0);
        // Scrolling two row heights pushes the rows of u0 and u1 off the top, so the list recycles
        // them for later rows.
        list.scrollListBy(firstRow.getHeight() * 2);

        // the list reuses account u0's row for u4
        View row = list.getChildAt(4 - list.getFirstVisiblePosition());
        assertSame(firstRow, row);
        row.findViewById(ResourceUtil.getId(f.getActivity(), "iv_item_clear_account")).performClick();

        JSONArray stored = EyuTool.getUserinfoInSP();
        // Six saved minus one deleted leaves five, and u4 is gone: the recycled row deletes the
        // account it now shows, not the one it first showed.
        assertEquals(5, stored.length());
        assertFalse(stored.toString().contains("\"u4\""));
    }

    // ---- guest ----

    @Test
    public void guestLoginFromScreen() throws Exception {
        TestSupport.openLoginScreen(game, login).llGuest.performClick();

        JSONObject answer = login.awaitSuccess();
        assertLoggedIn(answer, SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        assertEquals("GUEST", answer.getJSONObject("data").getJSONObject("user").getString("lastLoginChannel"));
    }

    @Test
    public void loginWithoutUiIsGuestStraightToCallback() throws Exception {
        // Without screens the login goes straight to a guest login with login_type "guest", and no
        // activity is started.
        SolmeTorApi.login(game, login, false, false);

        JSONObject answer = login.awaitSuccess();
        assertEquals("GUEST", answer.getJSONObject("data").getJSONObject("user").getString("lastLoginChannel"));
        assertEquals("guest", server.lastRequest("user/login").getJSONObject("data").getString("login_type"));
        assertNull(TestSupport.nextStarted());
    }

    // ---- re-login with a stored token ----

    private EyuReLoginActivity openReLogin(String uid) {
        // Stores an ACPW login with account, password and a stale token, then logs in with screens
        // so the re-login screen opens.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, uid);
        SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, "player02");
        SPUtils.getInstance().put(NetWorkConst.kEYU_PASSWORD, "abc123");
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "T-stale");
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, "ACPW");
        SolmeTorApi.login(game, login, true, false);
        return TestSupport.openNext(EyuReLoginActivity.class);
    }

    @Test
    public void reLoginAutoLogsInByStoredType() throws Exception {
        String uid = server.addAccount("player02", null, "abc123");
        EyuReLoginActivity act = openReLogin(uid);
        // The screen shows the uid with its logging-in text at once but sends nothing until the
        // 1.5 s delay passes.
        assertEquals(uid + "正在登陆...", act.eyu_login_accountname_textview.getText().toString());
        assertEquals(0, server.count("account/accPwd/login"));

        TestSupport.afterDelay(1500);

        assertLoggedIn(login.awaitSuccess(), uid);
        // The ACPW re-login used the stored account name and password, not the stale token.
        assertEquals("player02", server.lastRequest("account/accPwd/login").getString("accName"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void reLoginWithBrokenStoredYsdkInfoOpensLoginScreen() {
        // Only a token and the TYQQ type are stored; after the delay the re-login screen gives up,
        // opens the login screen and finishes.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "T-stale");
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, "TYQQ");
        SolmeTorApi.login(game, login, true, false);
        EyuReLoginActivity act = TestSupport.openNext(EyuReLoginActivity.class);
        TestSupport.afterDelay(1500);

        TestSupport.openNext(EyuAccountLoginActivity.class);
        assertTrue(act.isFinishing());
    }

    @Test
    public void reLoginCancelOpensLoginScreen() {
        String uid = server.addAccount("player02", null, "abc123");
        EyuReLoginActivity act = openReLogin(uid);
        // This button cancels the re-login: after the delay the login screen opens, with no
        // request and no callback.
        act.eyu_login_btnLogin.performClick();

        TestSupport.afterDelay(1500);

        TestSupport.openNext(EyuAccountLoginActivity.class);
        assertTrue(act.isFinishing());
        assertEquals(0, server.count("account/accPwd/login"));
        assertFalse(login.done());
    }

    // ---- logout in the demo ----

    @Test
    public void logoutFiresSwitchUserAndDemoLogsInAgain() throws Exception {
        // The demo's message view shows the init result first and later the login callback's JSON.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = main.findViewById(ResourceUtil.getId(main, "tvMessage"));
        TestSupport.await("demo init", () -> message.getText().toString().contains("result"));
        SolmeTorApi.login(main, login, false, false);
        login.awaitSuccess();

        // The switch button logs out; the demo reacts by logging in again, which opens the
        // re-login screen, and that screen logs in after its delay.
        TestSupport.click(main, "SwithButton");
        EyuReLoginActivity reLogin = TestSupport.openNext(EyuReLoginActivity.class);
        TestSupport.afterDelay(1500);

        TestSupport.await("demo login callback", () -> message.getText().toString().contains("loginToken"));
        String token = SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN);
        // The token in the demo's message matches the stored one, so the second callback reached
        // the demo.
        assertEquals(token, new JSONObject(message.getText().toString()).getJSONObject("data").getString("loginToken"));
        assertTrue(reLogin.isFinishing());
    }
}
