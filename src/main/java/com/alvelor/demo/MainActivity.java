/*
 * Demo screen that drives the SolmeTorApi SDK. It shows the welcome step, initializes the SDK, and
 * wires each button to one SDK call such as login, pay, event report, FAQ, logout, or an activity
 * web page. SDK callback results are shown as a toast and in tvMessage through jumpToShow. Login
 * fills loginToken and uid, which the Test3 link and pay read later. Pause, resume, restart, stop,
 * destroy, permission results, new intents and activity results are passed to the matching
 * SolmeTorApi hook after the superclass call.
 */
package com.alvelor.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuReportEventName;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.entities.EyuPayModel;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends Activity {

    private Button jumpConfig;
    private Button jumpUrl;
    /**
     * Set from data.loginToken by the login success callback. Test3 opens its account page only
     * while this is non-empty.
     */
    private String loginToken;
    /**
     * Set from data.user.uid by the login success callback. pay sends it as the uid entry, so it
     * is null there until a login has succeeded.
     */
    private String uid;
    TextView tvMessage;
    public static final String LOG_TAG = "YSDK DEMO";
    public static final boolean IS_DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"activity_main"));
        // Runs before initView and init, so the welcome step starts first. init then runs once
        // automatically on every creation, without waiting for Initbutton.
        SolmeTorApi.startWelcome(this);
        initView();
        init();
    }

    private void initView() {
        Log.i(NetWorkConst.EYUTAG, "http: " + NetHostConst.FAQAPI_URL);
        tvMessage = findViewById(ResourceUtil.getId(this, "tvMessage"));
        // Each button gets its own MyClickListener instance. The listener has no fields, so every
        // instance dispatches the same way, by view id.
        Button initButton = findViewById(ResourceUtil.getId(this, "Initbutton"));
        initButton.setOnClickListener(new MyClickListener());
        Button customLoginButton = findViewById(ResourceUtil.getId(this, "CustomLoginButton"));
        customLoginButton.setOnClickListener(new MyClickListener());
        Button inpurchesButton = findViewById(ResourceUtil.getId(this, "InpurchesButton"));
        inpurchesButton.setOnClickListener(new MyClickListener());
        Button GetProviceButton = findViewById(ResourceUtil.getId(this, "GetProviceButton"));
        GetProviceButton.setOnClickListener(new MyClickListener());
        Button ReportEventButton = findViewById(ResourceUtil.getId(this, "ReportEventButton"));
        ReportEventButton.setOnClickListener(new MyClickListener());
        Button FAQButton = findViewById(ResourceUtil.getId(this, "FAQButton"));
        FAQButton.setOnClickListener(new MyClickListener());
        Button TestOne = findViewById(ResourceUtil.getId(this, "TestOne"));
        TestOne.setOnClickListener(new MyClickListener());
        Button TestTwo = findViewById(ResourceUtil.getId(this, "TestTwo"));
        TestTwo.setOnClickListener(new MyClickListener());
        Button SwithButton = findViewById(ResourceUtil.getId(this, "SwithButton"));
        SwithButton.setOnClickListener(new MyClickListener());
        Button Test3 = findViewById(ResourceUtil.getId(this, "Test3"));
        Test3.setOnClickListener(new MyClickListener());

        Button jumpAd = findViewById(ResourceUtil.getId(this, "jumpAd"));
        jumpAd.setOnClickListener(new MyClickListener());

        jumpConfig = findViewById(ResourceUtil.getId(this, "jumpConfig"));
        jumpUrl = findViewById(ResourceUtil.getId(this, "jumpUrl"));
        jumpConfig.setOnClickListener(new MyClickListener());
        jumpUrl.setOnClickListener(new MyClickListener());
    }

    /**
     * 跳转提示信息
     *
     * @param passin 跳转信息
     */
    private void jumpToShow(String passin) {
        // The text appears twice, as a short toast and in tvMessage. The null check covers a
        // layout where findViewById found no tvMessage view.
        Toast.makeText(MainActivity.this, passin, Toast.LENGTH_SHORT).show();
        if (tvMessage != null)
            tvMessage.setText(passin);
    }

    /**
     * Compares the clicked view's id against ids looked up by resource name on each click. The
     * first matching branch wins, and a view that matches none does nothing.
     */
    class MyClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (v.getId() == ResourceUtil.getId(MainActivity.this, "Initbutton")) {
                init();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "CustomLoginButton")) {
                login();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "InpurchesButton")) {
                pay();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "ReportEventButton")) {
                report();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "FAQButton")) {
                faq();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "GetProviceButton")) {
                getProtol();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "TestOne")) {
                testOneClick();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "TestTwo")) {
                testTwoClick();
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "Test3")) {
                // Requires a token stored by an earlier successful login; with none, the click
                // does nothing.
                if (!TextUtils.isEmpty(loginToken)) {
                    // Query parameters are appended in order, giving
                    // ...up_account.php?uid=…&gameId=4&role=test&server=12&token=…, with each
                    // value encoded by appendQueryParameter. uid here comes from
                    // SolmeTorApi.getUserUid, not from the uid field.
                    Uri.Builder reStrUrl = Uri.parse("https://passport.example" + "/h5/up_account.php").buildUpon();
                    reStrUrl.appendQueryParameter("uid", SolmeTorApi.getUserUid());
                    reStrUrl.appendQueryParameter("gameId", "4");
                    reStrUrl.appendQueryParameter("role", "test");
                    reStrUrl.appendQueryParameter("server", "12");
                    reStrUrl.appendQueryParameter("token", loginToken);
                    SolmeTorApi.openPurposeUrl(MainActivity.this, reStrUrl.toString(), false);
                }
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "SwithButton")) {
                // 退出登录
                SolmeTorApi.logout(MainActivity.this, "");
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "jumpConfig")) {
                // 参数构建
                HashMap jump = new HashMap<>();
                // HashMap accepts a null value, so server_id is still present as a key and maps to
                // null.
                jump.put("server_id", null);
                jump.put("server_name", "2");
                jump.put("role_id", "3");
                jump.put("role_name", "4");
                jump.put("role_level", "5");
                jump.put("vip_level", "6");

                // The response is only displayed. openActivityWeb below is called right after this
                // request with a fixed URL, not with anything taken from the response.
                SolmeTorApi.getActivityConfig(MainActivity.this, jump, new EyuApiCallback() {
                    @Override
                    public void EyuApiSuccessCallBack(JSONObject EyuApiResult) {
                        jumpToShow(EyuApiResult.toString());
                    }

                    @Override
                    public void EyuApiFailCallBack(Error EyuApiError) {
                    }
                });

                SolmeTorApi.openActivityWeb(MainActivity.this, "https://community.example/#/community?game_id=4&pid=999", true);
            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "jumpUrl")) {
                // 参数构建
                HashMap<String, String> jumpurl = new HashMap<>();
                jumpurl.put("server_id", "1");
                jumpurl.put("server_name", "2");
                jumpurl.put("role_id", "3");
                jumpurl.put("role_name", "4");
                jumpurl.put("role_level", "5");
                jumpurl.put("vip_level", "6");
                jumpurl.put("position", "CHAT");
                // 社区的扩展信息
                jumpurl.put("ext", "");

                // Unlike the jumpConfig branch, the page opened here comes from the response:
                // data.url is read in the success callback and handed to openActivityWeb.
                SolmeTorApi.getActivityUrl(MainActivity.this, jumpurl, new EyuApiCallback() {
                    @Override
                    public void EyuApiSuccessCallBack(JSONObject EyuApiResult) {
                        jumpToShow(EyuApiResult.toString());

                        // A response without data.url throws here; the exception is printed and
                        // no page opens.
                        try {
                            JSONObject data = EyuApiResult.getJSONObject("data");
                            String strUrl = data.getString("url");
                            SolmeTorApi.openActivityWeb(MainActivity.this, strUrl, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void EyuApiFailCallBack(Error EyuApiError) {

                    }
                });

            } else if (v.getId() == ResourceUtil.getId(MainActivity.this, "jumpAd")) {
                // Starts ADActivity on top of this screen; this activity stays in the back stack.
                Intent intent = new Intent(MainActivity.this, ADActivity.class);
                startActivity(intent);
            }


        }
    }

    private void testOneClick() {


    }

    private void testTwoClick() {
        try {
            // Both classes are found by name at runtime, so this code has no compile-time
            // dependency on them. If either class is absent, Class.forName throws, and the catch
            // below prints the stack trace.
            Class ePlatform = Class.forName("com.tencent.ysdk.framework.common.ePlatform");
            Class cls = Class.forName("com.tencent.ysdk.api.YSDKApi");
            Method login = cls.getMethod("login", ePlatform);
            // login is invoked with a null target, which works only for a static method.
            // Enum.valueOf picks the constant named QQ and throws IllegalArgumentException if
            // there is none, which is caught as well.
            login.invoke(null, Enum.valueOf(ePlatform, "QQ"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    private void login() {
        Log.e("1", "----------");
        EyuApiCallback callback = new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject EyuApiResult) {
                Log.i("登录成功的回调", EyuApiResult.toString());
                jumpToShow(EyuApiResult.toString());
                try {
                    // Expects data.loginToken and data.user.uid. user is read before loginToken,
                    // so a missing user leaves both fields unchanged, while a missing uid still
                    // keeps the new token. Either failure is only logged.
                    JSONObject data = EyuApiResult.getJSONObject("data");

                    JSONObject user = data.getJSONObject("user");

                    loginToken = data.getString("loginToken");

                    uid = user.getString("uid");
                } catch (Exception e) {
                    Log.i("SolmeTor", "uid " + e.getMessage());
                }
                // hideLoading is called on the success path only; the fail callback just logs.
                EyuTool.hideLoading(MainActivity.this);
            }

            @Override
            public void EyuApiFailCallBack(Error EyuApiError) {
                Log.i("登录失败的回调", EyuApiError.toString());
            }
        };
        SolmeTorApi.login(MainActivity.this, callback, true, false);
    }

    /**
     * 初始化
     */
    private void init() {
        Toast.makeText(MainActivity.this, "点击了初始化", Toast.LENGTH_SHORT).show();

        EyuApiCallback callback = new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject EyuApiResult) {
                Log.i("这里成功的回调", EyuApiResult.toString());
                jumpToShow(EyuApiResult.toString());
                EyuTool.hideLoading(MainActivity.this);
            }

            @Override
            public void EyuApiFailCallBack(Error EyuApiError) {
                Log.i("这里失败的回调", EyuApiError.toString());
            }
        };
        // These static flags are set before init so they already apply when init runs.
        SolmeTorApi.isDebug = true;
        SolmeTorApi.isNeedLoading = false;
        SolmeTorApi.init(MainActivity.this, callback, "1", "test", "demostudio");

        // init runs from onCreate and again from Initbutton, so this switch-user callback is
        // registered each time. Every success starts login again, which overwrites loginToken and
        // uid when that login succeeds.
        SolmeTorApi.swithUser(new EyuApiCallback() {
            @Override
            public void EyuApiSuccessCallBack(JSONObject EyuApiResult) {
                login();
            }

            @Override
            public void EyuApiFailCallBack(Error EyuApiError) {

            }
        });
    }


    /**
     * 支付
     */
    private void pay() {
        EyuPayModel model = new EyuPayModel();
        // Order fields are passed to the model as string pairs. The uid entry is the field stored
        // at login and is null if no login has succeeded yet.
        HashMap<String, String> map = new HashMap<>();
        map.put("cpOrderId", "111111");
        map.put("roleId", "111111");
        map.put("itemId", "10001");
        map.put("serverId", "2");
        map.put("uid", uid);
        map.put("remark", "SOLMETOR");
        model.setPayModelWithMap(map);
        EyuApiCallback eyuApiCallback = new EyuApiCallback() {
            public void EyuApiSuccessCallBack(JSONObject EyuApiResult) {
                Log.e("支付成功收到回调", EyuApiResult.toString());
                jumpToShow(EyuApiResult.toString());
            }

            public void EyuApiFailCallBack(Error EyuApiError) {
                Log.e("支付失败收到回调", EyuApiError.toString());
                jumpToShow(EyuApiError.toString());
            }
        };
        // model is not passed here; the only call that uses it is setPayModelWithMap above.
        SolmeTorApi.Pay(MainActivity.this, eyuApiCallback);
    }

    private void report() {
        HashMap extra = new HashMap<>();
        extra.put("test1", "test1");
        extra.put("test2", "test2");
        extra.put("test3", "test3");
        // Sends the custom create-role event with three fixed extra key/value pairs.
        SolmeTorApi.reportToServer(MainActivity.this, EyuReportEventName.EYU_CUSTOM_CREATE_ROLE, extra);
    }

    private void faq() {
        // Both pages are opened one after the other with the same user, id and language arguments.
        SolmeTorApi.openCustomPage(MainActivity.this, "111111", "demoUser", "1", "EN", true);
        SolmeTorApi.openFAQPage(MainActivity.this, "111111", "demoUser", "1", "EN", true);
    }

    private void getProtol() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the superclass call so the SDK sees the results of permission requests
        // made from this activity.
        SolmeTorApi.OnPermissionResponse(MainActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SolmeTorApi.eyuOnDestory(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SolmeTorApi.eyuOnPause(MainActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SolmeTorApi.eyuOnRestart(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SolmeTorApi.eyuOnResume(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SolmeTorApi.eyuOnStop(MainActivity.this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the launching intent; only the SDK
        // receives the new one.
        SolmeTorApi.eyuOnIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SolmeTorApi.eyuOnActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back press does not finish the activity directly. Only the exit success callback ends
        // the process, through System.exit(0), and the fail callback leaves the screen as it is.
        SolmeTorApi.exit(MainActivity.this, new EyuBoolCallback() {
            @Override
            public void EyuBoolSuccessCallBack(boolean result) {
                System.exit(0);
            }

            @Override
            public void EyuBoolFailCallBack(boolean result) {
            }
        });
    }
}
