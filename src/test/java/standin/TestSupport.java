package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.EyuAccountLoginActivity;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuFloatNew;
import com.solmetor.eyudomesticsdk.dialog.PrivacyChooseDialog;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.solmetor.eyudomesticsdk.network.NetworkApi;
import com.solmetor.eyudomesticsdk.openudid.OpenUdidProvider;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.AccountLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.module.fragment.login.PhoneLoginFragment;
import com.solmetor.eyudomesticsdk.sdk.plugin.point.FloatManager;
import com.solmetor.eyudomesticsdk.session.DialogManager;
import com.solmetor.eyudomesticsdk.session.PlayTimeMonitor;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: the one stand-in server of this JVM, a fresh start for each test, waiting
 * on the main looper, a callback recorder, the demo's init and the screens the tests go through.
 */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    /** The server of this JVM (started on first use); every call points the SDK's hosts at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
        }
        StandInServer.pointSdkAt(server);
        return server;
    }

    /**
     * For each test's @Before: server() after reset() (no accounts, codes, orders or recorded
     * requests; default switches), no stored prefs, and the SDK's statics back to a first start.
     * SPUtils and the SDK's static fields outlive a test in this JVM, whatever ran before.
     */
    public static StandInServer freshStart() {
        StandInServer s = server();
        s.reset();
        SPUtils.getInstance().clear();
        PrivacyChooseDialog.privacyVisible = false;
        SolmeTorApi.firstClickTime = 0;
        if (SolmeTorApi.timer != null) {
            SolmeTorApi.timer.cancel();
        }
        EyuHeader.aliPayCode = EyuHeader.wechatPayCode = "";
        EyuFloatNew.giftNum = EyuFloatNew.msgNum = 0;
        NetworkApi.retryLimits[0] = 3;
        ReflectionHelpers.setStaticField(OpenUdidProvider.class, "initialized", false);
        SessionManager.getInstance().mobileBindStatus = 1;
        PlayTimeMonitor.getInstance().resetPlayGameMonitor();
        DialogManager.getInstance().dialog = null;
        FloatManager.getInstance().onDestory();
        Alipay.payNextForTest = WXPay.payNextForTest = YSDKApi.refuseNextForTest = false;
        YSDKApi.setUserListener(null);
        return s;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void afterDelay(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the latest dialog is a showing one of this class. */
    public static <T extends Dialog> T awaitDialog(Class<T> cls) {
        await(cls.getSimpleName(), () -> cls.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /** Whether a message logged under the tag contains the text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    // ---- screens ----

    public static void click(Activity screen, String button) {
        screen.findViewById(ResourceUtil.getId(screen, button)).performClick();
    }

    /** The next activity start not yet looked at, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity start, which must be of this screen. */
    public static Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds and shows the screen the next activity start names. */
    public static <T extends Activity> T openNext(Class<T> screen) {
        return Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
    }

    /** The fragment the screen shows in its contentFrame. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shownFragment(FragmentActivity screen) {
        idle();
        return (T) screen.getSupportFragmentManager().findFragmentById(ResourceUtil.getId(screen, "contentFrame"));
    }

    /** SolmeTorApi.login with UI, privacy already agreed: the login screen's first page. */
    public static PhoneLoginFragment openLoginScreen(Activity game, EyuApiCallback login) {
        SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
        SolmeTorApi.login(game, login, true, false);
        return shownFragment(openNext(EyuAccountLoginActivity.class));
    }

    /** The account/password page: the login screen's first page, then "old account login". */
    public static AccountLoginFragment openAccountLogin(Activity game, EyuApiCallback login) {
        PhoneLoginFragment phone = openLoginScreen(game, login);
        FragmentActivity screen = phone.getActivity();
        phone.llLoginOld.performClick();
        return shownFragment(screen);
    }

    /** A browser on the device: resolves ACTION_VIEW for http and https. */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The ACTION_VIEW url inside the "请选择浏览器" chooser that was started. */
    public static String chosenBrowserUrl() {
        Intent chooser = nextStarted();
        assertNotNull("no chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择浏览器", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    // ---- the SDK's answers and calls ----

    /** The uid of a login or register answer. */
    public static String uid(JSONObject answer) throws Exception {
        return answer.getJSONObject("data").getJSONObject("user").getString("uid");
    }

    /** No stored pref, kEYU_PASSWORD and the stored-account list included, holds the password. */
    public static void assertNoPasswordKept(String password) {
        assertEquals("", SPUtils.getInstance().getString(NetWorkConst.kEYU_PASSWORD));
        assertFalse(SPUtils.getInstance().getAll().toString().contains(password));
    }

    /** The game's order for the next pay, as the demo sets it. */
    public static void setPayModel(String cpOrderId, String itemId, String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cpOrderId", cpOrderId);
        map.put("roleId", "role1");
        map.put("itemId", itemId);
        map.put("serverId", "2");
        map.put("uid", uid);
        map.put("remark", "test");
        new EyuPayModel().setPayModelWithMap(map);
    }

    /** An EyuApiCallback that keeps its answer. */
    public static class Result implements EyuApiCallback {
        public volatile JSONObject success;
        public volatile Error error;

        @Override
        public void EyuApiSuccessCallBack(JSONObject successObject) {
            success = successObject;
        }

        @Override
        public void EyuApiFailCallBack(Error e) {
            error = e;
        }

        public boolean done() {
            return success != null || error != null;
        }

        /** Waits for the answer; fails if it is a fail. */
        public JSONObject awaitSuccess() {
            await("callback", this::done);
            if (error != null) {
                throw new AssertionError("fail callback: " + error.getMessage());
            }
            return success;
        }

        /** Waits for the answer; fails if it is a success. Returns the error message as JSON ({"msg":text} if not JSON). */
        public JSONObject awaitFail() {
            await("callback", this::done);
            if (success != null) {
                throw new AssertionError("success callback: " + success);
            }
            try {
                return new JSONObject(error.getMessage());
            } catch (Exception e) {
                JSONObject o = new JSONObject();
                try {
                    o.put("msg", error.getMessage());
                } catch (Exception ignored) {
                }
                return o;
            }
        }
    }

    /**
     * Runs SolmeTorApi.init as the demo's MainActivity does (a device UUID preset, so no permission
     * prompt) against the server and returns the success answer.
     */
    public static JSONObject initSdk(Activity activity) {
        server();
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_UUID))) {
            SPUtils.getInstance().put(NetWorkConst.KSharedPreferences_UUID, "standin-device-0001");
        }
        SolmeTorApi.isDebug = true;
        SolmeTorApi.isNeedLoading = false;
        Result result = new Result();
        SolmeTorApi.init(activity, result, "1", "test", "demostudio");
        return result.awaitSuccess();
    }
}
