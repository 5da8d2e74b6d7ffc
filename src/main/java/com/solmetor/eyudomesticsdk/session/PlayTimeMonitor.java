/*
 * Measures play time and reports it to the anti-addiction endpoint, showing helper or real-name
 * dialogs based on the server's answers. A successful login report (bt 1) starts a main-thread
 * task that adds elapsed time to playDuration every three minutes and reports it (bt 2). An
 * activity pause reports the total (bt 0) and zeroes it, and a resume reports at once and restarts
 * the period. playDuration is kept in milliseconds and saved to SharedPreferences on each change,
 * while reports carry whole seconds. LoginHandler, ExitDialogCallback and the lifecycle hooks from
 * register all use the one shared instance.
 */
package com.solmetor.eyudomesticsdk.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBaseDatarRequest;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.crypto.CryptoUtils;
import com.solmetor.eyudomesticsdk.dialog.PlayerHelpDialog;
import com.solmetor.eyudomesticsdk.dialog.RealNameDialog;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlayTimeMonitor {
    /**
     * Created lazily by getInstance; volatile, so the double-checked creation publishes a fully
     * built object.
     */
    public static volatile PlayTimeMonitor instance;
    /**
     * Overwritten by every getAddTime and playGameMonitor call; ticks, dialogs and reports all use
     * the latest value.
     */
    public Context context;
    /**
     * Created once, on the first playGameMonitor call, on that context's main looper.
     */
    public Handler handler;
    /**
     * Gates monitorTick, pauseMonitor, resumeMonitor and stopMonitor; only playGameMonitor sets it
     * to true.
     */
    public boolean monitoring = false;
    /**
     * Wall-clock time of the last flush in milliseconds; 0 means there is no baseline yet, so no
     * time is added.
     */
    public long lastTickTime = 0;
    /**
     * Play time in milliseconds since the last pause report; ticks add to it without resetting, so
     * each bt 2 report carries the running total.
     */
    public long playDuration = 0;
    public int spareCount = 0;
    /**
     * When true, stopMonitor clears monitoring without sending the final pause report.
     */
    public boolean skipPauseOnStop = false;
    /**
     * Every time report is tagged with the endpoint path, which lets resetPlayGameMonitor cancel
     * them all together.
     */
    public MyOkHttp httpClient = new MyOkHttp();
    public SharedPreferences sp;
    public PlayerHelpDialog helpDialog;
    public RealNameDialog realNameDialog;
    public RealNameInfo realNameInfo;
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the pending tick before a
     * new one is posted.
     */
    public Runnable monitorTask = () -> monitorTick();
    /**
     * Type 2 dismisses any tracked helper dialog and replaces it with a new one carrying
     * realNameInfo's message, so at most one tracked type-2 dialog stays open. Other types get a
     * fresh untracked dialog on each call.
     */
    public final void showPlayHelperDialog(int type) {
        try {
            if (type == 2) {
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                    EyuLog.e("playerHelpDialog dismiss");
                }
                helpDialog = new PlayerHelpDialog(context);
                if (realNameInfo != null) {
                    helpDialog.customMessage = realNameInfo.message;
                }
                if (!helpDialog.isShowing()) {
                    helpDialog.show(type);
                }
            } else {
                new PlayerHelpDialog(context).show(type);
            }
        } catch (Exception e) {
            EyuLog.e("showPlayHelperDialog " + e.getMessage());
        }
    }

    public PlayTimeMonitor() {
        try {
            realNameInfo = new RealNameInfo();
            // A failure here is swallowed and leaves sp null; saveDuration then throws inside its
            // own try and only logs.
            sp = Utils.getApp().getSharedPreferences("eyu_playtime", Context.MODE_PRIVATE);
        } catch (Exception ignored) {

        }

    }

    public static PlayTimeMonitor getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new PlayTimeMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * These dialogs are not stored in helpDialog, so resetPlayGameMonitor does not dismiss them.
     */
    public void show(Context context, int type) {
        new PlayerHelpDialog(context).show(type);
    }

    public void show(Context context, int type, String message) {

        PlayerHelpDialog dialog = new PlayerHelpDialog(context);
        dialog.customMessage = message;
        dialog.show(type);
    }

    /**
     * 防沉迷-上报累计时间	fcm/collect/onlinetime
     */

    public void getAddTime(Context mcontext, final long playTimeLen, final int bt) {
        // Stored before the null check, so a null context also clears the field that later ticks
        // use.
        context = mcontext;

        if (context == null) {
            EyuLog.e("getAddTime context== null ");
            return;
        }
        // The same millisecond timestamp is sent as ts and also passed to encryptTS to build d.
        String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        EyuBaseDatarRequest request = new EyuBaseDatarRequest().create(context);
        try {
            request.user.user_id = EyuTool.getUserLoginName();
            // bt marks the report kind: 1 from LoginHandler after login, 2 from a periodic tick, 0
            // from a pause; play_time is in whole seconds.
            request.data.put("bt", bt);
            request.data.put("play_time", playTimeLen);

            params.put("ts", timestamp);
            params.put("d", CryptoUtils.encryptTS(EyuGsonUtil.toJson(request), timestamp));
        } catch (Exception ignored) {
        }
        httpClient.post()
                .url(NetHostConst.USER_URL + k_NetWork_ADDTIMEPATH)
                .params(params)
                .tag(k_NetWork_ADDTIMEPATH)
                .enqueue(new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            JSONObject resp = new JSONObject(response);
                            EyuLog.i("getAddTime return " + response);
                            int result = resp.getInt(NetWorkConst.kRESULT);
                            if (result == NetWorkConst.RESULT_SUCCESS) {
                                // The login report starts the periodic monitor.
                                if (bt == 1) {
                                    playGameMonitor(context);
                                }
                                JSONObject data = resp.getJSONObject("data");
                                if (bt == 2) {
                                    // Only an explicit allow of false shows the dialog; a missing
                                    // allow counts as allowed.
                                    if (data.has("allow") && !data.getBoolean("allow")) {
                                        EyuLog.i("show PlayHelp 0");
                                        showPlayHelperDialog(2);
                                    }
                                }
                            } else {
                                // A non-success result still arrives in onSuccess; when this is a
                                // login report, the result also shows dialog type 1.
                                String msg = resp.getString(NetWorkConst.kMSG);
                                EyuTool.toast(context, msg, false);
                                if (bt == 1) {
                                    show(context, 1);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed pause report's time is kept, so the next report carries it.
                        if (bt == 0) {
                            // Seconds are converted back to milliseconds, so the sub-second part
                            // dropped by the report is not restored; a pause at 200700 ms reports
                            // 200 and returns 200000 ms.
                            playDuration += playTimeLen * 1000;
                            saveDuration();
                        }
                        // The time is restored before parsing, so this happens even when the
                        // failure body is not JSON.
                        try {
                            JSONObject jobj = new JSONObject(error_msg);
                            EyuLog.e("ADDTIme error_msg " + jobj.toString());


                            // A missing allow defaults to true and a missing auth to 0, so a login
                            // failure body without auth shows the type-2 helper dialog.
                            boolean allow = jobj.optBoolean("allow", true);
                            String message = "";
                            int auth = jobj.optInt("auth");
                            if (jobj.has("message")) {
                                try {
                                    message = jobj.getString("message");
                                } catch (Exception ignored) {
                                }
                            }
                            if (bt == 1) {
                                if (auth == 0) {
                                    showPlayHelperDialog(2);
                                } else if (!allow) {
                                    show(context, 2, message);
                                } else {
                                    if (!TextUtils.isEmpty(message))
                                        EyuTool.toast(context, message, false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(message))
                                    EyuTool.toast(context, message, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Stops future ticks but keeps playDuration and lastTickTime.
     */
    public void unPlayGameMonitor() {
        monitoring = false;
        if (handler != null) {
            handler.removeCallbacks(monitorTask);
        }
    }

    public void playGameMonitor(Context context) {
        if (context != null) {
            EyuLog.e("playGameMonitor start");
            this.context = context;
            if (handler == null) {
                handler = new Handler(context.getMainLooper());
            }

            // Sets the baseline, so the first tick three minutes later adds about 180000 ms and
            // reports 180 seconds.
            lastTickTime = System.currentTimeMillis();
            monitoring = true;
            // Removing the task first leaves only one pending tick, even if the monitor is started
            // twice.
            handler.removeCallbacks(monitorTask);
            handler.postDelayed(monitorTask, MONITOR_PERIOD);
        } else {
            // A null context turns monitoring off instead of starting it.
            EyuLog.e("playGameMonitor is noneed limit");
            unPlayGameMonitor();
        }
    }

    /**
     * Stops ticking, closes the tracked dialogs and cancels in-flight time reports; playDuration
     * is left unchanged.
     */
    public void resetPlayGameMonitor() {
        EyuLog.i("resetPlayGameMonitor");
        unPlayGameMonitor();
        try {
            if (helpDialog != null && helpDialog.isShowing()) {
                helpDialog.dismiss();
            }
            if (realNameDialog != null && realNameDialog.isShowing()) {
                realNameDialog.dismiss();
            }
            if (httpClient != null) {
                httpClient.cancel(k_NetWork_ADDTIMEPATH);
            }
        } catch (Exception e) {
            EyuLog.e("resetPlayGameMonitor " + e.getMessage());
        }
    }


    public final void monitorTick() {
        if (monitoring) {
            EyuLog.i("moitor start");
            long now = System.currentTimeMillis();
            // Worked example: a monitor started at time t ticks at t+180000 and t+360000 and
            // reports 180, then 360 seconds, because playDuration keeps growing until a pause.
            if (lastTickTime != 0) {
                playDuration += (now - lastTickTime);
                saveDuration();
            }
            lastTickTime = now;

            // A zero or negative duration is reported as 0 seconds.
            int timeLen = 0;
            if (playDuration > 0) {
                timeLen = (int) (playDuration / 1000);
            }

            // Uses the context saved by the last call; a null context makes getAddTime return
            // without sending a request.
            getAddTime(context, timeLen, 2);

            // Each tick schedules the next, so ticking continues until monitoring is cleared or
            // the task is removed.
            if (handler != null) {
                handler.removeCallbacks(monitorTask);
                handler.postDelayed(monitorTask, MONITOR_PERIOD);
            }
        }
    }

    /**
     * 暂停计费
     */
    public void pauseMonitor() {
        // Flushes elapsed time, cancels the pending tick, reports the total with bt 0, then zeroes
        // playDuration (a failed report adds it back). timeLen must be taken before the reset or
        // the report would be 0.
        if (monitoring) {
            EyuLog.i("pauseMonitor");
            long now = System.currentTimeMillis();
            if (lastTickTime != 0) {
                playDuration += (now - lastTickTime);
                saveDuration();
            }
            lastTickTime = now;
            EyuLog.v("pauseMonitor !  clientplayDuraing is " + playDuration);

            if (handler != null) {
                handler.removeCallbacks(monitorTask);
            }
            int timeLen = 0;
            if (playDuration > 0) {
                timeLen = (int) (playDuration / 1000);
            }
            playDuration = 0;
            saveDuration();
            EyuLog.v("pauseMonitor !  report TimeLen is " + timeLen);
            getAddTime(context, timeLen, 0);
        }
    }

    /**
     * 恢复计费
     */
    public void resumeMonitor() {
        // A pause leaves monitoring set, so this restarts ticking after a pause; after stopMonitor
        // it does nothing until playGameMonitor runs again.
        if (monitoring) {
            EyuLog.i("resumeMonitor");
            // Resetting the baseline first keeps the paused time out of playDuration; the
            // immediate tick then adds about 0 ms, sends a report and restarts the three-minute
            // period.
            lastTickTime = System.currentTimeMillis();
            monitorTick();
        }
    }

    /**
     * 停止监控服务，并计费
     */
    public void stopMonitor() {
        EyuLog.i("stopMonitor ");
        // The pause report goes out while monitoring is still true, since pauseMonitor checks that
        // flag.
        if (monitoring) {
            if (!skipPauseOnStop) {
                EyuLog.i("stopMonitor pauseMonitor");
                pauseMonitor();
            }
            monitoring = false;
        }
    }

    /**
     * Stores today's date in the default time zone, then '#', then playDuration in milliseconds
     * under the user id read from SPUtils; a duration of 180000 gives the date followed by
     * "#180000".
     */
    public final void saveDuration() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String today = df.format(new Date());

            String saveTime = today + "#" + playDuration;
            sp.edit().putString(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID), saveTime).apply();
            EyuLog.i("save succeed ! data is " + saveTime);

        } catch (Exception e) {
            e.printStackTrace();
            EyuLog.e("save fail ! e is " + e.getMessage());
        }

    }

    /**
     * The hooks fire for every activity in the application, so any activity's resume or pause, not
     * only the game's, sends a report.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                PlayTimeMonitor.getInstance().resumeMonitor();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                PlayTimeMonitor.getInstance().pauseMonitor();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A stopped activity ends monitoring only while mobileBindStatus is 1.
                if (SessionManager.getInstance().mobileBindStatus == 1) {
                    PlayTimeMonitor.getInstance().stopMonitor();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // The stop callback shows the helper dialog for the given action on the game activity.
        setCallback(new PlayStopCallback() {
            @Override
            public void onStopPlay(int action) {
                PlayTimeMonitor.getInstance().show(SolmeTorApi.gameActivity, action);
            }
        });
    }

    /**
     * Returns false when a real-name dialog is already open or showing throws; the callback is
     * assigned just after show().
     */
    public boolean showDentifyDialog(RealNameInfo realNameInfo, EyuApiCallback callback, boolean isForceRealName) {
        try {
            if (realNameDialog != null && realNameDialog.isShowing()) {
                return false;
            }
            realNameDialog = new RealNameDialog(context);
            realNameDialog.realNameInfo = realNameInfo;
            realNameDialog.isForceRealName = isForceRealName;
            realNameDialog.show();
            realNameDialog.callback = callback;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    // 计费监控周期（3分钟）
    private static final long MONITOR_PERIOD = 1000 * 60 * 3;

    /**
     * 防沉迷
     */
    private static final String k_NetWork_ADDTIMEPATH = "fcm/collect/onlinetime";

    public PlayStopCallback callback;

    public interface PlayStopCallback {
        void onStopPlay(int action);
    }

    public void setCallback(PlayStopCallback callback) {
        this.callback = callback;
    }




}
