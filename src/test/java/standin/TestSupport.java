package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: the one stand-in server of this JVM, waiting on the main looper, a
 * callback recorder, and the demo's init.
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

    /** server() after reset(): no accounts, codes, orders or recorded requests; default switches. */
    public static StandInServer freshServer() {
        StandInServer s = server();
        s.reset();
        return s;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void await(BooleanSupplier condition) {
        await("condition", condition);
    }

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
