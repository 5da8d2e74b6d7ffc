package com.solmetor.eyudomesticsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.eFlag;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import standin.StandInServer;
import standin.TestSupport;

/** Register by phone and by account, password reset, the YSDK chooser and its sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Mobile number used for registering, for password reset and as the account extra expected on
     * the login screen.
     */
    private static final String PHONE = "13800138000";
    private StandInServer server;
    /**
     * Bare host activity standing in for the game; init and SolmeTorApi.login run against it.
     */
    private Activity game;
    /**
     * Records the answer of whichever login flow a test drives; JUnit builds a new test instance
     * per test, so each test gets an empty recorder.
     */
    private final TestSupport.Result login = new TestSupport.Result();

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.initSdk(game);
    }

    /**
     * Goes from the phone page to the account page, then takes the register link; the login screen
     * must finish, and the register screen is built from the intent it started.
     */
    private EyuRegisterActivity openRegister() {
        AccountLoginFragment page = TestSupport.openAccountLogin(game, login);
        page.eyu_register_text.performClick();
        assertTrue(page.getActivity().isFinishing());
        return TestSupport.openNext(EyuRegisterActivity.class);
    }

    /**
     * Asks the server for a code and waits for the "发送成功" toast, since the server holds a code for
     * PHONE only after that request is answered.
     */
    private String sendCode(EyuRegisterActivity reg) {
        reg.phoneEdit.setText(PHONE);
        reg.eyu_getsms_code.performClick();
        TestSupport.awaitToast("发送成功");
        return server.smsCode(PHONE);
    }

    /** Waits for the alert, checks its text and presses its OK button. */
    private void confirmDialog(String message) {
        // The dialog follows an asynchronous server answer, so it has to be waited for rather than
        // read at once.
        TestSupport.await("对话框", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK button's effects, such as starting the login screen and finishing,
        // run before the caller asserts on them.
        TestSupport.idle();
    }

    @Test
    public void phoneRegisterLogsIn() throws Exception {
        EyuRegisterActivity reg = openRegister();
        reg.smsCodeEdit.setText(sendCode(reg));
        reg.passwordEdit.setText("abc12345");
        reg.eyu_login_btnLogin.performClick();

        JSONObject answer = login.awaitSuccess();
        // The uid in the answer must also be stored as the current user id.
        assertEquals(TestSupport.uid(answer), SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        assertEquals(PHONE, server.lastRequest("account/mobile/register").getString("mobile"));
        assertTrue(reg.isFinishing());
    }

    /** No preference holds the password: neither kEYU_PASSWORD nor the stored accounts. */
    @Test
    public void phoneAndAccountRegistrationsKeepNoPassword() {
        EyuRegisterActivity reg = openRegister();
        reg.smsCodeEdit.setText(sendCode(reg));
        reg.passwordEdit.setText("abc12345");
        reg.eyu_login_btnLogin.performClick();
        login.awaitSuccess();
        TestSupport.assertNoPasswordKept("abc12345");

        // Built directly rather than through openNext. It fills in its account and password
        // asynchronously, so the test waits until a password is present before clicking.
        EyuCustomerActivity customer = Robolectric.buildActivity(EyuCustomerActivity.class).setup().get();
        TestSupport.await("账号密码", () -> customer.password != null);
        customer.eyu_login_btnLogin.performClick();
        // The recorder still holds the phone registration's answer and would return at once, so
        // finishing is the signal that this second registration is done.
        TestSupport.await("注册", customer::isFinishing);
        TestSupport.assertNoPasswordKept(customer.password);
    }

    @Test
    public void phoneAlreadyRegisteredLeadsToLogin() {
        // Seeds the server with an existing account on PHONE, so registration is answered with the
        // already-registered dialog.
        server.addAccount(null, PHONE, "abc12345");
        EyuRegisterActivity reg = openRegister();
        reg.smsCodeEdit.setText(sendCode(reg));
        reg.passwordEdit.setText("abc12345");
        reg.eyu_login_btnLogin.performClick();

        confirmDialog("该手机号已注册账号,请直接登录");
        // The login screen opens with the phone number prefilled as its "account" extra.
        assertEquals(PHONE, TestSupport.openNext(EyuAccountLoginActivity.class).getIntent().getStringExtra("account"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void phoneRegisterRefusesBadPassword() {
        EyuRegisterActivity reg = openRegister();
        reg.phoneEdit.setText(PHONE);
        // No code was requested, and none is needed: the three-letter password fails the 6–20
        // length check before any request, so the register endpoint is never called.
        reg.smsCodeEdit.setText("123456");
        reg.passwordEdit.setText("abc");
        reg.eyu_login_btnLogin.performClick();

        assertEquals("密码需要6-20位数字和字母", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("account/mobile/register"));
    }

    @Test
    public void accountRegisterShowsServerAccountAndLogsIn() throws Exception {
        EyuRegisterActivity reg = openRegister();
        // The account tab opens EyuCustomerActivity, whose fields must show the account and
        // password the server issued.
        reg.accountRegisterTab.performClick();
        EyuCustomerActivity customer = TestSupport.openNext(EyuCustomerActivity.class);
        TestSupport.await("账号密码", () -> customer.password != null);
        assertEquals(customer.account, customer.usernameField.getText().toString());
        assertEquals(customer.password, customer.passwordField.getText().toString());
        customer.eyu_login_btnLogin.performClick();

        JSONObject answer = login.awaitSuccess();
        assertEquals(customer.account, server.lastRequest("account/accPwd/register").getString("accName"));
        assertEquals(TestSupport.uid(answer), SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        assertTrue(customer.isFinishing());
    }

    @Test
    public void accountAlreadyRegisteredOnDeviceOffersLogin() {
        EyuRegisterActivity reg = openRegister();
        // A separate recorder registers "player01" straight through NetworkApi, leaving the login
        // recorder empty, so the tab later finds an account registration already made on this
        // device.
        TestSupport.Result registered = new TestSupport.Result();
        NetworkApi.networkWithAccountRegister(reg, "player01", "abc12345", registered);
        registered.awaitSuccess();
        reg.accountRegisterTab.performClick();
        EyuCustomerActivity customer = TestSupport.openNext(EyuCustomerActivity.class);

        confirmDialog("您已注册过该类型账号,请直接登录");
        assertEquals("player01", TestSupport.openNext(EyuAccountLoginActivity.class).getIntent().getStringExtra("account"));
        assertTrue(customer.isFinishing());
    }

    @Test
    public void passwordResetChangesTheLoginPassword() throws Exception {
        // The returned uid is compared with the uid of the final login, after the reset.
        String uid = server.addAccount(null, PHONE, "old12345");
        AccountLoginFragment page = TestSupport.openAccountLogin(game, login);
        page.eyu_forgot_password_text.performClick();
        EyuRefoundPasswordActivity reset = TestSupport.openNext(EyuRefoundPasswordActivity.class);
        reset.phoneField.setText(PHONE);
        reset.eyu_getsms_code.performClick();
        TestSupport.awaitToast("发送成功");
        reset.smsCodeField.setText(server.smsCode(PHONE));
        reset.passwordField.setText("new12345");
        reset.eyu_login_btnLogin.performClick();
        TestSupport.await("重置", reset::isFinishing);
        assertEquals("修改成功,请用新的密码登录", ShadowToast.getTextOfLatestToast());

        // The account page stays usable after the reset screen finishes. The old password must now
        // be refused before the new one logs in.
        page.etUsername.setText(PHONE);
        page.etPassword.setText("old12345");
        page.btnLogin.performClick();
        TestSupport.awaitToast("密码错误");
        page.etPassword.setText("new12345");
        page.btnLogin.performClick();
        assertEquals(uid, TestSupport.uid(login.awaitSuccess()));
    }

    @Test
    public void passwordResetWithWrongCodeStays() {
        server.addAccount(null, PHONE, "old12345");
        TestSupport.openAccountLogin(game, login).eyu_forgot_password_text.performClick();
        EyuRefoundPasswordActivity reset = TestSupport.openNext(EyuRefoundPasswordActivity.class);
        reset.phoneField.setText(PHONE);
        // No code was requested, so "000000" cannot match and the reset screen stays open with an
        // error toast.
        reset.smsCodeField.setText("000000");
        reset.passwordField.setText("new12345");
        reset.eyu_login_btnLogin.performClick();

        TestSupport.awaitToast("验证码错误");
        assertFalse(reset.isFinishing());
    }

    /** Init answers isYsdk, then SolmeTorApi.login opens the YSDK chooser. */
    private EyuYSDKActivity openYsdkChooser() {
        // setUp already ran init with the default switches, so init is run again after the flags
        // change so that it answers isYsdk.
        server.setInitFlags(false, true, false, false, false);
        TestSupport.initSdk(game);
        // Marks the privacy terms as read before login, as the other login helpers do.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        SolmeTorApi.login(game, login, true, false);
        return TestSupport.openNext(EyuYSDKActivity.class);
    }

    @Test
    public void ysdkChooserLogsInFromTheDemo() throws Exception {
        server.setInitFlags(false, true, false, false, false);
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        // The demo runs its own init and shows the answer in tvMessage; the test waits there for
        // isYsdk to be true.
        Activity main = Robolectric.buildActivity(com.alvelor.demo.MainActivity.class).setup().get();
        TextView message = main.findViewById(ResourceUtil.getId(main, "tvMessage"));
        TestSupport.await("init answer", () -> message.getText().toString().contains("\"isYsdk\":true"));
        TestSupport.click(main, "CustomLoginButton");
        EyuYSDKActivity qq = TestSupport.openNext(EyuYSDKActivity.class);
        qq.eyulogin_qq.performClick();
        assertTrue(qq.isFinishing());
        TestSupport.await("QQ login answer", () -> message.getText().toString().contains("loginToken"));
        String qqUid = TestSupport.uid(new JSONObject(message.getText().toString()));
        assertEquals(qqUid, SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        // A QQ sign-in records "TYQQ" as the last login type.
        assertEquals("TYQQ", SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE));

        // A second chooser is built directly. A WeChat sign-in must yield a different uid, and the
        // log shows QQ first and then WX.
        Robolectric.buildActivity(EyuYSDKActivity.class).setup().get().eyulogin_wechat.performClick();
        TestSupport.await("WX login answer", () -> message.getText().toString().contains("TYWX"));
        assertNotEquals(qqUid, TestSupport.uid(new JSONObject(message.getText().toString())));
        assertEquals("[login QQ, login WX]", ysdkLogins());
    }

    @Test
    public void storedYsdkUserReLogsInWithoutChooser() throws Exception {
        openYsdkChooser().eyulogin_wechat.performClick();
        String uid = TestSupport.uid(login.awaitSuccess());
        String openId = server.lastRequest("account/ysdkCtr/regAndLogin").getString("openId");

        TestSupport.Result again = new TestSupport.Result();
        // With a YSDK user stored, login opens EyuReLoginActivity instead of the chooser. The 1500
        // ms step moves the looper clock so delayed work falls due. The same openId is sent again,
        // and the single logged "login WX" shows YSDK was not asked to sign in a second time.
        SolmeTorApi.login(game, again, true, false);
        TestSupport.openNext(EyuReLoginActivity.class);
        TestSupport.afterDelay(1500);
        assertEquals(uid, TestSupport.uid(again.awaitSuccess()));
        assertEquals(openId, server.lastRequest("account/ysdkCtr/regAndLogin").getString("openId"));
        assertEquals("[login WX]", ysdkLogins());
    }

    @Test
    public void refusedYsdkSignInAnswersLoginFail() {
        // Makes the next YSDK sign-in refuse; freshStart clears this flag for later tests.
        YSDKApi.refuseNextForTest = true;
        openYsdkChooser().eyulogin_qq.performClick();
        // The fail answer carries the QQ cancel flag as its result, and the server never sees a
        // register-and-login request.
        assertEquals(eFlag.QQ_UserCancel, login.awaitFail().optInt("result"));
        assertEquals(0, server.count("account/ysdkCtr/regAndLogin"));
    }

    @Test
    public void demoTestTwoReachesYsdkByReflection() {
        Activity main = Robolectric.buildActivity(com.alvelor.demo.MainActivity.class).setup().get();
        // The demo's TestTwo button must end in exactly one QQ sign-in logged by YSDKApi.
        TestSupport.click(main, "TestTwo");
        assertEquals("[login QQ]", ysdkLogins());
    }

    /**
     * Joins the messages logged under the YSDKApi tag in order, giving a string such as "[login
     * QQ, login WX]".
     */
    private static String ysdkLogins() {
        return ShadowLog.getLogsForTag("YSDKApi").stream().map(item -> item.msg).collect(Collectors.toList()).toString();
    }
}
