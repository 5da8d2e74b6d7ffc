import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.network.InitHandler;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.payment.DeviceIdHelper;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import standin.StandInServer;
import standin.TestSupport;

/** Issue 3: init, event report and the H5 activity calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        NetworkApi.retryLimits[0] = 3;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** First start: READ_PHONE_STATE is asked; once granted a UUID is stored and init's answer is kept. */
    @Test
    public void initAsksPermissionThenStoresUuidFlagsAndUrls() throws Exception {
        SPUtils.getInstance().remove(NetWorkConst.KSharedPreferences_UUID);
        EyuHeader.isDirectLogin = EyuHeader.LoginBindStatus = EyuHeader.isForceRealName = EyuHeader.indulgeStatus = false;
        server.setInitFlags(true, false, true, true, true);
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");
        TestSupport.idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        assertEquals(0, server.count("init"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SolmeTorApi.OnPermissionResponse(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        JSONObject data = result.awaitSuccess().getJSONObject("data");

        String uuid = SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID);
        assertEquals(32, uuid.length());
        assertEquals(uuid, server.lastRequest("init").getJSONObject("device").getString("device_uuid"));
        assertTrue(EyuHeader.isDirectLogin && EyuHeader.LoginBindStatus && EyuHeader.isForceRealName && EyuHeader.indulgeStatus);
        assertFalse(EyuHeader.isYSDK);
        assertEquals(data.getString("protocol"), NetWorkConst.KProtocolURL);
        assertEquals(data.getString("privacy"), NetWorkConst.KPrivacyURL);
    }

    /** Denied: the UUID is the MD5 of the OpenUDID and init still goes out. */
    @Test
    public void initDeniedHashesOpenUdidAndPosts() {
        SPUtils.getInstance().remove(NetWorkConst.KSharedPreferences_UUID);
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");
        TestSupport.await("OpenUDID", OpenUdidProvider::isInitialized);

        SolmeTorApi.OnPermissionResponse(activity, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        result.awaitSuccess();

        assertEquals(new DeviceIdHelper().getMD5(OpenUdidProvider.getOpenUDID(), false),
                SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID));
        assertEquals(1, server.count("init"));
    }

    @Test
    public void initAnswerNotOneFails() throws Exception {
        TestSupport.Result result = new TestSupport.Result();
        new InitHandler(activity, result).onSuccess(200, new JSONObject("{\"result\":10001,\"msg\":\"游戏不存在\"}"));
        assertEquals("游戏不存在", result.awaitFail().getString("msg"));
    }

    /** HTTP 500 reaches the handler as onFailure: three retries, then 11028. */
    @Test
    public void initTransportFailureRetriesThenFails11028() throws Exception {
        SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, "standin-device-0001");
        server.failNext(4);
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");

        assertEquals(11028, result.awaitFail().getInt("result"));
        assertEquals(4, server.count("init"));
    }

    /** A host that is no URL: the request never leaves, and the handler reports 11028. */
    @Test
    public void badHostFailsWith11028() throws Exception {
        NetHostConst.MANAGEURL = "null";
        TestSupport.Result result = new TestSupport.Result();
        SolmeTorApi.getActivityUrl(activity, new HashMap<String, String>(), result);

        assertEquals(11028, result.awaitFail().getInt("result"));
        assertEquals(0, server.count("api/sdk/activity/url"));
    }

    @Test
    public void reportToServerSendsRenamedEventAndMap() throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("level", "5");
        SolmeTorApi.reportToServer(activity, EyuReportEventName.EYU_CUSTOM_CREATE_ROLE, extra);
        TestSupport.await("log request", () -> server.count("log") == 1);

        JSONObject data = server.lastRequest("log").getJSONObject("data");
        assertEquals("role_create", data.getString("event"));
        assertEquals("5", new JSONObject(data.getString("content")).getString("level"));
    }

    @Test
    public void activityConfigAndUrlCarryParamsAndAnswer() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("role_id", "3");
        TestSupport.Result config = new TestSupport.Result();
        SolmeTorApi.getActivityConfig(activity, params, config);
        String configUrl = config.awaitSuccess().getJSONObject("data").getString("url");

        JSONObject sent = server.lastRequest("api/sdk/activity/config").getJSONObject("config_params");
        assertEquals("3", sent.getString("role_id"));
        assertEquals(NetHostConst.HD_URL, sent.getString("host"));
        assertTrue(configUrl, configUrl.startsWith(NetHostConst.HD_URL) && configUrl.contains("role_id=3"));

        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("position", "CHAT");
        TestSupport.Result url = new TestSupport.Result();
        SolmeTorApi.getActivityUrl(activity, urlParams, url);
        String pageUrl = url.awaitSuccess().getJSONObject("data").getString("url");

        sent = server.lastRequest("api/sdk/activity/url").getJSONObject("config_params");
        assertEquals("CHAT", sent.getString("position"));
        assertFalse(sent.has("host"));
        assertTrue(pageUrl, pageUrl.contains("position=CHAT"));
    }
}
