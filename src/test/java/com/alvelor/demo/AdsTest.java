/*
 * Robolectric tests of how ad attribution reaches each channel. They cover EyuAppImp's Application
 * start, the channel AdsManager picks from EyuHeader.ReportPlatform, and the calls made by the
 * demo's ADActivity and by the SDK's own login, registration and reporting. The channel SDK
 * classes used here log each call under their own tag, so a test clears ShadowLog, acts, then
 * looks for exact log lines. ReportPlatform is a static field, so each test sets it before acting.
 */
package com.alvelor.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.EyuCustomerActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuIApplicationListener;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuAppImp;
import com.solmetor.eyudomesticsdk.sdk.plugin.ads.AdsManager;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.TestSupport;

/**
 * The Application start through EyuAppImp, and the ad attribution channels reached from
 * ADActivity, login, registration, reportToServer and init. The ad SDK stand-ins log what they
 * receive; the tests read it back through ShadowLog.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Log tags of the channel SDK classes; sdkCalls sums their lines to show whether any of those
     * channels was reached.
     */
    private static final String[] SDK_TAGS = {"AppLog", "GameReportHelper", "GDTAction", "ActionUtils", "BaiduAction"};

    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    @After
    public void tearDown() {
        // EyuAppImp is a shared instance, so a listener set by one test would stay for the next;
        // the static call list is cleared for the same reason.
        EyuAppImp.getInstance().listener = null;
        ProxyListener.calls.clear();
    }

    /** The messages the given tag logged, in order. */
    private static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Counts every line under the five SDK tags only, not the SDK's own tag; zero means none of
     * those channels logged since the last ShadowLog.clear.
     */
    private static int sdkCalls() {
        int n = 0;
        for (String tag : SDK_TAGS) {
            n += ShadowLog.getLogsForTag(tag).size();
        }
        return n;
    }

    private static ADActivity adScreen() {
        return Robolectric.buildActivity(ADActivity.class).setup().get();
    }

    // ---- application start ----

    @Test
    public void applicationStartReadsChannelLooksUpOaidAndRegistersPlayTimeMonitor() {
        // DemoApplication has run EyuAppImp for this test's application
        assertEquals("bytedance_int", EyuHeader.ReportPlatform);
        // With no cached OAID the start asks the device, which logs "supportOAID false" here.
        assertTrue("no cached oaid: the device is asked", TestSupport.logged(NetWorkConst.EYUTAG, "supportOAID false"));

        // the next start takes the OAID from the cache and registers the monitor again
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cached value is in place before onCreate reads it.
        app.getSharedPreferences("eyuinfo", Context.MODE_PRIVATE).edit().putString("oaid", "oaid-cached-1").commit();
        // Clears what the first start set, so the assertions below can only pass if the second
        // start sets them again.
        EyuHeader.oaid = null;
        EyuHeader.ReportPlatform = "";
        PlayTimeMonitor.getInstance().callback = null;
        ShadowLog.clear();

        // Runs onCreate again on the same application, repeating the whole start path.
        app.onCreate();

        assertEquals("bytedance_int", EyuHeader.ReportPlatform);
        assertEquals("oaid-cached-1", EyuHeader.oaid);
        // No supportOAID line at all: with a cached OAID the device lookup is skipped.
        assertFalse(TestSupport.logged(NetWorkConst.EYUTAG, "supportOAID"));
        assertNotNull(PlayTimeMonitor.getInstance().callback);
    }

    @Test
    public void proxyListenerNamedInMetaDataIsForwarded() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package info Robolectric serves, creating the meta-data bundle if it is
        // absent, so the start finds the listener class name there.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (meta == null) {
            meta = new Bundle();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        }
        meta.putString("EyuApplicatinProxyNameSDK", ProxyListener.class.getName());

        // A new DemoApplication is driven by hand so its attach, create and configuration steps
        // run only after the meta-data is in place.
        DemoApplication started = new DemoApplication();
        started.attachBaseContext(app);
        started.onCreate();
        started.onConfigurationChanged(new Configuration());

        // The order in the list shows each call is forwarded as it happens.
        assertEquals("[attach, create, configuration]", ProxyListener.calls.toString());
    }

    /** A game's own Application logic, named in the manifest meta-data. */
    public static class ProxyListener implements EyuIApplicationListener {
        /**
         * Static, so calls from whichever instance the start uses land in one list, which tearDown
         * clears.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onProxyAttachBaseContext(Context base) {
            calls.add("attach");
        }

        @Override
        public void onProxyCreate(Application application) {
            calls.add("create");
        }

        @Override
        public void onProxyConfigurationChanged(Configuration configuration) {
            calls.add("configuration");
        }
    }

    // ---- ADActivity ----

    /** ByteDance takes the amount in fen and reports yuan; GDT and Baidu keep it. */
    @Test
    public void adScreenPurchaseIsConvertedWhereTheChannelConverts() {
        ADActivity ad = adScreen();
        TestSupport.click(ad, "btnPay");
        // ByteDance reports 1 where the other two report 100: the amount of 100 fen becomes 100 /
        // 100 = 1 yuan only for ByteDance.
        assertTrue(logged("GameReportHelper").contains("onEventPurchase 1 1 1 1 1 1 true 1"));

        // Switching the static platform key is enough; the next click goes to the new channel.
        EyuHeader.ReportPlatform = "tencent_int";
        TestSupport.click(ad, "btnPay");
        assertTrue(logged("ActionUtils").contains("onPurchase 1 1 1 1 1 1 100 true"));

        EyuHeader.ReportPlatform = "baidu_int";
        TestSupport.click(ad, "btnPay");
        // Baidu gets the unconverted 100 as purchase_money in a JSON body.
        assertTrue(logged("BaiduAction").contains("logAction PURCHASE {\"purchase_money\":100}"));
    }

    // ---- every channel key ----

    @Test
    public void everyChannelKeyReachesItsChannel() {
        ADActivity ad = adScreen();
        // Each row gives a platform key, the log tag to search and the expected line. tencent_int
        // and weixin share the ActionUtils tag, and af, kuaishou_int and alvelor log only under
        // the SDK's own tag.
        String[][] expected = {
                {"bytedance_int", "GameReportHelper", "onEventRegister customer true"},
                {"tencent_int", "ActionUtils", "onRegister customer true"},
                {"weixin", "ActionUtils", "onRegister customer true"},
                {"baidu_int", "BaiduAction", "logAction REGISTER"},
                {"af", NetWorkConst.EYUTAG, "EyuAFApi--register"},
                {"kuaishou_int", NetWorkConst.EYUTAG, "快手--register customer"},
                {"alvelor", NetWorkConst.EYUTAG, "alvelor--register customer"},
        };
        for (String[] key : expected) {
            // Clearing for each key stops lines from an earlier key from satisfying this one.
            ShadowLog.clear();
            EyuHeader.ReportPlatform = key[0];
            TestSupport.click(ad, "btnReg");
            // The failure message lists what the tag did log, showing where the call went instead.
            assertTrue(key[0] + ": " + logged(key[1]), TestSupport.logged(key[1], key[2]));
        }

        // the application start of the GDT and Baidu channels sets up their SDKs
        ShadowLog.clear();
        EyuHeader.ReportPlatform = "tencent_int";
        // applicationInit also dispatches on ReportPlatform: the GDT channel logs its init and a
        // START_APP action, while Baidu logs only an init.
        AdsManager.applicationInit(RuntimeEnvironment.getApplication());
        assertTrue(logged("GDTAction").contains("init 100000"));
        assertTrue(logged("GDTAction").contains("logAction START_APP {\"audience_type\":0}"));
        EyuHeader.ReportPlatform = "baidu_int";
        AdsManager.applicationInit(RuntimeEnvironment.getApplication());
        assertTrue(logged("BaiduAction").contains("init 100000"));
    }

    @Test
    public void failedRegistrationIsNotReportedAsSuccess() {
        EyuHeader.ReportPlatform = "tencent_int";
        // A failed registration is passed to GDT with false, while Baidu logs nothing for it.
        AdsManager.register("customer", false);
        assertTrue(logged("ActionUtils").contains("onRegister customer false"));
        EyuHeader.ReportPlatform = "baidu_int";
        AdsManager.register("customer", false);
        assertTrue(logged("BaiduAction").isEmpty());
    }

    @Test
    public void unknownOrEmptyChannelMakesNoCall() {
        ADActivity ad = adScreen();
        // An empty key, an unlisted key and an unknown key must not reach any tagged channel
        // through register, purchase or the user id.
        for (String key : new String[]{"", "uctoutiao_int", "no_such_channel"}) {
            ShadowLog.clear();
            EyuHeader.ReportPlatform = key;
            TestSupport.click(ad, "btnReg");
            TestSupport.click(ad, "btnPay");
            AdsManager.setUserUniqueID("10001");
            assertEquals(key, 0, sdkCalls());
        }
    }

    // ---- the SDK's own calls ----

    @Test
    public void initLoginRegisterAndReportReachTheChannel() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A full init makes the ByteDance AppLog log its init line and an empty setHeaderInfo.
        TestSupport.initSdk(game);
        assertTrue(logged("AppLog").contains("init 100000 toutiaochannel"));
        assertTrue("no made-up level or gender", logged("AppLog").contains("setHeaderInfo {}"));

        // account registration on the SDK's account register screen
        EyuCustomerActivity customer = Robolectric.buildActivity(EyuCustomerActivity.class).setup().get();
        // Waits until the register screen has its password set before pressing the button.
        TestSupport.await("账号密码", () -> customer.password != null);
        customer.eyu_login_btnLogin.performClick();
        // The stored user id becomes non-empty once registration answers, and that id must reach
        // AppLog as the unique user id.
        TestSupport.await("注册", () -> !SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID).isEmpty());
        String regUid = SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID);
        assertTrue(logged("AppLog").contains("setUserUniqueID " + regUid));

        // guest login
        TestSupport.Result guest = new TestSupport.Result();
        // Guest login sets the unique id again, using the uid from the login answer.
        SolmeTorApi.customerLogin(game, guest);
        String guestUid = TestSupport.uid(guest.awaitSuccess());
        assertTrue(logged("AppLog").contains("setUserUniqueID " + guestUid));

        // a game event
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "r1");
        SolmeTorApi.reportToServer(game, EyuReportEventName.EYU_LOGIN, role);
        // reportToServer maps EYU_LOGIN to role_login and passes the role map as a JSON object.
        assertTrue(logged("AppLog").contains("onEventV3 role_login " + new JSONObject(role)));
    }
}
