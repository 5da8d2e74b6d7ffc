/*
 * Robolectric tests of SDK start-up against a local server. They cover how init handles the
 * READ_PHONE_STATE permission, how the device UUID is chosen and stored, and how InitHandler turns
 * answers into success or failure for the game's callback. They also check how transport failures
 * are retried. Before every test, setUp takes fresh state from TestSupport.freshStart and builds a
 * new activity; answers are read through TestSupport.Result's await methods.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuGetDeviceID;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuPermisionCallback;
import com.solmetor.eyudomesticsdk.network.InitHandler;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.payment.DeviceIdHelper;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;
import standin.TestSupport;

/**
 * Init against the stand-in server. The event report and the H5 activity config and URL
 * are DemoTest's ReportEventButton, jumpConfig and jumpUrl, which make the same SolmeTorApi calls.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() {
        // The returned server is used below to count requests per path and to read the last
        // request body.
        server = TestSupport.freshStart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** First start: READ_PHONE_STATE is asked; once granted a UUID is stored and init's answer is kept. */
    @Test
    public void initAsksPermissionThenStoresUuidFlagsAndUrls() throws Exception {
        // These static flags outlive a single test, so they are cleared first; otherwise the
        // assertTrue below could pass on values left from an earlier run.
        EyuHeader.isDirectLogin = EyuHeader.LoginBindStatus = EyuHeader.isForceRealName = EyuHeader.indulgeStatus = false;
        // The assertions below expect four header flags true and isYSDK false from this init
        // answer.
        server.setInitFlags(true, false, true, true, true);
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");
        // After idling, init has only asked for the permission; no init request has reached the
        // server yet.
        TestSupport.idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        assertEquals(0, server.count("init"));

        // Granting in the shadow before replaying the result makes any permission check in the SDK
        // agree with the GRANTED code passed next.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SolmeTorApi.OnPermissionResponse(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        JSONObject data = result.awaitSuccess().getJSONObject("data");

        String uuid = SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID);
        // The stored id has 32 characters and is the same value sent as device_uuid in the init
        // body.
        assertEquals(32, uuid.length());
        assertEquals(uuid, server.lastRequest("init").getJSONObject("device").getString("device_uuid"));
        assertTrue(EyuHeader.isDirectLogin && EyuHeader.LoginBindStatus && EyuHeader.isForceRealName && EyuHeader.indulgeStatus);
        assertFalse(EyuHeader.isYSDK);
        // The protocol and privacy links from the init answer are copied into NetWorkConst.
        assertEquals(data.getString("protocol"), NetWorkConst.KProtocolURL);
        assertEquals(data.getString("privacy"), NetWorkConst.KPrivacyURL);
    }

    /** Denied: the UUID is the MD5 of the OpenUDID and init still goes out. */
    @Test
    public void initDeniedHashesOpenUdidAndPosts() {
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");
        // Waits until the OpenUDID is ready, because the denied path hashes it.
        TestSupport.await("OpenUDID", OpenUdidProvider::isInitialized);

        // Replays a denial directly with the SDK's own request code, without any request from the
        // shadow.
        SolmeTorApi.OnPermissionResponse(activity, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        result.awaitSuccess();

        // The stored id must equal DeviceIdHelper's MD5 of the OpenUDID with the false flag.
        assertEquals(new DeviceIdHelper().getMD5(OpenUdidProvider.getOpenUDID(), false),
                SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID));
        // A denial does not stop start-up: exactly one init request reaches the server.
        assertEquals(1, server.count("init"));
    }

    /** A cancelled request answers with no results: a refusal, reported as an empty id. */
    @Test
    public void cancelledPhoneStateRequestReportsRefusal() {
        String[] failed = new String[1];
        EyuGetDeviceID ids = new EyuGetDeviceID();
        ids.getIMIEStatus(activity, new EyuPermisionCallback() {
            @Override
            public void EyuPermisionSuccessCallBack(String imei) {
            }

            @Override
            public void EyuPermisionFailCallBack(String message) {
                failed[0] = message;
            }
        });
        // An empty grantResults array, which Android gives when the request is cancelled, must
        // reach the fail callback with an empty message.
        ids.readPhoneStatesOnResponse(activity, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[0]);
        assertEquals("", failed[0]);
    }

    /** Result 1 without a data object still answers the game. */
    @Test
    public void initAnswerWithoutDataSucceeds() throws Exception {
        TestSupport.Result result = new TestSupport.Result();
        // Feeds the handler an HTTP 200 answer directly, with no network, so only the result field
        // decides the outcome.
        new InitHandler(activity, result).onSuccess(200, new JSONObject("{\"result\":1,\"msg\":\"成功\"}"));
        assertEquals(1, result.awaitSuccess().getInt("result"));
    }

    @Test
    public void initAnswerNotOneFails() throws Exception {
        TestSupport.Result result = new TestSupport.Result();
        // Any result other than 1 fails, and the server's msg is passed on unchanged.
        new InitHandler(activity, result).onSuccess(200, new JSONObject("{\"result\":10001,\"msg\":\"游戏不存在\"}"));
        assertEquals("游戏不存在", result.awaitFail().getString("msg"));
    }

    /** HTTP 500 reaches the handler as onFailure: three retries, then 11028. */
    @Test
    public void initTransportFailureRetriesThenFails11028() throws Exception {
        // With a UUID already stored, init posts without waiting for a permission answer.
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, "standin-device-0001");
        // Four failures cover the first attempt and three retries, so every attempt fails: 1 + 3 =
        // 4 init requests, then result 11028.
        server.failNext(4);
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");

        assertEquals(11028, result.awaitFail().getInt("result"));
        assertEquals(4, server.count("init"));
    }
}
