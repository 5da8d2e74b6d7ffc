/*
 * Tests the SDK's web screens. A page is opened through SolmeTorApi, FaqLauncher or the login
 * screen, the started activity is taken from TestSupport, and the test inspects what its WebView
 * loaded. Bridges are fetched from the WebView by the names they were registered under, such as
 * custom, custom1, custom3 and kf_center, and their methods are called directly. Outside sites, QQ
 * and browsers are checked through the intents they start. Login state is written straight into
 * SPUtils by loggedIn, with no server login. Signed URLs carry a Base64 datas parameter, which
 * datasOf decodes so its key=value parts can be checked. Repeat opens reset firstClickTime first,
 * because a second open within two seconds is ignored.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;
import com.solmetor.eyudomesticsdk.activity.EyuWebJumpActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuFloatNew;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.core.base.bean.UserLocal;
import com.solmetor.eyudomesticsdk.faqbridge.AuthPermissionBridge;
import com.solmetor.eyudomesticsdk.faqbridge.ClosePageBridge;
import com.solmetor.eyudomesticsdk.faqbridge.CloseWebviewBridge;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.faqbridge.QqBridge;
import com.solmetor.eyudomesticsdk.listeners.QqJsInterface;
import com.solmetor.eyudomesticsdk.listeners.WebJumpJsInterface;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.PhoneLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import standin.StandInServer;
import standin.TestSupport;

/**
 * The help centre, customer service and web pages, from SolmeTorApi and the screens'
 * own views to the page (EyuFaqActivity, EyuWebJumpActivity) and its JavaScript bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Replaced in every setUp; supplies the base URL of the pages opened in tests and the badge
     * counts.
     */
    private StandInServer server;
    /**
     * Plain Activity from which every SDK call in these tests is made.
     */
    private Activity game;

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- helpers ----

    private static String loaded(WebView webView) {
        // This includes javascript: URLs, so a bridge's answer such as javascript:openFile(true)
        // counts as the last load.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String datasOf(String url) {
        // Takes everything after the first "&datas=" up to the end, so datas must be the last
        // parameter; the user-centre test adds the prefix itself to reuse this helper.
        String b64 = url.substring(url.indexOf("&datas=") + "&datas=".length());
        return new String(Base64.decode(b64, Base64.DEFAULT));
    }

    private static void loggedIn() {
        // Values the assertions read back: uid 10001, role player01 from the account, and the
        // login token.
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_ID, "10001");
        SPUtils.getInstance().put(NetWorkConst.kEYU_ACCOUNT, "player01");
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_TOKEN, "token-10001");
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_LASTLOGINTYPE, "ACPW");
    }

    private EyuFaqActivity openPage(String url) {
        // true opens the URL in the app's own page rather than a browser.
        SolmeTorApi.openPurposeUrl(game, url, true);
        return TestSupport.openNext(EyuFaqActivity.class);
    }

    // ---- help page and customer service ----

    @Test
    public void faqAndCustomPagesOpenInAppWithSignedDatas() {
        // Arguments are uid, role, sid, lang and in-app, in that order, matching the datas parts
        // checked below.
        SolmeTorApi.openFAQPage(game, "111111", "demoUser", "1", "EN", true);
        EyuFaqActivity page = TestSupport.openNext(EyuFaqActivity.class);

        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(NetHostConst.FAQ_URL + "index.html?action=faq&datas="));
        String datas = datasOf(url);
        for (String part : new String[]{"uid=111111", "role=demoUser", "sid=1", "lang=EN", "inAppBrowser=1", "pf=alvelor", "sign="}) {
            assertTrue(datas + " lacks " + part, datas.contains(part));
        }
        // The signature is sent, but the key used to sign is not.
        assertFalse("the sign key is not sent: " + datas, datas.contains("key="));
        assertEquals(url, loaded(page.webView));
        // A plain FAQ page hides the user-centre tab menu.
        assertEquals(View.GONE, page.llMenu.getVisibility());

        SolmeTorApi.openCustomPage(game, "111111", "demoUser", "1", "CN", true);
        // The custom page differs from the FAQ page only in its action.
        assertTrue(TestSupport.openNext(EyuFaqActivity.class).getIntent().getStringExtra("url").contains("index.html?action=custom&datas="));
    }

    @Test
    public void faqPageRefusesIncompleteCallAndGoesToBrowserWhenNotInApp() {
        // A null role makes the call do nothing.
        SolmeTorApi.openFAQPage(game, "111111", null, "1", "EN", true);
        assertNull(TestSupport.nextStarted());

        SolmeTorApi.openCustomPage(game, "111111", "demoUser", "1", "EN", false);
        // Out of the app with no browser installed: nothing opens.
        assertNull("no browser on the device: nothing opens", TestSupport.nextStarted());

        TestSupport.installBrowser();
        SolmeTorApi.openCustomPage(game, "111111", "demoUser", "1", "EN", false);
        String url = TestSupport.chosenBrowserUrl();
        assertTrue(url, url.contains("index.html?action=custom&datas="));
        // Once a browser exists, the custom page opens in it with inAppBrowser=0.
        assertTrue(datasOf(url).contains("inAppBrowser=0"));
    }

    // ---- user centre tabs ----

    @Test
    public void userCentreTabsLoadSignedUrlsAndBadgesShowCounts() throws Exception {
        // initSdk and the SP login both run before the user centre opens, and the badge counts are
        // static values it reads.
        TestSupport.initSdk(game);
        loggedIn();
        EyuFloatNew.giftNum = 2;
        EyuFloatNew.msgNum = 120;
        FaqLauncher.openByAction(game, "account");
        // The activity is built from the started intent through a controller, so the test can
        // later drive pause, stop and destroy.
        ActivityController<EyuFaqActivity> screen = Robolectric.buildActivity(EyuFaqActivity.class, TestSupport.nextStarted(EyuFaqActivity.class)).setup();
        EyuFaqActivity page = screen.get();

        assertEquals(View.VISIBLE, page.llMenu.getVisibility());
        // The four tabs share the menu width equally, e.g. a 400 px menu gives llKf 100 px.
        assertEquals("each tab keeps its share after its badge wraps it", page.llMenu.getWidth() / 4, page.llKf.getWidth());
        assertTrue(loaded(page.webView), loaded(page.webView).startsWith(NetHostConst.SDKH5_URL + "#/account?"));
        assertTrue(page.giftBadge.isShown());
        // Counts above 99 show as "99+", so 120 shows as "99+".
        assertEquals("99+", page.messageBadge.getText().toString());

        // Each entry pairs a tab's view id name with the URL its click should load.
        String[][] tabs = {{"llMsg", FaqLauncher.inboxUrl}, {"llGift", FaqLauncher.giftUrl}, {"llKf", FaqLauncher.contactUrl}};
        for (String[] tab : tabs) {
            page.findViewById(ResourceUtil.getId(page, tab[0])).performClick();
            String url = loaded(page.webView);
            assertTrue(url, url.startsWith(tab[1] + "?"));
            // The dummy host only lets Uri.parse read the query string.
            Uri query = Uri.parse("http://x/" + url.substring(url.indexOf('?')));
            assertEquals("10001", query.getQueryParameter("uid"));
            assertFalse(query.getQueryParameter("sign").isEmpty());
            // The role inside datas is the account stored by loggedIn.
            assertTrue(datasOf("&datas=" + query.getQueryParameter("datas")).contains("role=player01"));
        }
        int yellow = page.getResources().getColor(ResourceUtil.getColorId(page, "c_eyuyellow"));
        int grey = page.getResources().getColor(ResourceUtil.getColorId(page, "colorTextMiddle"));
        // After the loop, llKf was clicked last, so it alone is yellow and the account tab is
        // grey.
        assertEquals(yellow, ((TextView) page.llKf.getChildAt(0)).getCurrentTextColor());
        assertEquals(grey, ((TextView) page.llAccount.getChildAt(0)).getCurrentTextColor());

        // The history is cleared only after this delay, not during the click.
        TestSupport.afterDelay(1100);
        assertTrue("the tab's page starts a fresh history", shadowOf(page.webView).wasClearHistoryCalled());

        // leaving the user centre refreshes the badge counts from the server
        server.setGiftAndMessageCounts(3, 4);
        // Destroying the screen makes the SDK fetch the counts again; the new 3 and 4 replace the
        // earlier 2 and 120.
        screen.pause().stop().destroy();
        TestSupport.await("badge counts", () -> EyuFloatNew.giftNum == 3 && EyuFloatNew.msgNum == 4);
    }

    // ---- the page's JavaScript bridges ----

    @Test
    public void closeBridgesAndButtonsClosePage() {
        EyuFaqActivity page = openPage(server.baseUrl() + "page1");
        ((CloseWebviewBridge) shadowOf(page.webView).getJavascriptInterface("custom")).closeWebviewPage();
        // idle runs pending main-looper work before isFinishing is read.
        TestSupport.idle();
        assertTrue(page.isFinishing());

        page = openPage(server.baseUrl() + "page2");
        ((ClosePageBridge) shadowOf(page.webView).getJavascriptInterface("custom3")).closePage();
        TestSupport.idle();
        assertTrue(page.isFinishing());

        page = openPage(server.baseUrl() + "page3");
        // The page task closes at once, with no idle needed.
        page.handleWebviewCompeletedTask("closeWebviewPage", "{}");
        assertTrue(page.isFinishing());

        page = openPage(server.baseUrl() + "page4");
        shadowOf(page.webView).setCanGoBack(true);
        page.backButton.performClick();
        // With history, back goes back once and the page stays open; without history, back
        // finishes the page.
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(page.webView).setCanGoBack(false);
        page.backButton.performClick();
        assertTrue(page.isFinishing());

        page = openPage(server.baseUrl() + "page5");
        // The close icon finishes the page whatever its history.
        page.ivClose.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void qqContactOpensQqElseCopiesNumber() {
        EyuFaqActivity page = openPage(server.baseUrl() + "kf");
        QqBridge qq = (QqBridge) shadowOf(page.webView).getJavascriptInterface("kf_center");

        // No activity handles the QQ link, so the number is copied to the clipboard and a toast
        // asks the user to search for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        qq.talk_qq("800012345");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服QQ复制成功，请到QQ中搜索添加", ShadowToast.getTextOfLatestToast());

        // A null number only shows the format-error toast.
        qq.talk_qq(null);
        assertEquals("QQ格式错误", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        qq.talk_qq("800012345");
        // With activity checks off, the QQ chat intent starts with the number as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", TestSupport.nextStarted().getDataString());
    }

    @Test
    public void albumPermissionAnswersThePage() {
        EyuFaqActivity page = openPage(server.baseUrl() + "upload");
        AuthPermissionBridge auth = (AuthPermissionBridge) shadowOf(page.webView).getJavascriptInterface("custom1");
        // The permission the album bridge checks and asks for.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // not granted: asked for, cancelled (no results), then denied
        auth.authPermission();
        TestSupport.idle();
        // Not granted, so the page's bridge asks for it with PERMISSION_CODE_OF_SD.
        assertEquals(NetWorkConst.PERMISSION_CODE_OF_SD, shadowOf(page).getLastRequestedPermission().requestCode);
        // Empty results mean the request was cancelled; the page is told openFile(false).
        page.onRequestPermissionsResult(NetWorkConst.PERMISSION_CODE_OF_SD, new String[]{permission}, new int[0]);
        assertEquals("javascript:openFile(false)", loaded(page.webView));
        page.onRequestPermissionsResult(NetWorkConst.PERMISSION_CODE_OF_SD, new String[]{permission},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("javascript:openFile(false)", loaded(page.webView));
        // An explicit denial also answers openFile(false), and shows the banned toast.
        assertEquals("Read album permissions have been banned", ShadowToast.getTextOfLatestToast());

        // denied before: the reason is shown first, its button asks again, and a grant opens the picker
        page = openPage(server.baseUrl() + "upload");
        auth = (AuthPermissionBridge) shadowOf(page.webView).getJavascriptInterface("custom1");
        // With a rationale due, a dialog explains first, and its positive button asks again.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        auth.authPermission();
        TestSupport.idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(permission, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(NetWorkConst.PERMISSION_CODE_OF_SD, new String[]{permission},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("javascript:openFile(true)", loaded(page.webView));

        // already granted
        page.webView.loadUrl("about:blank");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        auth.authPermission();
        TestSupport.idle();
        // Already granted: no request, and the page is told openFile(true) directly.
        assertEquals("javascript:openFile(true)", loaded(page.webView));
    }

    @Test
    public void pageTaskResultsAreStored() throws Exception {
        loggedIn();
        EyuFaqActivity page = openPage(server.baseUrl() + "account");

        // The saved user takes uid, account and token from SP and the password from the task's
        // JSON.
        page.handleWebviewCompeletedTask("passwordModify", "{\"newPwd\":\"new12345\"}");
        UserLocal saved = EyuUserManager.getInstance().getUserinfoInSP().get(0);
        assertEquals("10001", saved.uid);
        assertEquals("player01", saved.account);
        assertEquals("the login token, not the account", "token-10001", saved.token);
        assertEquals("new12345", saved.password);

        page.handleWebviewCompeletedTask("idCard", "{\"idCard\":\"110101199001011234\"}");
        // The id card and mobile are stored in SP under their own keys.
        assertTrue(SPUtils.getInstance().getString(NetWorkConst.kEYU_IDCARD).contains("110101199001011234"));
        page.handleWebviewCompeletedTask("bindMobile", "{\"mobile\":\"13800000001\"}");
        assertTrue(SPUtils.getInstance().getString(NetWorkConst.kEYU_BINDINGINFO).contains("13800000001"));

        // Bad JSON and an unknown task store nothing more and leave the page open.
        page.handleWebviewCompeletedTask("passwordModify", "not json");
        page.handleWebviewCompeletedTask("unknownTask", "{}");
        assertEquals(1, EyuUserManager.getInstance().getUserinfoInSP().size());
        assertFalse(page.isFinishing());
    }

    @Test
    public void pickedImageGoesBackToPage() throws Exception {
        EyuFaqActivity page = openPage(server.baseUrl() + "upload");
        // A one-slot array lets the lambda store each answer; every chooser call overwrites it.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> answer[0] = value;

        page.webView.getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG is registered as the content behind the picked Uri, so the page can read real
        // bytes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(1, answer[0].length);
        // The page answers with one file Uri to a non-empty copy whose name starts with EyuFAQ_.
        assertEquals("file", answer[0][0].getScheme());
        File file = new File(answer[0][0].getPath());
        assertTrue(file.getName().startsWith("EyuFAQ_"));
        assertTrue(file.length() > 0);

        // a picked file that cannot be read: an empty answer
        page.webView.getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // The file cannot be read, so the answer is an empty array, not null.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("gone.png"))));
        assertEquals(0, answer[0].length);

        // cancelled: an empty answer
        page.webView.getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // Cancelling also answers with an empty array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, new Intent());
        assertEquals(0, answer[0].length);
    }

    @Test
    public void otherSitesOpenOutsideThePageWithItsBridges() {
        EyuFaqActivity page = openPage(server.baseUrl() + "notice");
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // The same server's pages stay inside the WebView; other sites return true and open
        // through an outside intent.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, server.baseUrl() + "notice2"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://other.example/page"));
        assertEquals("https://other.example/page", TestSupport.nextStarted().getDataString());
        assertFalse(page.webSettings.getAllowFileAccess());
    }

    // ---- purpose urls, protocol and privacy links ----

    @Test
    public void purposeUrlOpensInAppOrBrowser() {
        String url = server.baseUrl() + "notice";
        // In the app, the page loads the URL unchanged.
        assertEquals(url, loaded(openPage(url).webView));

        TestSupport.installBrowser();
        SolmeTorApi.openPurposeUrl(game, url, false);
        // With false and a browser installed, the same URL goes to the browser.
        assertEquals(url, TestSupport.chosenBrowserUrl());
    }

    @Test
    public void loginScreenProtocolAndPrivacyLinksOpenInitUrls() {
        TestSupport.initSdk(game);
        // initSdk has filled the protocol URL, so the check below compares against a real value.
        assertFalse(NetWorkConst.KProtocolURL.isEmpty());
        PhoneLoginFragment phone = TestSupport.openLoginScreen(game, new TestSupport.Result());

        phone.tvPlUrl.performClick();
        assertEquals(NetWorkConst.KProtocolURL, TestSupport.openNext(EyuFaqActivity.class).getIntent().getStringExtra("url"));
        // Clearing the click time lets the second link open; otherwise the two-second guard would
        // ignore it.
        phone.firstClickTime = 0;
        phone.tvPyUrl.performClick();
        assertEquals(NetWorkConst.KPrivacyURL, TestSupport.openNext(EyuFaqActivity.class).getIntent().getStringExtra("url"));
    }

    // ---- activity web page ----

    @Test
    public void activityWebOpensJumpPageWithItsBridges() {
        String url = server.baseUrl() + "activity";
        SolmeTorApi.openActivityWeb(game, url, true);
        // idle runs pending main-looper work before the started activity is read.
        TestSupport.idle();
        EyuWebJumpActivity page = TestSupport.openNext(EyuWebJumpActivity.class);
        assertEquals(url, loaded(page.webView));

        SolmeTorApi.openActivityWeb(game, url, true);
        TestSupport.idle();
        // The second call falls inside the same two-second guard, so nothing starts.
        assertNull("a second call within 2 s is ignored", TestSupport.nextStarted());

        // A new intent reloads the open page with its url extra.
        page.onNewIntent(new Intent().putExtra("url", url + "2"));
        assertEquals(url + "2", loaded(page.webView));

        ((QqJsInterface) shadowOf(page.webView).getJavascriptInterface("kf_center")).talk_qq(null);
        assertEquals("QQ格式错误", ShadowToast.getTextOfLatestToast());
        ((WebJumpJsInterface) shadowOf(page.webView).getJavascriptInterface("custom")).closeWebviewPage();
        TestSupport.idle();
        assertTrue(page.isFinishing());

        // Resetting the guard lets the page open again straight away.
        SolmeTorApi.firstClickTime = 0;
        SolmeTorApi.openActivityWeb(game, url, true);
        TestSupport.idle();
        page = TestSupport.openNext(EyuWebJumpActivity.class);
        page.ivBack.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void activityWebGoesToBrowserWithoutHeaderAndEmptyUrlClosesPage() {
        TestSupport.installBrowser();
        String url = server.baseUrl() + "activity";
        SolmeTorApi.openActivityWeb(game, url, false);
        TestSupport.idle();
        // With false, the URL goes to a browser instead of the jump page.
        assertEquals(url, TestSupport.chosenBrowserUrl());

        EyuWebJumpActivity page = Robolectric.buildActivity(EyuWebJumpActivity.class,
                new Intent(game, EyuWebJumpActivity.class)).setup().get();
        // With no url extra, the page finishes during setup.
        assertTrue(page.isFinishing());
    }

    @Test
    public void eyuWebviewPageOpensAccountPage() {
        loggedIn();
        SolmeTorApi.openEyuWebviewPage(game);
        EyuFaqActivity page = TestSupport.openNext(EyuFaqActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // The account page URL carries the uid that loggedIn stored.
        assertTrue(url, url.startsWith(NetHostConst.SDKH5_URL + "#/account?"));
        assertEquals("10001", Uri.parse("http://x/" + url.substring(url.indexOf('?'))).getQueryParameter("uid"));
        assertEquals(url, loaded(page.webView));
    }
}
