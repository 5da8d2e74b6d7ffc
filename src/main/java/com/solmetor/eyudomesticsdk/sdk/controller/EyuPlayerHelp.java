/*
 * Enforces a server-driven play-time limit: it reports played seconds to the addTime endpoint,
 * keeps a local millisecond counter that a main-thread Handler advances every 30 seconds, and
 * opens a health-advice or real-name dialog when play must stop. A login report whose reply has
 * isNeedRealName 1, isAdult not 1 and a limit above -1 starts the loop through playGameMonitor;
 * later pause and resume replies only refresh the limit and the server total. Lifecycle callbacks
 * installed by register pause the loop and report the time when the last started activity stops,
 * and resume it when one starts again. clientplayDuraing, serverPlayDuraing and limitTime are
 * shared by all these paths, and the client counter is also saved per user id and day in
 * SharedPreferences so getStartTime can read back today's value.
 */
package com.solmetor.eyudomesticsdk.sdk.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.solmetor.eyudomesticsdk.EyuHeader;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.RealNameInfo;
import com.solmetor.eyudomesticsdk.core.base.util.EyuLog;
import com.solmetor.eyudomesticsdk.core.base.util.ParserJsonUtils;
import com.solmetor.eyudomesticsdk.core.base.util.VeDateUtil;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuDentifyDialog;
import com.solmetor.eyudomesticsdk.sdk.widget.EyuPlayerHelpDialog;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class EyuPlayerHelp {
    public static final int TYPE_STOP_BETWEEN = 1; //晚上时间阻止游戏
    public static final int TYPE_STOP_LIMIT = 2; //服务器指定时长 强制退出游戏
    public static final int TYPE_STOP_LIMIT_DANBI_PAY = 11062;
    public static final int TYPE_STOP_LIMIT_PAY = 11063;
    public static final int TYPE_STOP_FORBIT_PAY = 11064;
    public static final int TYPE_STOP_LOGIN = 6; //登录
    public static final int TYPE_STOP_PAUSE = 7; //暂停计时器
    public static final int TYPE_STOP_ONRESUME = 8; //恢复计时器
    public static final int TYPE_TIPS = 10101; //传递 没有未成年人弹框

    public static final int CHECK_TIME_TICK = 30000; //检测游戏时间流失定时器的间隔时间 （毫秒）

    /**
     * Set to 1 before each addTime reply is parsed, so a reply without isAdult counts as adult.
     */
    private int isAdult; //是否是成年人
    private int isNeedRealName = 0;//是否需要实名认证
    private int isRealName = 0;//是否已经实名认证，1是，0否

    private long startGameTimeStemp = 0; //记录当次的进入游戏时间戳
    /**
     * Milliseconds of play not yet covered by a successful report; pauseMonitor folds it into its
     * report and zeroes it, and a successful login or pause reply zeroes it again.
     */
    private long clientplayDuraing = 0; //存储客户端启动后游戏的总时长,实时变换的

    private long serverPlayDuraing = 0; //存储服务器返回的已经玩游戏的时常
    private long playDuraing = 0; //处理游戏总流逝时间
    /**
     * Held in milliseconds although the server sends seconds; moitor compares it with
     * serverPlayDuraing + clientplayDuraing.
     */
    private long limitTime = 0;//存储服务器返回的限制时间长度

    private Handler handler;
    private SharedPreferences sp;

    private MyOkHttp myOkHttp;

    private PlayTimeCallback callback;//关闭游戏的回调
    private Context context;
    private EyuPlayerHelpDialog playerHelpDialog; //提示 首席健康忠告对话框
    private EyuDentifyDialog dentifyDialog; //实名认证对话框
    private volatile  static  EyuPlayerHelp instance;
    private boolean isMonitoring = false; //是否启动了单机游戏防沉迷检测机制

    /**
     * Set from the addTime reply and reset to 1 on any failed request; moitor stops play with
     * TYPE_STOP_BETWEEN when it is 0 before the limit is reached.
     */
    private int isAllow = 1;//是否允许登录

    /**
     * The preferences file is opened through the application from Utils.getApp(); if that throws,
     * sp stays null and saveTime and getStartTime then fail inside their own catch blocks.
     */
    public EyuPlayerHelp(){
        myOkHttp = new MyOkHttp();
        try {
            if (sp == null)
                sp = Utils.getApp().getSharedPreferences("eyu_playtime", Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }
    /**
     * Lazily creates the shared instance with double-checked locking on the volatile field, so the
     * lock is only taken while instance is still null.
     */
    public static EyuPlayerHelp getInstance() {
        if (null == instance) {
            synchronized (EyuPtSDK.class) {
                if (null == instance) {
                    instance = new EyuPlayerHelp();
                }
            }
        }
        return instance;
    }

    public void setCallback(PlayTimeCallback callback) {
        this.callback = callback;
    }

    /**
     * Expected to run once from the Application so the foreground count starts at zero; it also
     * installs the default callback, replacing any set earlier through setCallback.
     */
    public void register(Application application){
        //在Application 中注册APP 监听启动 和退出游戏 RunInBackground
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                //APP 从后台切换到前台时恢复计时
                appCount++;
                // appCount counts started activities, so moving between two activities keeps it
                // above zero and only a real return from the background passes this check.
                if (isRunInBackground) {
                    isRunInBackground = false; //app切换到前台活动
                    // resumeMonitor runs first with the previous server totals; the zero-second
                    // resume report then refreshes limitTime and serverPlayDuraing when its reply
                    // arrives.
                    resumeMonitor();
                    if (isMonitoring)
                        getAddTime(context, 0, TYPE_STOP_ONRESUME); //服务器历史上报时长累加
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // Only the stop of the last started activity counts as leaving the app;
                // pauseMonitor then banks the elapsed time and reports it.
                if(appCount==0)
                {
                    isRunInBackground = true; //app切换到后台活动 游戏退出
                    pauseMonitor();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        //停止游戏或提示时 弹出健康忠告对话框
        setCallback(new PlayTimeCallback(){
            @Override
            public void onStopPlay(int type) {
               // Every stop notice from moitor reaches the screen through this callback, using the
               // context stored in the field.
               showPlayHelperDialog(type);
            }

            @Override
            public void onTips() {
                showPlayHelperDialog(TYPE_TIPS);
            }
        });
    }

    /**
     * A one-off dialog that is not kept in playerHelpDialog, so resetPlayGameMonitor cannot
     * dismiss it.
     */
    public void show(Context context, int type) {
        new EyuPlayerHelpDialog(context).show(type);
    }

    public void show(Context context, int type,String msg) {
        EyuPlayerHelpDialog playerHelpDialog = new EyuPlayerHelpDialog(context);
        playerHelpDialog.serverMsg = msg;
        playerHelpDialog.show(type);
    }

    //暂停或停止游戏后 断掉计时循环
    public void pauseMonitor(){
        if (isMonitoring) {
            EyuLog.i("pauseMonitor");
            long nowTimestemp = System.currentTimeMillis();
            // A zero timestamp means no start point has been set yet, so no elapsed time is added.
            if (startGameTimeStemp != 0) {
                clientplayDuraing += nowTimestemp - startGameTimeStemp; //总流逝时间
                saveTime(); //只针对玩游戏的过程中有效。游戏正常玩或者退出
            }
            startGameTimeStemp = nowTimestemp;
            int reportTimelen=0;
            EyuLog.v("pauseMonitor !  clientplayDuraing is " + clientplayDuraing +
                    " limitTime is " + limitTime );
            if (handler != null) handler.removeCallbacks(monitorRunnable); //关闭定时器
            try {
                // Example: limitTime 5400000, server 5000000 and client 600000 sum to 5600000,
                // over the limit, so only the remaining 400000 ms is reported as 400 s; with
                // client 300000 the sum stays under and 300 s is reported. Integer division drops
                // any partial second.
                if (limitTime < serverPlayDuraing + clientplayDuraing) {//超过服务器指定可玩时间 算出还剩的可玩时间
                    long remainTime = limitTime - serverPlayDuraing;
                    reportTimelen = (remainTime > 0) ? (int) (remainTime / 1000) : 0;
                } else {
                    reportTimelen = (int) (clientplayDuraing / 1000); //算出秒数
                }
            } catch (Exception e) {
            }
            // The client time has been folded into the report, so it is zeroed and saved before
            // the request goes out; a failed report puts it back.
            clientplayDuraing=0;
            saveTime();
            EyuLog.v("pauseMonitor !  report TimeLen is " + reportTimelen);
            // The report uses the context stored by the last getAddTime or playGameMonitor call.
            getAddTime(context, reportTimelen, TYPE_STOP_PAUSE); //暂停游戏 上报本次游戏时长
        }
    }


    //防沉迷系统 请求网络 校验数据
    /**
     *
     * @param context
     * @param timeLen 上报的游戏时长（秒）
     * @param actionType 上报类型：登录、暂停或恢复
     */
    public void getAddTime(final Context context, long timeLen, final int actionType) {
        // The context is stored before the null check, so a null argument also clears it for later
        // pause reports and dialogs.
        this.context = context;
        if (context == null) {
            EyuLog.e("getAddTime context== null ");
            return;
        }

        HashMap<String, String> headers = EyuHeader.getPublickHeader(context);
        headers.put("uid", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID));
        headers.put("token", SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN));
        headers.put("timeLen", String.valueOf(timeLen));
        // The sign is computed over every other parameter, including timeLen, so it has to be
        // added last.
        headers.put("sign", EyuTool.sign(headers));

        // The tag is the one cancelled in resetPlayGameMonitor, so a reset drops replies still in
        // flight.
        myOkHttp.post().url(NetWorkConst.KrealURL + "sys/AddictedReport/addTime")
                .params(headers)
                .tag("sys/AddictedReport/addTime")
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        Logger.i("sys/AddictedReport/addTime : " + response.toString());
                        isAdult = 1;
                        // This local shadows the field and stays -1, meaning no limit, when the
                        // reply omits limitTime.
                        int limitTime =-1;
                        int playTime =0;
                        int result = 0;
                        // Fields are parsed whatever result is; if data is missing, the exception
                        // leaves isAllow, isNeedRealName and isRealName at their previous values.
                        try {
                            result = response.getInt("result");
                            JSONObject jsonObject = response.getJSONObject("data");
                            if (ParserJsonUtils.hasAndNotNull(jsonObject,"isAdult")) {
                                isAdult = jsonObject.getInt("isAdult"); //1 成年
                            }
                            if(ParserJsonUtils.hasAndNotNull(jsonObject,"isAllow")) {
                                isAllow = jsonObject.getInt("isAllow"); //是否允许登录  0否，1是
                            }
                            if(ParserJsonUtils.hasAndNotNull(jsonObject,"playTime")) {
                                playTime =    jsonObject.getInt("playTime"); //服务器希望游戏中告诉我们的已经玩了的时间长度；
                            }
                            if(ParserJsonUtils.hasAndNotNull(jsonObject,"limitTime")){ //-1 表示不限时
                                limitTime  =  jsonObject.getInt("limitTime")  ;//可玩时长（秒）
                            }
                            if(ParserJsonUtils.hasAndNotNull(jsonObject,"isNeedRealName"))
                            {
                                isNeedRealName = jsonObject.getInt("isNeedRealName");
                            }
                            if(ParserJsonUtils.hasAndNotNull(jsonObject,"isRealName"))
                            {
                                isRealName = jsonObject.getInt("isRealName");
                            }
                            EyuLog.i("isNeedRealName " + isNeedRealName + " isRealName " + isRealName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On a successful report the server total already includes the client
                        // time, so the local counter and its stored copy are cleared. A resume
                        // report carries 0 s, so it leaves the unreported client time.
                        if (result == 1) {
                            //移除非时效性数据
                            if (actionType != TYPE_STOP_ONRESUME) {
                                clientplayDuraing =0;
                                saveTime();
                            }

                            if(isNeedRealName==1){
                                //需要实名认证
                                if(isAdult==1)
                                {
                                    Log.i(NetWorkConst.EYUTAG,"不需要启动防沉迷");
                                    unPlayGameMonitor();
                                }
                                else{
                                    if(limitTime<=-1){
                                        unPlayGameMonitor();  //目前不满足防沉迷系统的条件
                                    }else {
                                        // Only a login reply starts the loop; pause and resume
                                        // replies just convert the limit and server total to
                                        // milliseconds, e.g. limitTime 5400 and playTime 3600
                                        // become 5400000 and 3600000.
                                        if (actionType == TYPE_STOP_LOGIN) {
                                            //启动计时系统
                                            Log.i(NetWorkConst.EYUTAG,"启动防沉迷");
                                            playGameMonitor(context, limitTime, playTime);
                                        } else if (actionType == TYPE_STOP_PAUSE) {
                                            EyuPlayerHelp.this.limitTime = limitTime * 1000; //毫秒
                                            serverPlayDuraing =  playTime * 1000;  //毫秒 长度
                                        } else if (actionType == TYPE_STOP_ONRESUME) {

                                            EyuPlayerHelp.this.limitTime = limitTime * 1000; //毫秒
                                            serverPlayDuraing=  playTime * 1000; //毫秒 长度
                                        } else {
                                            unPlayGameMonitor();
                                        }
                                    }
                                }
                            }else{
                                //不需要实名认证
                                Log.i(NetWorkConst.EYUTAG,"不需要启动防沉迷");
                                unPlayGameMonitor();
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Logger.i("sys/AddictedReport/addTime : " + statusCode+" "+error_msg);
                        // Any failed request allows play to continue, and the monitor state is
                        // left as it was. The time a failed pause report carried is kept for the
                        // next report.
                        isAllow = 1; //失败默认允许继续
                        if (actionType == TYPE_STOP_PAUSE) {
                            // timeLen is in seconds, so a failed 400 s report is restored as
                            // 400000 ms.
                            clientplayDuraing += timeLen * 1000;
                            saveTime();
                        }
                    }
                });
    }

    //接口返回的信息不满足启动防沉迷策略时：不启动计时
    public void unPlayGameMonitor(){
        // Only stops the loop; the counters and the saved time are kept.
        isMonitoring =false;
        if(handler!=null)
        {
            handler.removeCallbacks(monitorRunnable);
        }
    }

    //重置程序到未启动计时的状态 关闭当前的计时器
    public void resetPlayGameMonitor(){
        EyuLog.i("resetPlayGameMonitor");
        unPlayGameMonitor();

        try {
            if(playerHelpDialog!=null && playerHelpDialog.isShowing())
            {
                playerHelpDialog.dismiss();
            }
            if (dentifyDialog != null && dentifyDialog .isShowing()) {
                dentifyDialog.dismiss();
            }
            if(myOkHttp!=null)
            {
                myOkHttp.cancel("sys/AddictedReport/addTime");
            }
        }catch (Exception e){
            EyuLog.e("resetPlayGameMonitor "+e.getMessage());
        }
    }

    //不能再玩时被调用 上报时长后停止计时
    public void stopMonitor() {
        EyuLog.i("stopMonitor ");
        if (isMonitoring) {
            // In the background the lifecycle callback has already paused and reported, so pausing
            // again is skipped.
            if(!isRunInBackground)
            {
                EyuLog.i("stopMonitor pauseMonitor");
                pauseMonitor();
            }

            // Cleared after pauseMonitor, which does nothing unless isMonitoring is still true.
            isMonitoring = false;
        }

    }

    //计时器 启动游戏的 防沉迷 循环检测 每三十秒检测当前的累加时间点
    public void playGameMonitor(final Context context, int times, int timePlayedAlready) {
        // times and timePlayedAlready are seconds taken from the login reply.
        if(times <=-1 || context == null) {
            EyuLog.e("playGameMonitor is noneed limit");
            unPlayGameMonitor();
            return;
        }
        this.context = context;
        // The Handler is bound to the main looper once, so every monitor run and the dialogs it
        // triggers happen on the main thread.
        if (handler == null) handler = new Handler(context.getMainLooper());

        limitTime = times * 1000; //毫秒
        serverPlayDuraing = timePlayedAlready *1000;
        EyuLog.v("serverPlayDuraing is "+serverPlayDuraing);

        // Moving the start point to now means time before this call is not counted as client time.
        startGameTimeStemp = System.currentTimeMillis();
        isMonitoring = true;
        // Removing the pending run first keeps a repeated call from starting a second loop.
        handler.removeCallbacks(monitorRunnable);
        handler.post(monitorRunnable);

    }

    private Runnable monitorRunnable = new Runnable() {
        @Override
        public void run() {
            moitor();
        }
    };

    //每三十秒执行一次
    private void moitor() {
        if (isMonitoring) {
            long nowTimestemp = System.currentTimeMillis();
            if (startGameTimeStemp != 0) {
                // Adds the time since the previous tick, normally about CHECK_TIME_TICK, to the
                // unreported client time.
                clientplayDuraing += nowTimestemp - startGameTimeStemp; //总流逝时间
                saveTime(); //防止关掉程序 防沉迷系统判定游戏过程中强制退出返回的时间不准确
            }
            startGameTimeStemp = nowTimestemp;
            playDuraing = serverPlayDuraing + clientplayDuraing;
            EyuLog.v("monitor ! 目前运行了 "+playDuraing+"毫秒 可运行时间limitTime is "+limitTime);

            // Example: server total 5000000 plus client 420000 gives 5420000, which reaches a
            // limitTime of 5400000 and stops play.
            if (playDuraing >= limitTime) {

                // With no callback set, this path does nothing and the loop is not rescheduled
                // below, while isMonitoring stays true.
                if (callback != null) {
                    EyuLog.v("monitor 显示退出登录框 ! playDuraing is "+playDuraing+" limitTime is "+limitTime);
                    stopMonitor(); //不能在操作游戏了监测也不需要继续执行
                    if (isNeedRealName==1 && isRealName==0){

                        // Less than a minute of server allowance left, e.g. limit 5400000 with
                        // server total 5370000 leaves 30000 ms, stops play at once; otherwise a
                        // forced real-name dialog is offered first.
                        if(limitTime-serverPlayDuraing<60l*1000){
                            callback.onStopPlay(TYPE_STOP_LIMIT);
                        }else {
                            if (dentifyDialog == null || !dentifyDialog.isShowing()) {
                                RealNameInfo realNameInfo = new RealNameInfo();
                                realNameInfo.isForceRealName = 1;
                                boolean isSuccess = showDentifyDialog(realNameInfo, new EyuApiCallback() {
                                    @Override
                                    public void EyuApiSuccessCallBack(JSONObject jsonObject) {//可以为 空
                                        // isAdult stays 0 if the reply cannot be parsed, so a
                                        // failed parse also stops play.
                                        int isAdult=0;
                                        try {
                                            int result = jsonObject.getInt("result");
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            isAdult = data.getInt("isAdult");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (isAdult == 0) {
                                            callback.onStopPlay(TYPE_STOP_LIMIT);//非成年人 服务器判定可播放时间后退出登录
                                        }
                                    }

                                    @Override
                                    public void EyuApiFailCallBack(Error error) {
                                    }
                                });
                                // A dialog that could not be shown stops play immediately.
                                if (!isSuccess) {
                                    callback.onStopPlay(TYPE_STOP_LIMIT);
                                }

                            } else {//游戏未玩时间用完来走这里
                                callback.onStopPlay(TYPE_STOP_LIMIT);
                            }
                        }

                    } else {

                        callback.onStopPlay(TYPE_STOP_LIMIT);
                    }

                }
            } else { //时间还没用完
                // isAllow comes from the most recent addTime reply.
                if (isAllow == 0) {
                    if (callback != null) {
                        stopMonitor();//非时效期内  结束循环计时系统
                        EyuLog.v("monitor 特殊时间段 22点到8点!");
                        callback.onStopPlay(TYPE_STOP_BETWEEN);
                    }
                }
            }

            // After a stop in the isAllow branch the next run is still posted but does nothing,
            // because isMonitoring is already false.
            if (handler != null && playDuraing <limitTime) {//防沉迷系统ok后已经移除了之前的倒计时 但这里必须再检查一次
                handler.removeCallbacks(monitorRunnable);
                handler.postDelayed(monitorRunnable, CHECK_TIME_TICK); //每隔30秒做一次校验
            }
        }

    }

    //恢复从后台切换到前台的计时器
    public void resumeMonitor() {
        if(isMonitoring) {
            EyuLog.i("resumeMonitor");
            // Background time is left out by moving the start point to now before the immediate
            // check.
            startGameTimeStemp = System.currentTimeMillis();
            moitor();
        }
    }

    /**
     * onStopPlay receives one of the TYPE_ constants; register maps onTips to a TYPE_TIPS dialog.
     */
    public interface PlayTimeCallback {
        void onStopPlay(int type);
        void onTips();
    }

    //弹 健康忠告提示；晚间禁玩和超时两种类型只保留一个对话框
    private   void showPlayHelperDialog(int type) {
        try {
            // Only these two types are kept in playerHelpDialog, so a new stop notice replaces the
            // one on screen instead of stacking.
            if(type == TYPE_STOP_BETWEEN || type == TYPE_STOP_LIMIT) {
                if (playerHelpDialog != null && playerHelpDialog.isShowing()) {
                    playerHelpDialog.dismiss();
                    EyuLog.e("playerHelpDialog dismiss");
                }
                playerHelpDialog =new  EyuPlayerHelpDialog(context); //context 场景外 全局的，易报错
                if (!playerHelpDialog.isShowing()) {
                    playerHelpDialog.show(type);
                }
            } else  {
                new EyuPlayerHelpDialog(context).show(type);
            }
        }catch (Exception e)
        {
            EyuLog.e("showPlayHelperDialog "+e.getMessage());
        }
    }

    //存储当天的客户端游戏时长 精确到天
    private void saveTime() {
        try {
            // The value is the day, a "#" and the client milliseconds, so 125000 ms is stored
            // after the day's date string.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            StringBuilder data = new StringBuilder();
            data.append(dateStr).append("#").append(clientplayDuraing);
            // The key is the current user id, so each user has one entry that every save
            // overwrites.
            sp.edit().putString(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID), data.toString()).apply();
            EyuLog.i("save succeed ! data is "+data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            EyuLog.e("save fail ! e is "+e.getMessage());
        }
    }

    /**
     * Returns today's saved client time in seconds, or 0 when nothing usable is stored or reading
     * fails.
     */
    public int getStartTime() {
        int localTimelen =0;
        try {
            String data = sp.getString(SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID), "");
            String[] datas = data.split("#");
            // An entry without exactly one "#" is treated as no data and yields 0.
            if (datas != null && datas.length == 2) { //说明有数据存储
                // Time saved on an earlier day is ignored, so the stored value counts for one day
                // only.
                if (VeDateUtil.IsToday(datas[0])) {
                    //计算本地存储的时间格式转换
                    long timeLen = Long.valueOf(datas[1]);
                    // Example: 125000 ms stored gives 125 s.
                    localTimelen = (int) (timeLen / 1000);//毫秒转成秒
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localTimelen;
    }

    /**
     * 开始实名认证
     *
     * @param callback
     */
    public  boolean showDentifyDialog(RealNameInfo realNameInfo, EyuApiCallback callback) {
        boolean isSuccess = false;
        try {
            // A dialog already on screen is left in place and false is returned, which moitor
            // treats as a failure to show.
            if (dentifyDialog != null && dentifyDialog.isShowing()) {
                return false;
            }
            dentifyDialog = new EyuDentifyDialog(context);
            dentifyDialog.realNameInfo = realNameInfo;
            dentifyDialog.show();
            // The callback is attached after show, so it is set once the dialog is already
            // visible.
            dentifyDialog.dialogCallback = callback;
            isSuccess = true;
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Number of started activities; register's callbacks raise it on start and lower it on stop,
     * and zero means the app is in the background.
     */
    int appCount =0;
    boolean isRunInBackground = false;//是否退入后台运行


}
