package com.solmetor.eyudomesticsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.solmetor.eyudomesticsdk.OpenUDID.OpenUDID_service;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.payment.PayDialog;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.out.EyuRhManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.StandInServer;
import standin.TestSupport;

/**
 * Issue 10: the OpenUDID service and provider, and the channel manager EyuRhManager constructed
 * directly (no channel EyuRhImp, so it falls back to EyuPtImp) on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RhChannelTest {
    private static final String UUID = "standin-device-rh01";

    private StandInServer server;
    private Activity game;
    private EyuRhManager manager;

    /** The OpenUDID service of another app on the device: its own prefs file. */
    public static class OtherAppService extends OpenUDID_service {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return super.getSharedPreferences("other_app_" + name, mode);
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.freshStart();
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, UUID);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // What EyuImp.init sets before it hands init on.
        EyuHeader.gameId = "1";
        EyuHeader.gameCode = "test";
        EyuHeader.platform = "demostudio";
        SolmeTorApi.gameActivity = game;
        manager = new EyuRhManager();
    }

    // ---- OpenUDID ----

    @Test
    public void openUdidServiceAnswersBindAndSyncTakesItsId() throws Exception {
        OtherAppService service = Robolectric.setupService(OtherAppService.class);
        service.getSharedPreferences("openudid_prefs", 0).edit().putString("openudid", "udid-of-other-app").commit();
        IBinder binder = service.onBind(new Intent("org.OpenUDID.GETUDID"));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(4242);
        data.setDataPosition(0);
        binder.transact(1, data, reply, 0);
        reply.setDataPosition(0);
        assertEquals(4242, reply.readInt());
        assertEquals("udid-of-other-app", reply.readString());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OpenUDID_service.class), binder);
        OpenUdidProvider.sync(app);
        TestSupport.await("openudid", OpenUdidProvider::isInitialized);
        TestSupport.idle();

        assertEquals("udid-of-other-app", OpenUdidProvider.getOpenUDID());
        assertEquals("udid-of-other-app",
                app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null));
    }

    @Test
    public void openUdidFallsBackToAndroidIdWhenNoServiceAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, OpenUDID_service.class));

        OpenUdidProvider.sync(app);
        TestSupport.idle();

        assertEquals("a1b2c3d4e5f60718", OpenUdidProvider.getOpenUDID());
        assertEquals("a1b2c3d4e5f60718",
                app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null));
    }

    // ---- EyuRhManager ----

    @Test
    public void initSendsRhInitThenPlatformInit() throws Exception {
        TestSupport.Result init = new TestSupport.Result();
        manager.init(game, init, "", "", "");

        assertEquals(1, init.awaitSuccess().getInt("result"));
        // rh init, then EyuPtImp's own init, both to the init path
        assertEquals(2, server.count("init"));
        JSONObject sent = server.lastRequest("init");
        assertEquals(UUID, sent.getJSONObject("device").getString("device_uuid"));
        assertEquals("1", sent.getJSONObject("package").getString("game_id"));
    }

    @Test
    public void failingRhInitFailsWithRawAnswerAndSkipsPlatformInit() throws Exception {
        server.failNext(1);
        TestSupport.Result init = new TestSupport.Result();
        manager.init(game, init, "", "", "");

        assertEquals(11028, init.awaitFail().getInt("result"));
        TestSupport.idle();
        assertEquals(1, server.count("init"));
    }

    @Test
    public void loginRunsPlatformGuestLogin() throws Exception {
        server.setInitFlags(true, false, false, false, false);
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        init();
        // EyuImp.login sets this before it hands login on; EyuPtImp's login ends there.
        TestSupport.Result login = new TestSupport.Result();
        SolmeTorApi.loginApiCallback = login;
        manager.login(game, new TestSupport.Result(), true, false);

        JSONObject answer = login.awaitSuccess();
        JSONObject sent = server.lastRequest("user/login").getJSONObject("data");
        assertEquals("guest", sent.getString("login_type"));
        assertEquals(UUID, sent.getJSONObject("login_params").getString("login_id"));
        assertEquals(answer.getJSONObject("data").getString("loginToken"),
                SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
    }

    @Test
    public void payInitThenOrderThenPlatformPayDialog() throws Exception {
        initAndPayModel("10001");
        TestSupport.Result pay = new TestSupport.Result();
        manager.Pay(game, pay);

        TestSupport.awaitDialog(PayDialog.class);
        JSONObject order = server.lastRequest("pay/order");
        assertEquals("wx_wv_pay", order.getJSONObject("data").getString("pay_code"));
        assertEquals("cp-rh-1", order.getJSONObject("data").getString("cp_order_id"));
        assertEquals("u1", order.getJSONObject("user").getString("user_id"));
        assertNotNull(server.lastOrderId());
        // rh pay init, then EyuPtImp.Pay's own
        assertEquals(2, server.count("pay/init"));
        assertFalse(pay.done());
    }

    @Test
    public void refusedPayInitFailsWithoutOrder() throws Exception {
        initAndPayModel("");
        TestSupport.Result pay = new TestSupport.Result();
        manager.Pay(game, pay);

        JSONObject error = pay.awaitFail();
        assertEquals("商品不存在", error.getString("msg"));
        assertEquals(0, server.count("pay/order"));
    }

    @Test
    public void reportGoesToLog() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("role", "r1");
        manager.reportToServer(game, "role_create", map);

        TestSupport.await("log", () -> server.count("log") == 1);
        JSONObject data = server.lastRequest("log").getJSONObject("data");
        assertEquals("role_create", data.getString("event"));
        assertEquals("r1", new JSONObject(data.getString("content")).getString("role"));
    }

    private void init() {
        TestSupport.Result init = new TestSupport.Result();
        manager.init(game, init, "", "", "");
        init.awaitSuccess();
    }

    private void initAndPayModel(String itemId) {
        init();
        TestSupport.setPayModel("cp-rh-1", itemId, "u1");
    }
}
