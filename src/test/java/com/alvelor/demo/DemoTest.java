/*
 * Robolectric tests that drive the demo's MainActivity like a player against the local server.
 * Each test presses a demo button, the back key or a lifecycle step, then checks the screen, the
 * server, started activities, dialogs or the log. setUp grants READ_PHONE_STATE, starts the
 * activity and waits for the init answer in tvMessage. loginFromDemo logs in through the SDK's own
 * login screen, and the other helpers look into the main looper queue and the latest dialog.
 */
package com.alvelor.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.EyuWebJumpActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.dialog.ExitDialog;
import com.solmetor.eyudomesticsdk.payment.PayDialog;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.PhoneLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;
import com.solmetor.eyudomesticsdk.session.ExitSuccessTask;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;
import com.solmetor.eyudomesticsdk.session.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import standin.TestSupport;

/**
 * The demo's MainActivity on the stand-in server, each job through its own buttons,
 * back key and lifecycle (the start itself is DemoLauncher; TestTwo and SwithButton are in
 * RegisterTest and LoginTest; CustomLoginButton is loginFromDemo, in the tests that need a login).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    /**
     * The path the SDK posts play time to; the exit and destroy tests wait for one request here.
     */
    private static final String ONLINE = "fcm/collect/onlinetime";

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TextView message;

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        // Granted before the activity starts, so init does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        message = main.findViewById(ResourceUtil.getId(main, "tvMessage"));
        // Waits for the init answer, so every test starts from a finished init.
        TestSupport.await("demo init", () -> message.getText().toString().contains("result"));
    }

    // ---- helpers ----

    /** CustomLoginButton, then guest on the SDK's login screen; returns the data shown on screen. */
    private JSONObject loginFromDemo() throws Exception {
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        TestSupport.click(main, "CustomLoginButton");
        // CustomLoginButton starts EyuAccountLoginActivity; openNext launches it, and
        // shownFragment returns the phone login page whose guest entry is pressed.
        PhoneLoginFragment page = TestSupport.shownFragment(TestSupport.openNext(EyuAccountLoginActivity.class));
        page.llGuest.performClick();
        // Done once the demo writes the login answer, which carries loginToken; its data object is
        // returned.
        TestSupport.await("login answer on screen", () -> message.getText().toString().contains("loginToken"));
        return new JSONObject(message.getText().toString()).getJSONObject("data");
    }

    /** The demo's exit callback the SDK has queued on the main looper, if any. */
    private static ExitSuccessTask queuedExit() {
        // Walks the main looper's private message list by reflection, following next links, to
        // find a queued ExitSuccessTask without running it.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof ExitSuccessTask) {
                return (ExitSuccessTask) m.getCallback();
            }
        }
        return null;
    }

    private ExitDialog back() {
        // The demo's back handling must open the SDK's ExitDialog; otherwise the assertion fails.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        return (ExitDialog) ShadowDialog.getLatestDialog();
    }

    // ---- buttons ----

    @Test
    public void initButtonShowsInitAnswer() throws Exception {
        // Cleared first, so the wait below sees only the new answer.
        message.setText("");
        TestSupport.click(main, "Initbutton");
        TestSupport.await("init answer", () -> message.getText().length() > 0);
        assertEquals(1, new JSONObject(message.getText().toString()).getInt("result"));
    }

    @Test
    public void payButtonFailsBeforeLoginThenOpensPayDialog() throws Exception {
        // No player yet: the server refuses pay init and the SDK's fail answer shows.
        TestSupport.click(main, "InpurchesButton");
        // Before login the server refuses pay init with 用户不存在, and no order is created.
        TestSupport.await("refusal on screen", () -> message.getText().toString().contains("用户不存在"));
        assertNull(server.lastOrderId());

        loginFromDemo();
        // firstClickTime was set by the first press and is reset before pressing again.
        SolmeTorApi.firstClickTime = 0;
        TestSupport.click(main, "InpurchesButton");
        TestSupport.awaitDialog(PayDialog.class);
        // The demo buys item 10001, and the pay dialog opens only after a logged-in pay init.
        assertEquals("10001", server.lastRequest("pay/init").getJSONObject("data").getString("item_id"));
    }

    @Test
    public void reportButtonSendsCreateRole() throws Exception {
        TestSupport.click(main, "ReportEventButton");
        // One press posts exactly one log request, with event role_create and a JSON content
        // string.
        TestSupport.await("report", () -> server.count("log") == 1);
        JSONObject data = server.lastRequest("log").getJSONObject("data");
        assertEquals("role_create", data.getString("event"));
        assertEquals("test2", new JSONObject(data.getString("content")).getString("test2"));
    }

    @Test
    public void faqButtonOpensCustomThenFaqPageInTheLoginScreenOrientation() throws Exception {
        loginFromDemo();
        // Drains the queue of started activities, so the FAQ checks see only what the button
        // starts.
        while (TestSupport.nextStarted() != null) {
            // drop what the login started
        }
        // One press starts two pages, custom and then faq, which are read here newest first.
        TestSupport.click(main, "FAQButton");
        // the most recent start comes first
        assertTrue(TestSupport.nextStarted(EyuFaqActivity.class).getStringExtra("url").contains("action=faq&"));
        assertTrue(TestSupport.nextStarted(EyuFaqActivity.class).getStringExtra("url").contains("action=custom&"));
        // the demo logs in with a portrait login screen, and the help page follows it
        TestSupport.click(main, "FAQButton");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                TestSupport.openNext(EyuFaqActivity.class).getRequestedOrientation());
    }

    @Test
    public void test3OpensAccountPageOnlyAfterLogin() throws Exception {
        // Before login, Test3 starts nothing.
        TestSupport.click(main, "Test3");
        assertNull(TestSupport.nextStarted());

        JSONObject data = loginFromDemo();
        // Installs a browser so the account page can open outside the app and its URL can be read
        // back.
        TestSupport.installBrowser();
        while (TestSupport.nextStarted() != null) {
            // drop what the login started
        }
        TestSupport.click(main, "Test3");
        // The URL carries the logged-in uid and loginToken as query parameters for
        // /h5/up_account.php.
        Uri page = Uri.parse(TestSupport.chosenBrowserUrl());
        assertEquals("/h5/up_account.php", page.getPath());
        assertEquals(data.getJSONObject("user").getString("uid"), page.getQueryParameter("uid"));
        assertEquals(data.getString("loginToken"), page.getQueryParameter("token"));
    }

    @Test
    public void jumpConfigRequestsConfigAndOpensCommunityPage() throws Exception {
        TestSupport.click(main, "jumpConfig");
        // The community page opens with a fixed URL during the click, before the config request
        // answers.
        assertEquals("https://community.example/#/community?game_id=4&pid=999",
                TestSupport.nextStarted(EyuWebJumpActivity.class).getStringExtra("url"));
        TestSupport.await("config answer", () -> message.getText().toString().contains("url"));
        // The request's config_params carries role id 3 and the configured HD host.
        JSONObject sent = server.lastRequest("api/sdk/activity/config").getJSONObject("config_params");
        assertEquals("3", sent.getString("role_id"));
        assertEquals(NetHostConst.HD_URL, sent.getString("host"));
    }

    @Test
    public void jumpUrlOpensTheReturnedPage() throws Exception {
        TestSupport.click(main, "jumpUrl");
        TestSupport.await("url answer", () -> message.getText().toString().contains("url"));
        String url = new JSONObject(message.getText().toString()).getJSONObject("data").getString("url");
        // The returned URL points at the local server with position=CHAT, and the same URL opens
        // in EyuWebJumpActivity.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("position=CHAT"));
        assertEquals(url, TestSupport.nextStarted(EyuWebJumpActivity.class).getStringExtra("url"));
    }

    @Test
    public void jumpAdOpensAdScreen() {
        TestSupport.click(main, "jumpAd");
        // jumpAd opens the demo's ADActivity, recognised by its register button.
        Activity ad = TestSupport.openNext(ADActivity.class);
        assertNotNull(ad.findViewById(ResourceUtil.getId(ad, "btnReg")));
    }

    // ---- back key: exit dialog ----

    @Test
    public void backThenCancelStays() {
        ExitDialog dialog = back();
        // Cancel closes the dialog, queues nothing and leaves the activity running.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertNull(queuedExit());
        assertFalse(main.isFinishing());
    }

    /** Stops before the queued callback: the demo's success callback calls System.exit(0). */
    @Test
    public void backThenExitEndsSdkWorkAndQueuesDemoCallback() {
        // Starts the float ball and the play-time monitor, so exit can be seen ending both.
        FloatManager.getInstance().show(main);
        PlayTimeMonitor.getInstance().playGameMonitor(main);
        back().exitButton.performClick();

        // Exit detaches the ball, stops the monitor and sends one online-time report.
        assertNull(FloatManager.getInstance().floatView);
        assertFalse(PlayTimeMonitor.getInstance().monitoring);
        TestSupport.await("play time flushed", () -> server.count(ONLINE) == 1);
        // The demo's exit callback is queued, not run, and its class is nested in MainActivity.
        ExitSuccessTask task = queuedExit();
        assertNotNull(task);
        assertEquals(MainActivity.class, task.exitDialogCallback.boolCallback.getClass().getEnclosingClass());
        // Removed from the session handler so the demo callback's System.exit never runs in the
        // test JVM.
        SessionManager.getInstance().handler.removeCallbacks(task);
    }

    // ---- lifecycle and welcome ----

    @Test
    public void lifecycleCallsReachSdk() {
        ShadowLog.clear();
        // Drives each lifecycle step; the SDK logs one line per call under its tag.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        Intent pick = new Intent(Intent.ACTION_PICK);
        main.startActivityForResult(pick, 7);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Request code 7 is not one the SDK knows, so it logs 权限code未定义.
        main.onRequestPermissionsResult(7, new String[0], new int[0]);

        for (String call : new String[]{"eyuonPause", "eyuOnStop", "eyuOnRestart", "eyuOnResume", "eyuOnIntent",
                "eyuOnActivityResult", "权限code未定义"}) {
            assertTrue(call, TestSupport.logged(NetWorkConst.EYUTAG, call));
        }
    }

    @Test
    public void destroyRemovesFloatAndStopsPlayTimeMonitor() {
        // Paused and stopped first, so destroy follows the normal lifecycle order.
        controller.pause().stop();
        FloatManager.getInstance().show(main);
        PlayTimeMonitor.getInstance().playGameMonitor(main);
        // Destroy alone must remove the ball and flush play time, just as exit does.
        controller.destroy();
        assertNull(FloatManager.getInstance().floatView);
        assertFalse(PlayTimeMonitor.getInstance().monitoring);
        TestSupport.await("play time flushed", () -> server.count(ONLINE) == 1);
    }

    /** Robolectric runs the overlay's animation frames on the first visible idle, moving the clock on. */
    @Test
    public void welcomeOverlayShowsForThreeSecondsThenGoes() {
        // This second MainActivity is only created, so the welcome ImageView is still the decor
        // view's last child.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        ViewGroup decor = (ViewGroup) second.get().getWindow().getDecorView();
        View welcome = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(welcome instanceof ImageView);
        long shown = SystemClock.uptimeMillis();
        // Making the activity visible runs the overlay's frames; afterwards the overlay is
        // detached, no longer animating, and at least 3000 ms of clock have passed.
        second.start().resume().visible();
        assertNull(welcome.getParent());
        assertNull("still drawn as a disappearing child", welcome.getAnimation());
        assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
        // Looking up the id with main gives the same id, since both activities share the app's
        // resources; init still answers on the second activity.
        TextView secondMessage = second.get().findViewById(ResourceUtil.getId(main, "tvMessage"));
        TestSupport.await("init answer", () -> secondMessage.getText().length() > 0);
    }
}
