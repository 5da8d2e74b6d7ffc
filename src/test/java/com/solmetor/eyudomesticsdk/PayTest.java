/*
 * Drives the SDK's pay flow under Robolectric. Each test starts a fresh server and a bare host
 * activity, and usually logs a guest in and sets a pay model. It then calls SolmeTorApi.Pay and
 * presses the pay dialog's buttons. The assertions check what the server received, which screen or
 * intent opened, and how the shared pay Result ended. Server settings such as init flags and pay
 * channels are applied before loggedIn, and they decide which branch the pay call takes. The
 * polling tests count pay/check requests across delayed steps, and they count purchase reports in
 * the log.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.activity.EyuWebPayActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.dialog.PlayerHelpDialog;
import com.solmetor.eyudomesticsdk.dialog.RealNameDialog;
import com.solmetor.eyudomesticsdk.network.PayOrderHandler;
import com.solmetor.eyudomesticsdk.payment.PayDialog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tsy.sdk.pay.alipay.Alipay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import standin.TestSupport;

/**
 * Pay from SolmeTorApi.Pay with a logged-in guest on the stand-in server, through the
 * pay dialog's own buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Replaced by each test's setUp, so request counts such as count("pay/check") start from zero
     * in every test.
     */
    private StandInServer server;
    /**
     * Plain Activity, built and set up, from which every SDK call in these tests is made.
     */
    private Activity game;
    /**
     * The one callback every Pay call in a test receives; done, awaitSuccess and awaitFail show
     * whether and how the flow ended.
     */
    private final TestSupport.Result pay = new TestSupport.Result();

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Init (with the given indulgeStatus), guest login without UI, the demo's pay model. */
    private void loggedIn(boolean indulgeStatus) throws Exception {
        // Same as the two-argument form with ui false, so login runs without any screen.
        loggedIn(indulgeStatus, false);
    }

    /**
     * With ui, the demo's own login call (direct guest login, privacy already agreed), which also
     * runs the session steps after login.
     */
    private void loggedIn(boolean indulgeStatus, boolean ui) throws Exception {
        // These flags reach the server before initSdk runs; the first argument is ui, the last is
        // indulgeStatus, and the three in between stay false.
        server.setInitFlags(ui, false, false, false, indulgeStatus);
        // Marks the privacy notice as read, so login does not stop to ask for it.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        TestSupport.initSdk(game);
        TestSupport.Result login = new TestSupport.Result();
        SolmeTorApi.login(game, login, ui, false);
        // System.nanoTime keeps the cp order id different on every call; the uid comes from the
        // login answer, so pay/init sees the user who just logged in.
        TestSupport.setPayModel("cp" + System.nanoTime(), "10001", TestSupport.uid(login.awaitSuccess()));
    }

    /**
     * Only usable where the flow reaches the dialog; awaitDialog waits for a PayDialog to appear.
     */
    private PayDialog payDialog() {
        SolmeTorApi.Pay(game, pay);
        return TestSupport.awaitDialog(PayDialog.class);
    }

    /**
     * The button id is looked up by its resource name at run time, then clicked as a user would
     * tap it.
     */
    private void choose(Dialog dialog, String button) {
        dialog.findViewById(ResourceUtil.getId(game, button)).performClick();
    }

    /**
     * Counts GameReportHelper log lines that mention onEventPurchase, e.g. 2 when two pollers each
     * see the paid order.
     */
    private static long purchases() {
        return ShadowLog.getLogsForTag("GameReportHelper").stream().filter(l -> l.msg.contains("onEventPurchase")).count();
    }

    // ---- pay init and the pay check ----

    @Test
    public void payCheckAllowedShowsDialogWithAmount() throws Exception {
        loggedIn(true);
        PayDialog dialog = payDialog();

        // With indulgeStatus true, the pay check runs before the dialog and sends the price as a
        // two-decimal string, the same 6.00 the label shows.
        assertEquals("6.00", server.lastRequest("fcm/check/pay").getJSONObject("data").getString("money"));
        TextView amount = (TextView) dialog.findViewById(ResourceUtil.getId(game, "eyu_pay_amount"));
        assertEquals("支付金额：¥6.00", amount.getText().toString());
        // Showing the dialog does not end the pay call; only a choice in it does.
        assertFalse(pay.done());
    }

    @Test
    public void payCheckNotVerifiedOpensRealNameDialog() throws Exception {
        // The real-name dialog opens on the activity the session steps after login gave the
        // play-time monitor, so this login goes through them.
        loggedIn(true, true);
        // Set after login, so only the pay check sees this state.
        server.setRealNameState(true, true, false);
        SolmeTorApi.Pay(game, pay);

        TestSupport.awaitDialog(RealNameDialog.class);
        // Opening the real-name dialog leaves the pay callback unanswered.
        assertFalse(pay.done());
    }

    @Test
    public void payCheckForbiddenOpensPlayerHelpDialog() throws Exception {
        loggedIn(true);
        // With all three values false, the pay check leads to the help dialog instead of the pay
        // dialog.
        server.setRealNameState(false, false, false);
        SolmeTorApi.Pay(game, pay);

        TestSupport.awaitDialog(PlayerHelpDialog.class);
        assertFalse(pay.done());
    }

    // ---- web pay and order polling ----

    @Test
    public void wechatWebPayPollsUntilPaidThenReportsPurchase() throws Exception {
        loggedIn(false);
        choose(payDialog(), "eyu_pay_wx");
        // With the server's default channels, WeChat goes to the web pay page, and success is
        // reported as soon as that page opens, before anything is paid.
        assertEquals("打开微信内置网页成功", pay.awaitSuccess().getString("msg"));
        String orderId = server.lastOrderId();

        EyuWebPayActivity page = TestSupport.openNext(EyuWebPayActivity.class);
        WebView webView = (WebView) page.findViewById(ResourceUtil.getId(page, "myEyuWebView"));
        // The page's first URL carries the order id the server just created.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains(orderId));
        // Another site opens outside the page and its bridge.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/"));
        assertEquals("https://other.example/", TestSupport.nextStarted().getDataString());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains(orderId));
        // The page's WebView keeps file access off.
        assertFalse(page.webSettings.getAllowFileAccess());

        // The page hands over to the WeChat app, then reports the order back.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=" + orderId);
        // Reporting the order back finishes the page and starts order polling.
        page.handleWebviewCompeletedTask("handleWechatPayResult",
                "{\"orderId\":\"" + orderId + "\",\"order_pstatus\":\"0\"}");
        assertTrue(page.isFinishing());

        // Polling starts at once (1 check); after 4000 ms the order is still unpaid, so a 2nd
        // check follows.
        TestSupport.await("first poll", () -> server.count("pay/check") == 1);
        TestSupport.afterDelay(4000);
        TestSupport.await("unpaid keeps polling", () -> server.count("pay/check") == 2);

        // Once paid, the next check 4000 ms later is the 3rd; it reports the purchase.
        server.markPaid(orderId);
        TestSupport.afterDelay(4000);
        TestSupport.await("purchase reported", () -> TestSupport.logged("GameReportHelper", "onEventPurchase"));
        assertEquals(3, server.count("pay/check"));
        // A further 12000 ms adds no checks, so polling stopped when the order was paid.
        TestSupport.afterDelay(12000);
        assertEquals(3, server.count("pay/check"));
    }

    @Test
    public void secondPollStopsOnlyItsOwnTimer() throws Exception {
        loggedIn(false);
        choose(payDialog(), "eyu_pay_ali");
        // Waiting for success ensures the order exists before its id is read.
        pay.awaitSuccess();
        String orderId = server.lastOrderId();

        // Polls are started by hand here, twice on the same order.
        SolmeTorApi.loopCheck(game, orderId);
        TestSupport.await("first poll", () -> server.count("pay/check") == 1);
        // Polling the same order again replaces SolmeTorApi.timer; once paid, both stop.
        SolmeTorApi.loopCheck(game, orderId);
        TestSupport.await("second poll", () -> server.count("pay/check") == 2);
        server.markPaid(orderId);
        TestSupport.afterDelay(4000);
        // Trace: checks 1 and 2 find the order unpaid; after markPaid and 4000 ms, each poller
        // checks once more (4 in all) and each reports a purchase (2).
        TestSupport.await("both polls see the order paid", () -> purchases() == 2);
        assertEquals(4, server.count("pay/check"));
        TestSupport.afterDelay(12000);
        // No more checks after 12000 ms: the first poller stopped too, not only the one whose
        // timer replaced it.
        assertEquals(4, server.count("pay/check"));
    }

    // ---- H5 pay ----

    @Test
    public void h5PayOpensOrderUrlInBrowser() throws Exception {
        // The H5 channels must be set before login and init, like every other channel change here.
        server.setPayChannels("wx_h5_pay", "al_h5_pay");
        loggedIn(false);
        choose(payDialog(), "eyu_pay_ali");

        assertEquals("打开支付宝浏览器网页成功", pay.awaitSuccess().getString("msg"));
        Intent intent = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The browser intent is ACTION_VIEW with the order id as the order_id query parameter.
        assertTrue(intent.getData().toString().contains("order_id=" + server.lastOrderId()));
    }

    // ---- app pay ----

    @Test
    public void wechatAppPayUnpaidFailsWithCancel() throws Exception {
        // App-pay channels: the WeChat choice goes to the WeChat app, which does not complete a
        // payment here.
        server.setPayChannels("wx_app_pay", "al_app_pay");
        loggedIn(false);
        choose(payDialog(), "eyu_pay_wx");

        // An unfinished WeChat app payment fails with 11042, the same code as the dialog's cancel
        // button.
        assertEquals(11042, pay.awaitFail().getInt("result"));
    }

    @Test
    public void alipayAppPayPaidByTestReportsPurchase() throws Exception {
        server.setPayChannels("wx_app_pay", "al_app_pay");
        loggedIn(false);
        // Static flag set before the click, so the next Alipay app payment completes as paid; the
        // result comes back as the string "1".
        Alipay.payNextForTest = true;
        choose(payDialog(), "eyu_pay_ali");

        assertEquals("1", pay.awaitSuccess().getString("result"));
        assertTrue(TestSupport.logged("GameReportHelper", "onEventPurchase"));
    }

    // ---- error paths ----

    @Test
    public void cancelInDialogFailsWith11042() throws Exception {
        loggedIn(false);
        PayDialog dialog = payDialog();
        choose(dialog, "eyu_pay_cancel");

        // Cancel answers with 11042 and closes the dialog, and no pay/order request is sent, so
        // the order is never created.
        assertEquals(11042, pay.awaitFail().getInt("result"));
        assertFalse(dialog.isShowing());
        assertEquals(0, server.count("pay/order"));
    }

    @Test
    public void noPayChannelFailsWith11041() throws Exception {
        // No arguments: the server offers no pay channel at all.
        server.setPayChannels();
        loggedIn(false);
        SolmeTorApi.Pay(game, pay);

        assertEquals(11041, pay.awaitFail().getInt("result"));
        // The failure comes without the pay dialog ever being shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    @Test
    public void choiceWithoutCodeIsRefusedByServer() throws Exception {
        // Only the WeChat web channel is offered, so choosing Alipay sends an empty pay_code, and
        // the server's refusal message becomes the fail msg.
        server.setPayChannels("wx_wv_pay");
        loggedIn(false);
        choose(payDialog(), "eyu_pay_ali");

        JSONObject error = pay.awaitFail();
        assertEquals("", server.lastRequest("pay/order").getJSONObject("data").getString("pay_code"));
        assertEquals("该支付方式暂未开启", error.getString("msg"));
    }

    @Test
    public void payInitWithNonStringChannelFails() throws Exception {
        // The cast makes Java pass a one-element array holding null, not a null array, so the
        // channel list contains a non-string entry.
        server.setPayChannels((String) null);
        loggedIn(false);
        SolmeTorApi.Pay(game, pay);

        assertEquals(11028, pay.awaitFail().getInt("result"));
    }

    @Test
    public void browserPayAnswerWithoutLocationFails() throws Exception {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The handler is fed directly, with no login: result 1, but data lacks the location the
        // browser would open, so it fails with 11028.
        new PayOrderHandler(pay, game, "al_h5_pay").onSuccess(200, new JSONObject("{\"result\":1,\"data\":{}}"));

        assertEquals(11028, pay.awaitFail().getInt("result"));
    }

    @Test
    public void secondPayWithinTwoSecondsIsIgnored() throws Exception {
        loggedIn(false);
        // The first call shows the dialog; the second comes well within two seconds of it.
        payDialog();
        TestSupport.Result second = new TestSupport.Result();
        SolmeTorApi.Pay(game, second);
        // idle runs the pending main-looper work, so any answer to the second call would have
        // landed before the checks.
        TestSupport.idle();

        assertEquals(1, server.count("pay/init"));
        assertFalse(second.done());
    }
}
