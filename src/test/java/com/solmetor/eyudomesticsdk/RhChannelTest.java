/*
 * Covers two areas. The first is the OpenUDID service and provider: a service subclass with its
 * own prefs file stands for another app's service, and sync either takes the id that service
 * returns or falls back to ANDROID_ID, storing the result in openudid_prefs. The second is
 * EyuRhManager. Each test builds a manager whose two implementation fields point at a reflection
 * proxy, which records each call's arguments by method name and answers the callback passed as the
 * second argument. The tests check that the manager's server requests (init, user/login, pay/init,
 * pay/order) come first and that their answers are what reaches the game and the channel.
 */
package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.solmetor.eyudomesticsdk.OpenUDID.OpenUDID_service;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RhLoginBean;
import com.solmetor.eyudomesticsdk.core.base.bean.RhPayInitBean;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuRhManager;
import com.solmetor.eyudomesticsdk.sdk.out.IEyu;
import com.solmetor.eyudomesticsdk.sdk.rhplugin.http.EyuRhNetWork;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.TestSupport;

/**
 * The OpenUDID service and provider, and the channel manager EyuRhManager on the stand-in server
 * with a channel implementation in place of a bundled one.
 */
@RunWith(RobolectricTestRunner.class)
public class RhChannelTest {
    /**
     * Stored as the device UUID in setUp; tests expect it back as device_uuid in init and as
     * login_id in login.
     */
    private static final String UUID = "standin-device-rh01";

    private StandInServer server;
    private Activity game;
    private EyuRhManager manager;
    /**
     * Last argument array per method name; a repeated call overwrites the earlier one, and the
     * proxy reads the payResult entry back when answering Pay.
     */
    private final Map<String, Object[]> channelCalls = new HashMap<>();

    /** The OpenUDID service of another app on the device: its own prefs file. */
    public static class OtherAppService extends OpenUDID_service {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            // The prefix keeps this service's ids apart from the app's own openudid_prefs file, so
            // a value found there after sync can only have come from sync.
            return super.getSharedPreferences("other_app_" + name, mode);
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        // Written before the manager exists, so its init and login read this UUID.
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, UUID);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // What EyuImp.init sets before it hands init on.
        EyuHeader.gameId = "1";
        EyuHeader.gameCode = "test";
        EyuHeader.platform = "demostudio";
        // Set directly, since init through EyuImp does not run here.
        SolmeTorApi.gameActivity = game;
        manager = new EyuRhManager();
        // As the constructor would choose a bundled channel implementation.
        manager.eyyuRhImp = manager.eyuImpNow = channel();
    }

    // ---- OpenUDID ----

    @Test
    public void openUdidServiceAnswersBindAndSyncTakesItsId() throws Exception {
        // setupService builds the service and runs its creation lifecycle.
        OtherAppService service = Robolectric.setupService(OtherAppService.class);
        // commit writes at once, so the binder reads this id when it is asked.
        service.getSharedPreferences("openudid_prefs", 0).edit().putString("openudid", "udid-of-other-app").commit();
        IBinder binder = service.onBind(new Intent("org.OpenUDID.GETUDID"));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The int is written, then the parcel is rewound so the binder reads it from the start;
        // the reply is rewound the same way before reading.
        data.writeInt(4242);
        data.setDataPosition(0);
        binder.transact(1, data, reply, 0);
        reply.setDataPosition(0);
        // The reply echoes the int that was sent, then gives the stored id.
        assertEquals(4242, reply.readInt());
        assertEquals("udid-of-other-app", reply.readString());

        Application app = RuntimeEnvironment.getApplication();
        // Any bindService to OpenUDID_service now gets this binder, so sync talks to the other
        // app's service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenUDID_service.class), binder);
        OpenUdidProvider.sync(app);
        TestSupport.await("openudid", OpenUdidProvider::isInitialized);
        // After isInitialized, idle runs the work sync posted to the main looper before the stored
        // value is read.
        TestSupport.idle();

        assertEquals("udid-of-other-app", OpenUdidProvider.getOpenUDID());
        // The id is copied into the app's own openudid_prefs, not the other_app_ file the service
        // used.
        assertEquals("udid-of-other-app",
                app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null));
    }

    @Test
    public void openUdidFallsBackToAndroidIdWhenNoServiceAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // With the service unbindable, no other app answers.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, OpenUDID_service.class));

        OpenUdidProvider.sync(app);
        TestSupport.idle();

        // The ANDROID_ID becomes the id and is stored the same way.
        assertEquals("a1b2c3d4e5f60718", OpenUdidProvider.getOpenUDID());
        assertEquals("a1b2c3d4e5f60718",
                app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null));
    }

    // ---- EyuRhManager with a channel implementation ----

    @Test
    public void initSendsRhInitThenChannelInit() throws Exception {
        TestSupport.Result init = new TestSupport.Result();
        manager.init(game, init, "", "", "");

        // The game's answer is the channel's own, marked with from "channel", after exactly one
        // init request to the server.
        assertEquals("channel", init.awaitSuccess().getString("from"));
        assertEquals(1, server.count("init"));
        JSONObject sent = server.lastRequest("init");
        // The device UUID and the game_id come from SP and from EyuHeader, as set in setUp.
        assertEquals(UUID, sent.getJSONObject("device").getString("device_uuid"));
        assertEquals("1", sent.getJSONObject("package").getString("game_id"));
        // The channel receives exactly the arguments the game passed, in the same order.
        assertArrayEquals(new Object[]{game, init, "", "", ""}, channelCalls.get("init"));
    }

    @Test
    public void failingRhInitFailsWithRawAnswerAndSkipsChannelInit() throws Exception {
        // Makes the server fail the next request, here the init request.
        server.failNext(1);
        TestSupport.Result init = new TestSupport.Result();
        manager.init(game, init, "", "", "");

        // A failed init answers 11028, and the channel's init is never called.
        assertEquals(11028, init.awaitFail().getInt("result"));
        assertFalse(channelCalls.containsKey("init"));
    }

    @Test
    public void channelLoginGoesThroughRhLoginToGameAndChannel() throws Exception {
        // With a log adapter, as a game may add one: the login payload is logged only encrypted.
        Logger.addLogAdapter(new AndroidLogAdapter());
        JSONObject answer;
        // The finally clears the adapter even if login fails, so later tests do not log through
        // it.
        try {
            answer = login();
        } finally {
            Logger.clearLogAdapters();
        }
        // No log line contains the field name, so the login payload never appears unencrypted.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("login_params")));

        // login_type and login_id come from the channel's login answer and are sent on to
        // user/login.
        JSONObject sent = server.lastRequest("user/login").getJSONObject("data");
        assertEquals("guest", sent.getString("login_type"));
        assertEquals(UUID, sent.getJSONObject("login_params").getString("login_id"));
        assertEquals(1, answer.getInt("result"));
        // The exact object the game received is also passed to the channel's loginResult.
        assertSame(answer, channelCalls.get("loginResult")[0]);
    }

    @Test
    public void payInitThenOrderThenChannelPay() throws Exception {
        TestSupport.setPayModel("cp-rh-1", "10001", TestSupport.uid(login()));
        TestSupport.Result pay = new TestSupport.Result();
        manager.Pay(game, pay);

        JSONObject paid = pay.awaitSuccess();
        JSONObject order = server.lastRequest("pay/order").getJSONObject("data");
        // With the server's default channels, the order uses the wx_wv_pay code.
        assertEquals("wx_wv_pay", order.getString("pay_code"));
        assertEquals("cp-rh-1", order.getString("cp_order_id"));
        assertEquals(server.lastOrderId(), paid.getJSONObject("data").getString("order_id"));
        // The object the game receives is the one handed to the channel's payResult; the proxy
        // returns that same object when Pay is called.
        assertSame(paid, channelCalls.get("payResult")[0]);
        // Only one pay/init request for the whole flow.
        assertEquals(1, server.count("pay/init"));
    }

    @Test
    public void refusedPayInitFailsWithoutOrderOrChannelPay() throws Exception {
        // No user has the uid "nobody", so pay/init is refused, and the server's message becomes
        // the fail msg.
        TestSupport.setPayModel("cp-rh-2", "10001", "nobody");
        TestSupport.Result pay = new TestSupport.Result();
        manager.Pay(game, pay);

        assertEquals("用户不存在", pay.awaitFail().getString("msg"));
        assertEquals(0, server.count("pay/order"));
        // The channel's Pay is never called, because the refusal stops the flow before the order.
        assertFalse(channelCalls.containsKey("Pay"));
    }

    @Test
    public void payInitWithNonStringChannelFailsWithoutOrder() throws Exception {
        TestSupport.setPayModel("cp-rh-3", "10001", TestSupport.uid(login()));
        // A single null entry, by the same varargs rule as in PayTest.
        server.setPayChannels((String) null);
        TestSupport.Result pay = new TestSupport.Result();
        manager.payApiCallBack = pay;
        // Calls pay init directly on a new network object wired to the manager's callback,
        // skipping manager.Pay; the answer still reaches payApiCallBack.
        EyuRhNetWork rhNetWork = new EyuRhNetWork();
        rhNetWork.setCallBack(manager.rhNetWork.callBack);
        rhNetWork.rhPayInit(game, new RhPayInitBean().create(game));

        assertEquals(11028, pay.awaitFail().getInt("result"));
        assertEquals(0, server.count("pay/order"));
    }

    @Test
    public void withoutChannelThePlatformImplementationInitsAndLogsIn() throws Exception {
        // No channel implementation is bundled here, so the constructor falls back to the platform one.
        EyuRhManager platform = new EyuRhManager();
        TestSupport.Result init = new TestSupport.Result();
        platform.init(game, init, "", "", "");
        // The platform implementation's init answers with result 1.
        assertEquals(1, init.awaitSuccess().getInt("result"));

        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        // With the privacy flag set and ui true, login opens the account login screen.
        platform.login(game, new TestSupport.Result(), true, false);
        TestSupport.nextStarted(EyuAccountLoginActivity.class);
    }

    /** Init, then the channel's guest login through the manager; the game's login answer. */
    private JSONObject login() {
        // Init must succeed before login.
        TestSupport.Result init = new TestSupport.Result();
        manager.init(game, init, "", "", "");
        init.awaitSuccess();
        TestSupport.Result login = new TestSupport.Result();
        manager.login(game, login, true, false);
        return login.awaitSuccess();
    }

    /**
     * The channel's part, as a bundled implementation would do it: init answers, login answers
     * with the channel's guest login data, Pay answers with the order it was handed. Each call is
     * kept by name.
     */
    private IEyu channel() {
        // The handler returns null for every method.
        return (IEyu) Proxy.newProxyInstance(IEyu.class.getClassLoader(), new Class[]{IEyu.class}, (proxy, method, args) -> {
            channelCalls.put(method.getName(), args);
            // args is null for methods that take no arguments; only calls whose second argument is
            // an EyuApiCallback get answered, and they get answered at once.
            if (args != null && args.length > 1 && args[1] instanceof EyuApiCallback) {
                JSONObject answer;
                if ("init".equals(method.getName())) {
                    answer = new JSONObject().put("result", 1).put("from", "channel");
                } else if ("login".equals(method.getName())) {
                    // The login answer is a serialised RhLoginBean, with its data replaced by a
                    // guest login carrying UUID.
                    answer = new JSONObject(EyuGsonUtil.toJson(new RhLoginBean().create(game))).put("data",
                            new JSONObject().put("login_type", "guest").put("login_params", new JSONObject().put("login_id", UUID)));
                } else {
                    // Any other answered call, here Pay, returns the object recorded for
                    // payResult; this works only if payResult was called first, because otherwise
                    // the lookup yields null.
                    answer = (JSONObject) channelCalls.get("payResult")[0];
                }
                ((EyuApiCallback) args[1]).EyuApiSuccessCallBack(answer);
            }
            return null;
        });
    }
}
