/*
 * Drives the SDK through a guest login from its login screen under Robolectric and checks what
 * follows it: the real-name dialog and its input checks, the online-time reports sent while the
 * game activity is resumed or paused, the play-limit help dialog, the bind-phone prompt, the gift
 * and message counts, and the floating ball. Each test gets a new StandInServer from
 * TestSupport.freshStart(), sets its flags before logging in, and afterwards reads the requests it
 * recorded. A bare Activity plays the game. Its controller is kept so tests can pause and resume
 * it, and the shared login Result receives the game's login callback.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuFloatNew;
import com.solmetor.eyudomesticsdk.dialog.BindChoiceDialog;
import com.solmetor.eyudomesticsdk.dialog.BindPhoneDialog;
import com.solmetor.eyudomesticsdk.dialog.PlayerHelpDialog;
import com.solmetor.eyudomesticsdk.dialog.RealNameDialog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.TestSupport;

/**
 * What runs after a login on the stand-in server (guest login from the SDK's login
 * screen, which goes through SessionManager): real name, play time, bind phone, gift and message
 * counts (shown as badges: WebPagesTest), floating window (gone on exit: DemoTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {
    /**
     * ID number that RealNameDialog accepts in these tests; realNameRefusesEmptyNameAndShortId
     * shows that its first 14 characters alone are refused.
     */
    private static final String ID_CARD = "110105199003071234";
    /**
     * Path of the online-time report, used as the key for server.count and server.lastRequest.
     */
    private static final String ONLINE = "fcm/collect/onlinetime";

    private StandInServer server;
    /**
     * The controller is kept, not just the activity, so the play-time tests can pause and resume
     * the game and fire the lifecycle calls the monitor reacts to.
     */
    private ActivityController<Activity> gameController;
    private Activity game;
    /**
     * success stays null until the whole login chain ends, which lets the real-name tests prove
     * that a dialog is holding the callback back.
     */
    private final TestSupport.Result login = new TestSupport.Result();

    @Before
    public void setUp() {
        // A new server per test, so request counts and lastRequest only see this test's traffic.
        server = TestSupport.freshStart();
        gameController = Robolectric.buildActivity(Activity.class).setup();
        game = gameController.get();
    }

    /** Init with the given server flags, then a guest login from the SDK's login screen. */
    private void loginAsGuest(boolean bindStatus, boolean indulge) {
        // Only the third and fifth flags vary here: tests that expect the bind-phone prompt pass
        // bindStatus true, and the real-name and play-time tests pass indulge true.
        server.setInitFlags(false, false, bindStatus, false, indulge);
        TestSupport.initSdk(game);
        // The login result arrives asynchronously in login, so callers wait with awaitSuccess or
        // awaitDialog.
        TestSupport.openLoginScreen(game, login).llGuest.performClick();
    }

    // ---- real name ----

    @Test
    public void unverifiedLoginOpensRealNameAndValidIdCompletesLogin() throws Exception {
        // Of the three flags, the second is the one realNameWhilePlayNotAllowedShowsPlayerHelp
        // sets false to get the play-limit dialog instead of a finished login.
        server.setRealNameState(true, true, false);
        loginAsGuest(false, true);
        RealNameDialog dialog = TestSupport.awaitDialog(RealNameDialog.class);
        // The dialog is up but the callback has not fired: login waits until an ID is accepted.
        assertNull(login.success);

        dialog.etName.setText("张三");
        dialog.etNum.setText(ID_CARD);
        dialog.btnOk.performClick();

        JSONObject answer = login.awaitSuccess();
        // The uid in the callback equals the id saved in preferences, so the login stored its user
        // before reporting.
        assertEquals(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID), TestSupport.uid(answer));
        assertFalse(dialog.isShowing());
        // The name and number typed into the dialog are sent in the data object of the
        // fcm/idcard/add request.
        JSONObject sent = server.lastRequest("fcm/idcard/add").getJSONObject("data");
        assertEquals(ID_CARD, sent.getString("idcard"));
        assertEquals("张三", sent.getString("name"));
    }

    @Test
    public void realNameRefusesEmptyNameAndShortId() {
        server.setRealNameState(true, true, false);
        loginAsGuest(false, true);
        RealNameDialog dialog = TestSupport.awaitDialog(RealNameDialog.class);

        dialog.etNum.setText(ID_CARD);
        dialog.btnOk.performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        dialog.etName.setText("张三");
        dialog.etNum.setText("11010519900307");
        // The dialog ignores a second click within 2 s of firstClickTime; moving that time back
        // 2000 ms lets this click through without waiting.
        dialog.firstClickTime -= 2000; // the 2 s click guard has passed
        dialog.btnOk.performClick();
        assertEquals("请输入正确的身份证", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt reached the server, and the dialog stays open for another try.
        assertEquals(0, server.count("fcm/idcard/add"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void realNameWhilePlayNotAllowedShowsPlayerHelp() {
        server.setRealNameState(true, false, false);
        loginAsGuest(false, true);
        RealNameDialog dialog = TestSupport.awaitDialog(RealNameDialog.class);
        dialog.etName.setText("张三");
        dialog.etNum.setText(ID_CARD);
        dialog.btnOk.performClick();

        PlayerHelpDialog help = TestSupport.awaitDialog(PlayerHelpDialog.class);
        assertEquals("根据防沉迷规定，当前时段无法进行游戏", help.tvLimitTips.getText().toString());
        assertEquals("退出登录", help.btnLogout.getText().toString());
        // Even with the ID accepted, the callback is withheld while play is not allowed.
        assertNull(login.success);
    }

    // ---- play time ----

    @Test
    public void onlineTimeIsReportedWhilePlayingAndStopsInBackground() throws Exception {
        loginAsGuest(false, true);
        login.awaitSuccess();
        // Monitoring starts asynchronously after login, so reports are only checked once the flag
        // is set.
        TestSupport.await("monitor started", () -> PlayTimeMonitor.getInstance().monitoring);
        // The report sent when monitoring starts carries bt 1.
        assertEquals(1, server.lastRequest(ONLINE).getJSONObject("data").getInt("bt"));

        // Three minutes of simulated time produce one tick report, with bt 2 and a play_time
        // field.
        TestSupport.afterDelay(3 * 60_000);
        TestSupport.await("tick report", () -> server.count(ONLINE) == 2);
        JSONObject tick = server.lastRequest(ONLINE).getJSONObject("data");
        assertEquals(2, tick.getInt("bt"));
        assertTrue(tick.has("play_time"));

        // Pausing sends a bt 0 report; the six minutes after it bring no further report, so the
        // count stays at 3.
        gameController.pause();
        TestSupport.await("pause report", () -> server.count(ONLINE) == 3);
        assertEquals(0, server.lastRequest(ONLINE).getJSONObject("data").getInt("bt"));
        TestSupport.afterDelay(6 * 60_000);
        assertEquals(3, server.count(ONLINE));
    }

    @Test
    public void failedPauseReportKeepsItsTimeForTheNextReport() throws Exception {
        loginAsGuest(false, true);
        login.awaitSuccess();
        TestSupport.await("monitor started", () -> PlayTimeMonitor.getInstance().monitoring);

        // Waits for the post-login gift and message queries so that failNext(1) below fails the
        // pause report and not one of them.
        TestSupport.await("counts asked", () -> server.count("gift/checkUnusedGift") == 1
                && server.count("inbox/checkUnreadMessages") == 1);
        // Moving the last tick back 60,000 ms makes the pause report carry one minute of play.
        PlayTimeMonitor.getInstance().lastTickTime -= 60_000; // a minute played
        server.failNext(1);
        gameController.pause();
        // When that report fails, the monitor keeps the minute in playDuration (at least 60,000
        // ms) instead of dropping it.
        TestSupport.await("pause report failed", () -> PlayTimeMonitor.getInstance().playDuration >= 60_000);
        gameController.resume();
        TestSupport.await("resume report", () -> server.count(ONLINE) == 3);
        // The resume report carries the kept time: 60,000 ms arrives as play_time 60, so it is
        // sent in seconds.
        assertEquals(60, server.lastRequest(ONLINE).getJSONObject("data").getInt("play_time"));
    }

    @Test
    public void timeUpShowsPlayerHelp() throws Exception {
        loginAsGuest(false, true);
        login.awaitSuccess();
        TestSupport.await("monitor started", () -> PlayTimeMonitor.getInstance().monitoring);

        // The server's next answer says time is up; the tick after three minutes then opens a help
        // dialog naming the 1.5-hour limit, with its close button hidden.
        server.setRealNameState(false, true, true);
        TestSupport.afterDelay(3 * 60_000);
        PlayerHelpDialog help = TestSupport.awaitDialog(PlayerHelpDialog.class);
        assertTrue(help.tvLimitTips.getText().toString().contains("1.5小时"));
        assertEquals(View.GONE, help.ivClose.getVisibility());
    }

    @Test
    public void failedLoginReportShowsTimeOfDayLimit() {
        // Called directly with no login: code 1 gives the time-of-day limit text and a logout
        // button.
        PlayTimeMonitor.getInstance().show(game, 1);
        PlayerHelpDialog help = TestSupport.awaitDialog(PlayerHelpDialog.class);
        assertTrue(help.tvLimitTips.getText().toString().contains("当天22:00至次日8:00"));
        assertEquals("退出登录", help.btnLogout.getText().toString());
    }

    // ---- bind phone ----

    @Test
    public void accountWithoutPhoneIsPromptedAndBindsByCode() throws Exception {
        // With bindStatus true the account has no phone, so the bind choice appears after login
        // succeeds.
        loginAsGuest(true, false);
        login.awaitSuccess();
        BindChoiceDialog choice = TestSupport.awaitDialog(BindChoiceDialog.class);
        choice.bindButton.performClick();
        BindPhoneDialog bind = TestSupport.awaitDialog(BindPhoneDialog.class);
        // Choosing to bind closes the choice dialog as the bind dialog opens.
        assertFalse(choice.isShowing());

        bind.phoneEditText.setText("13800000009");
        bind.phoneEditText.requestFocus();
        bind.eyu_getsms_code.performClick();
        TestSupport.awaitToast("发送成功");
        // After a successful send the get-code button is no longer clickable.
        assertFalse(bind.eyu_getsms_code.isClickable());

        // smsCode returns the code the server issued for this number.
        bind.smsCodeEditText.setText(server.smsCode("13800000009"));
        bind.smsCodeEditText.requestFocus();
        // The OK button has no field of its own, so it is looked up by resource name through
        // ResourceUtil.
        bind.view.findViewById(ResourceUtil.getId(game, "btnOk")).performClick();
        TestSupport.awaitToast("绑定成功");
        assertFalse(bind.isShowing());
        // Binding also rewrites the stored user data JSON with the new mobile number.
        JSONObject stored = new JSONObject(SPUtils.getInstance().getString(NetWorkConst.EYU_USER_DATA));
        assertEquals("13800000009", stored.getString("mobile"));
    }

    @Test
    public void wrongBindCodeKeepsDialogOpen() {
        loginAsGuest(true, false);
        TestSupport.awaitDialog(BindChoiceDialog.class).bindButton.performClick();
        BindPhoneDialog bind = TestSupport.awaitDialog(BindPhoneDialog.class);
        bind.phoneEditText.setText("13800000009");
        // No code was requested for this number, so this code is refused.
        bind.smsCodeEditText.setText("000000");
        bind.smsCodeEditText.requestFocus();
        bind.view.findViewById(ResourceUtil.getId(game, "btnOk")).performClick();

        TestSupport.awaitToast("验证码错误");
        assertTrue(bind.isShowing());
    }

    // ---- gift and message counts, floating window ----

    @Test
    public void giftAndMessageCountsAreFetchedAfterLogin() {
        // The counts asked for after login land in EyuFloatNew's static giftNum and msgNum.
        server.setGiftAndMessageCounts(2, 5);
        loginAsGuest(false, false);
        TestSupport.await("counts", () -> EyuFloatNew.giftNum == 2 && EyuFloatNew.msgNum == 5);
    }

    @Test
    public void floatingWindowShownAfterLoginHiddenOnRequestAndOpensUserCentre() throws Exception {
        loginAsGuest(false, false);
        login.awaitSuccess();
        // After login the ball is attached to the game window's decor view and visible.
        View ball = FloatManager.getInstance().floatView;
        assertEquals(game.getWindow().getDecorView(), ball.getParent());
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Hiding and showing only toggle visibility; the same view stays attached.
        SolmeTorApi.hideFloatingWindow();
        assertEquals(View.GONE, ball.getVisibility());
        SolmeTorApi.showFloatingWindow(game);
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Tapping the ball opens EyuFaqActivity with actionName "account".
        ball.performClick();
        assertEquals("account", TestSupport.nextStarted(EyuFaqActivity.class).getStringExtra("actionName"));
    }
}
