/*
 * Shows web pages in a WebView: either a URL handed in the launching intent or, when none is
 * given, one of four tab pages picked by the intent's actionName. onCreate builds views, badges,
 * web settings, clients and JavaScript bridges, then loads the URL or simulates a tab click so
 * onClick loads that page. Pages call back through the bridges and handleWebviewCompeletedTask to
 * close the screen or store account data. File picks run from the chrome client's chooser
 * callbacks through onActivityResult, which copies the image to external storage and hands its
 * file Uri to the page.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.faqbridge.ClearHistoryTask;
import com.solmetor.eyudomesticsdk.faqbridge.ClearHistoryTaskAlt;
import com.solmetor.eyudomesticsdk.faqbridge.FaqLauncher;
import com.solmetor.eyudomesticsdk.faqbridge.CloseWebviewBridge;
import com.solmetor.eyudomesticsdk.faqbridge.QqBridge;
import com.solmetor.eyudomesticsdk.faqbridge.AuthPermissionBridge;
import com.solmetor.eyudomesticsdk.faqbridge.ClosePageBridge;
import com.solmetor.eyudomesticsdk.faqbridge.StoragePermissionClickListener;
import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuFloatNew;
import com.solmetor.eyudomesticsdk.core.base.util.EyuUserManager;
import com.solmetor.eyudomesticsdk.sdk.controller.EyuPtSDK;
import com.solmetor.eyudomesticsdk.session.SessionManager;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.widget.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class EyuFaqActivity extends Activity implements View.OnClickListener {
    //实现web交互
    public WebView webView;
    /**
     * Tab containers; each is a click target told apart by id in onClick and the anchor for one
     * badge, and their selected state is what stops a tab from reloading when tapped again.
     */
    public LinearLayout llAccount, llGift, llMsg, llKf, llMenu;
    public ImageView ivClose;
    /**
     * Filled from the web view in onCreate; null before that.
     */
    public WebSettings webSettings = null;
    public ImageView backButton;
    public TextView tvTitle;
    public ProgressBar pbLoading;
    /**
     * Read from the launching intent; it picks the starting tab when there is no url extra, and
     * when non-empty it makes onDestroy send a session message.
     */
    public String actionName;
    /**
     * One red-dot badge per tab, each attached to its tab container in onCreate.
     */
    public BadgeView giftBadge, messageBadge, accountBadge, kfBadge;//标记的红点


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation from FaqLauncher.screenSetting is requested before any view is built.
        applyScreenOrientation();

        // The layout and every view id are looked up by resource name at run time through
        // ResourceUtil, so a renamed resource is only noticed when this code runs.
        setContentView(ResourceUtil.getLayoutId(this, "eyu_activity_faq"));
        webView = findViewById(ResourceUtil.getId(this, "myEyuWebView"));
        backButton = findViewById(ResourceUtil.getId(this, "eyu_iv_back"));
        ivClose = findViewById(ResourceUtil.getId(this, "eyu_iv_close"));
        tvTitle = findViewById(ResourceUtil.getId(this, "eyu_center_title"));
        llAccount = findViewById(ResourceUtil.getId(this, "llAccount"));
        llMsg = findViewById(ResourceUtil.getId(this, "llMsg"));
        llGift = findViewById(ResourceUtil.getId(this, "llGift"));
        llKf = findViewById(ResourceUtil.getId(this, "llKf"));
        llMenu = findViewById(ResourceUtil.getId(this, "llMenu"));
        pbLoading = findViewById(ResourceUtil.getId(this, "pbLoading"));

        // All four tabs share this activity as their listener; onClick tells them apart by
        // resolved id.
        llAccount.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llGift.setOnClickListener(this);
        llKf.setOnClickListener(this);

        //小红点
        llGift = findViewById(ResourceUtil.getId(this, "llGift"));
        llKf = findViewById(ResourceUtil.getId(this, "llKf"));


        //各个Tab的Badge实例
        accountBadge = new BadgeView(this, llAccount);
        giftBadge = new BadgeView(this, llGift);
        kfBadge = new BadgeView(this, llKf);
        messageBadge = new BadgeView(this, llMsg);


        // All four badges use 9 sp text.
        accountBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        giftBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        kfBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        // The gift badge always gets count 1 with false whatever the gift count, while the message
        // badge gets the real msgNum with true; both are skipped when their count is 0 or less.
        if (EyuFloatNew.giftNum > 0) {
            giftBadge.setViewRedPoint(1, false);
        }
        if (EyuFloatNew.msgNum > 0) {
            messageBadge.setViewRedPoint(EyuFloatNew.msgNum, true);
        }

        // Left empty here; ProgressChromeClient fills it with each page's title as it arrives.
        tvTitle.setText("");

        //绑定事件
        backButton.setOnClickListener(this);
        ivClose.setOnClickListener(this);


        // Both extras may be null; the url extra decides which of the two modes below runs.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        actionName = intent.getStringExtra("actionName");


        //设置Web-view
        webSettings = webView.getSettings();
        //满足HTML5中的本地存储的需要
        webSettings.setDomStorageEnabled(true);

        // File access stays off while JavaScript is turned on for the page.
        webSettings.setAllowFileAccess(false);
        //如果访问的页面中要与Js交互，则webview必须设置支持Js
        webSettings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network, never served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);

        // The web view draws with a software layer instead of hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //处理加载进度、标题和文件选择
        webView.setWebChromeClient(new ProgressChromeClient());

        //设置文件下载监听
        webView.setDownloadListener(new BrowserDownloadListener());

        // The bridges and the activity itself, under the name account, become JavaScript objects
        // that page scripts can call; only methods marked JavascriptInterface are reachable from
        // them.
        initJavascriptInterfaces();
        webView.addJavascriptInterface(this,"account");
        // Must be set for onPageStarted to show the progress bar again on each new page.
        webView.setWebViewClient(new LoadingWebViewClient());

        // The tab bar is hidden for a direct URL and shown only in tab mode.
        llMenu.setVisibility(View.GONE);

        // A non-empty url wins over actionName, which is then ignored here.
        if (!TextUtils.isEmpty(url)) {
            Log.e(NetWorkConst.EYUTAG, "" + url);
            webView.loadUrl(url);

        } else {
            llMenu.setVisibility(View.VISIBLE);
            // performClick goes through onClick, which selects the tab and loads its page; a null
            // or unknown actionName leaves the web view blank with the tab bar showing.
            if ("account".equals(actionName)) {
                llAccount.performClick();
            } else if ("gift".equals(actionName)) {
                llGift.performClick();

            } else if ("msg".equals(actionName)) {
                llMsg.performClick();

            } else if ("kf".equals(actionName)) {
                llKf.performClick();
            }
        }
    }

    /**
     * Registers four bridge objects under the JavaScript names custom, kf_center, custom1 and
     * custom3; page scripts call them by these names, so renaming one breaks pages that use it.
     */
    public final void initJavascriptInterfaces() {
        //h5统一关闭页面接口
        webView.addJavascriptInterface(new CloseWebviewBridge(this), "custom");
        //联系客服跳转qq接口
        webView.addJavascriptInterface(new QqBridge(this), "kf_center");
        //h5获取权限接口
        webView.addJavascriptInterface(new AuthPermissionBridge(this), "custom1");
        //h5页面跳转关闭页面接口
        webView.addJavascriptInterface(new ClosePageBridge(this), "custom3");
    }

    /**
     * Maps FaqLauncher.screenSetting to an orientation: 0 landscape, 1 portrait, 6 sensor
     * landscape, 7 sensor portrait, the same numbers as the ActivityInfo constants; any other
     * value, or null, only logs and leaves the current orientation request unchanged.
     */
    public final void applyScreenOrientation() {
        Integer screenSetting = FaqLauncher.screenSetting;
        if (screenSetting != null) {
            switch (screenSetting) {
                case 0:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;

                case 1:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;

                case 6:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;

                case 7:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;

                default:
                    Log.e("EyuFaqSDK", "set screen failed ... screen_setting:" + FaqLauncher.screenSetting);
            }
        } else {
            Log.e("EyuFaqSDK", "set screen failed ... screen_setting is null");
        }

    }

    /**
     * h5页面关闭接口
     */

    public void closeCurrentPage() {
        // Finishes the activity; it has no JavascriptInterface annotation, so page scripts cannot
        // reach it through the account object.
        this.finish();
    }

    /**
     * h5页面完成任务后的回调，例如：修改密码，绑定手机，绑定身份证等
     */
    @JavascriptInterface
    public void handleWebviewCompeletedTask(String cmd, String jsonObjectString) {
        // Reached from page script through the account object; cmd picks the action and
        // jsonObjectString carries its data, and a null cmd throws NullPointerException at the
        // first equals.
        Log.e(NetWorkConst.EYUTAG, "cmd = " + cmd + "   " + "jsonobject = " + jsonObjectString);

        if (cmd.equals("closeWebviewPage")) {
            //关闭webview
            this.finish();
        } else if (cmd.equals("passwordModify")) {
            //修改密码
            try {
                // passwordModify needs a newPwd key; bad JSON or a missing key throws
                // JSONException, which is only printed, so nothing is saved. Otherwise the user is
                // saved again with id, account, token and last login type read back from SPUtils
                // and only the password replaced.
                JSONObject jsonObject = new JSONObject(jsonObjectString);
                String newPwd = jsonObject.getString("newPwd");

                EyuUserManager.getInstance().saveUser(
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID),
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT),
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_TOKEN),
                        newPwd,
                        SPUtils.getInstance().getString(NetWorkConst.KSharedPreferences_LASTLOGINTYPE));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (cmd.equals("idCard")) {
            //添加身份证信息
            try {
                // idCard and bindMobile each store the parsed object re-serialized under their own
                // SPUtils key, so text that is not valid JSON is never stored.
                JSONObject jsonObject = new JSONObject(jsonObjectString);
                SPUtils.getInstance().put(NetWorkConst.kEYU_IDCARD, jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (cmd.equals("bindMobile")) {
            //绑定手机号
            try {
                JSONObject jsonObject = new JSONObject(jsonObjectString);
                SPUtils.getInstance().put(NetWorkConst.kEYU_BINDINGINFO, jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Any other cmd only logs and changes nothing.
            Log.e(NetWorkConst.EYUTAG, "当前方法为定义");

        }
    }

    /**
     * 把选中的图片转成文件Uri后回传给h5
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers whichever pending chooser callback matches the request code:
        // fileChooserRequestCode (100) feeds the single-Uri callback, REQUEST_CODE_FOR_ANDROID_5
        // (2) the Uri-array one; each callback is cleared after one answer so it is not answered
        // twice.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode) {
            // With no pending callback the result is dropped.
            if (uploadMessage == null) {
                return;
            }
            // A cancelled pick that still carries data gives a null result, which reaches the page
            // as null below.
            Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
            // No result intent at all answers null at once, before any copying.
            if (data == null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return;
            }
            Uri fileUri;
            try {
                // The picked content Uri is copied to a file on external storage first; an
                // IOException in that copy sends null instead.
                fileUri = result != null ? convertToFileUri(result) : null;
            } catch (IOException e) {
                e.printStackTrace();
                fileUri = null;
            }
            uploadMessage.onReceiveValue(fileUri);
            uploadMessage = null;
        } else if (requestCode == REQUEST_CODE_FOR_ANDROID_5) {
            if (uploadMessageForAndroid5 == null) {
                return;
            }
            Uri result;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            } else {
                result = null;
            }
            if (data == null) {
                uploadMessageForAndroid5.onReceiveValue(null);
                uploadMessageForAndroid5 = null;
                return;
            }
            Uri fileUri;
            try {
                fileUri = result != null ? convertToFileUri(result) : null;
            } catch (IOException e) {
                e.printStackTrace();
                fileUri = null;
            }
            // Past the null-data check the array callback always gets an array: one file Uri, or
            // an empty array when nothing was picked or the copy failed.
            if (fileUri != null) {
                uploadMessageForAndroid5.onReceiveValue(new Uri[]{fileUri});
            } else {
                uploadMessageForAndroid5.onReceiveValue(new Uri[0]);
            }
            uploadMessageForAndroid5 = null;
        }
    }

    /**
     * Chrome client installed in onCreate: it drives the progress bar and title and answers the
     * page's file-chooser requests.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            //设置的progressBar实时更新进度
            if (getProgressBar(EyuFaqActivity.this) != null) {
                getProgressBar(EyuFaqActivity.this).setProgress(progress);
            }

            // At 100 the bar is hidden; LoadingWebViewClient.onPageStarted shows it again for the
            // next page.
            if (progress == 100) {
                //加载完毕后隐藏进度条
                if (getProgressBar(EyuFaqActivity.this) != null) {
                    getProgressBar(EyuFaqActivity.this).setVisibility(View.INVISIBLE);
                }

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //设置标题
            if (getTitleView(EyuFaqActivity.this) != null) {
                getTitleView(EyuFaqActivity.this).setText(title);
            }
        }

        // 旧版WebView未公开的文件选择回调

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            // A still-pending earlier callback is answered with null before being replaced, so the
            // page is not left waiting on it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // An empty or null acceptType widens the filter to any type.
            i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);

        }

        /**
         * The three-argument and one-argument forms ignore acceptType and capture and always open
         * an image-only chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            startImageChooserOf(EyuFaqActivity.this, uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            startImageChooserOf(EyuFaqActivity.this, uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // The array callback is stored for onActivityResult, which answers it under request
            // code 2; returning true tells the WebView the callback will be answered.
            uploadMessageForAndroid5 = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            Intent destIntent = new Intent(Intent.ACTION_CHOOSER);
            destIntent.putExtra(Intent.EXTRA_INTENT, intent);
            destIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            startActivityForResult(destIntent, REQUEST_CODE_FOR_ANDROID_5);
            return true;
        }
    }

    /**
     * java 代码与html页面交互
     */
    public class JsWithAndroid {
        @JavascriptInterface
        public void closePage() {//定义Android中关闭当前页面的方法
            // finish is posted to the UI thread because JavascriptInterface methods run on a
            // WebView thread; the log line runs right after posting, before the finish itself.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            Log.e("eyufaqsdk", "close成功");
        }

        @JavascriptInterface
        public void testMethod() { //定义Android中的test方法
            // testMethod posts an empty runnable and only logs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            Log.e("eyufaqsdk", "test成功");
        }
    }

    //文件下载监听器
    private class BrowserDownloadListener implements DownloadListener {
        /**
         * Downloads are handed to whatever app handles ACTION_VIEW for the URL; if none does, or
         * startActivity throws, the message is logged and nothing else happens.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                //交给系统处理下载链接

                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            } catch (Exception e) {
                Log.e(NetWorkConst.EYUTAG, "onDownloadStart  " + e.getMessage());
            }
        }
    }

    /**
     * Web view client installed in onCreate: shows the progress bar when a page starts, cancels
     * loads with certificate errors, and lets EyuTool decide which links leave the web view.
     */
    private class LoadingWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getProgressBar(EyuFaqActivity.this) != null) {
                getProgressBar(EyuFaqActivity.this).setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling the handler stops the load for every certificate error.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The WebView loads the link itself only when openIfNotSdkPage returns false; the
            // intent's url extra it also gets is null in tab mode.
            return EyuTool.openIfNotSdkPage(EyuFaqActivity.this, url, getIntent().getStringExtra("url"));
        }
    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared in turn; close always finishes,
        // while back steps through web history first and finishes only when none is left.
        if (v.getId() == ResourceUtil.getId(this, "eyu_iv_close")) {
            finish();//关闭webview
        } else if (v.getId() == ResourceUtil.getId(this, "eyu_iv_back")) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == ResourceUtil.getId(this, "llAccount")) {
            // An already selected tab is ignored, so tapping it again does not reload; otherwise
            // all four tabs are restyled, the tab's page is loaded and a task is posted on the web
            // view to run 1000 ms later.
            if (!v.isSelected()) {
                setTabSelected(llAccount, true);
                setTabSelected(llMsg, false);
                setTabSelected(llGift, false);
                setTabSelected(llKf, false);
                // The account tab's URL comes from EyuTool.getH5url rather than
                // FaqLauncher.getUrl.
                webView.loadUrl(EyuTool.getH5url(this));
                webView.postDelayed(new ClearHistoryTask(this), 1000);
            }

        } else if (v.getId() == ResourceUtil.getId(this, "llMsg")) {
            if (!v.isSelected()) {
                setTabSelected(llAccount, false);
                setTabSelected(llMsg, true);
                setTabSelected(llGift, false);
                setTabSelected(llKf, false);
                // Message, gift and contact tabs build their URL with FaqLauncher.getUrl from the
                // stored user id and account plus the tab's base URL.
                webView.loadUrl(FaqLauncher.getUrl(this,
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID),
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT),
                        FaqLauncher.inboxUrl));
                webView.postDelayed(new ClearHistoryTaskAlt(this), 1000);
            }

        } else if (v.getId() == ResourceUtil.getId(this, "llGift")) {
            if (!v.isSelected()) {
                setTabSelected(llAccount, false);
                setTabSelected(llMsg, false);
                setTabSelected(llGift, true);
                setTabSelected(llKf, false);
                webView.loadUrl(FaqLauncher.getUrl(this,
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID),
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT),
                        FaqLauncher.giftUrl));
                // Each tab posts its own delayed task class, all with the same 1000 ms delay.
                webView.postDelayed(new ClearHistoryOnGiftTab(this), 1000);
            }

        } else if (v.getId() == ResourceUtil.getId(this, "llKf")) {
            if (!v.isSelected()) {
                setTabSelected(llAccount, false);
                setTabSelected(llMsg, false);
                setTabSelected(llGift, false);
                setTabSelected(llKf, true);
                webView.loadUrl(FaqLauncher.getUrl(this,
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_USER_ID),
                        SPUtils.getInstance().getString(NetWorkConst.kEYU_ACCOUNT),
                        FaqLauncher.contactUrl));
                webView.postDelayed(new ClearHistoryOnContactTab(this), 1000);
            }
        }
    }

    /**
     * Marks the container selected, which onClick reads to skip reloads, and recolors only its
     * direct TextView children: c_eyuyellow when selected, colorTextMiddle otherwise; deeper
     * nested text views are not reached.
     */
    public final void setTabSelected(ViewGroup viewGroup, boolean selected) {
        viewGroup.setSelected(selected);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                if (selected == true) {
                    ((TextView) childView).setTextColor(EyuFaqActivity.this.getResources().getColor(ResourceUtil.getColorId(this, "c_eyuyellow")));//yellow选中
                } else {
                    ((TextView) childView).setTextColor(EyuFaqActivity.this.getResources().getColor(ResourceUtil.getColorId(this, "colorTextMiddle")));
                }
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tab mode, marked by a non-empty actionName, sends EYU_LOGIN_GETNEW through
        // SessionManager when the screen closes; a direct-URL launch sends nothing.
        if (!TextUtils.isEmpty(actionName)) {
            SessionManager.getInstance().send(EyuPtSDK.EYU_LOGIN_GETNEW);

        }
    }

    /**
     * Same progress, title and array-chooser handling as ProgressChromeClient, except that every
     * single-Uri chooser without acceptType goes straight to startImageChooser; onCreate installs
     * ProgressChromeClient, not this class.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //设置的progressBar实时更新进度
            if (getProgressBar(EyuFaqActivity.this) != null) {
                getProgressBar(EyuFaqActivity.this).setProgress(newProgress);

            }

            if (newProgress == 100) {
                //加载完毕后隐藏进度条
                if (getProgressBar(EyuFaqActivity.this) != null) {
                    getProgressBar(EyuFaqActivity.this).setVisibility(View.INVISIBLE);
                }

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (getTitleView(EyuFaqActivity.this) != null) {
                getTitleView(EyuFaqActivity.this).setText(title);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            EyuFaqActivity.this.startImageChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            EyuFaqActivity.this.startImageChooser(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadMessageForAndroid5 = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            Intent destIntent = new Intent(Intent.ACTION_CHOOSER);
            destIntent.putExtra(Intent.EXTRA_INTENT, intent);
            destIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            EyuFaqActivity.this.startActivityForResult(destIntent, REQUEST_CODE_FOR_ANDROID_5);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // As in ProgressChromeClient, a pending callback is answered with null before a new
            // chooser opens.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            EyuFaqActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);
        }


    }

    /**
     * Stores the single-Uri callback and opens an image-only chooser under fileChooserRequestCode,
     * so onActivityResult answers it through the first branch; an earlier pending callback is
     * replaced without being answered.
     */
    public final void startImageChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);
    }


    /**
     * Same SSL, link and progress handling as LoadingWebViewClient, which is the client onCreate
     * installs.
     */
    private class MyWebviewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return EyuTool.openIfNotSdkPage(EyuFaqActivity.this, url, getIntent().getStringExtra("url"));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getProgressBar(EyuFaqActivity.this) != null) {
                getProgressBar(EyuFaqActivity.this).setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Same as BrowserDownloadListener, the listener onCreate installs.
     */
    private class MyDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                //交给系统处理下载链接
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            } catch (Exception e) {
                Log.e(NetWorkConst.EYUTAG, "onDownloadStart  " + e.getMessage());
            }
        }
    }


    public final void requestAlbumPermission(EyuBoolCallback eyuBoolCallback) {
        //1.检查权限，需要有读写相册权限
        permissionCallback = eyuBoolCallback;
        // The callback is stored first because onRequestPermissionsResult reports through it. If
        // the permission is already held, the page's openFile(true) runs directly and the callback
        // is not called; otherwise a rationale dialog or the system prompt follows.
        int permissionCheck = ContextCompat.checkSelfPermission(EyuFaqActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //2.权限不够 ---检查是否需要弹出一个权限解释的对话框报告给使用者为啥要这个权限
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Only the dialog's positive button goes on to request the permission; dismissing
                // the dialog makes no request.
                new AlertDialog.Builder(this)
                        .setMessage("获取相册权限")
                        .setPositiveButton("确定", new StoragePermissionClickListener(this))
                        .show();
                //直接弹出一个对话框，按了确定之后，再去弹出权限；
            } else {
                // 3.直接申请权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        NetWorkConst.PERMISSION_CODE_OF_SD);
                // 请求结果回调到onRequestPermissionsResult
            }

        } else {
            //有权限，直接执行相册的程序
            webView.loadUrl("javascript:openFile(true)");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only PERMISSION_CODE_OF_SD is handled; an empty grantResults, which the system delivers
        // when the request is interrupted, counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == NetWorkConst.PERMISSION_CODE_OF_SD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果请求成功
                Log.e(NetWorkConst.EYUTAG, "读取相册权限已经申请成功");
                // Success and failure go to the callback stored by requestAlbumPermission, so that
                // method must have run first.
                permissionCallback.EyuBoolSuccessCallBack(true);
            } else {
                permissionCallback.EyuBoolFailCallBack(false);
                // After a denial with no rationale to show, the system will not prompt again, so
                // the user only gets a toast.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Read album permissions have been banned", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * 把向得到的uri变成file的Uri，以便于上传
     *
     * @param data
     * @return
     */
    public final Uri convertToFileUri(Uri data) throws IOException {
        //转为bitmap
        Bitmap bitmap;
        // try-with-resources closes the stream even when decoding fails; an image that cannot be
        // decoded gives a null bitmap, so saveBitmapToFile returns null and so does this method.
        try (InputStream in = getContentResolver().openInputStream(data)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // The file name carries EyuTool.getTimeStame so each pick gets its own file.
        File file = saveBitmapToFile("EyuFAQ_" + EyuTool.getTimeStame() + ".png", bitmap);
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * 把文件保存到文件夹中
     *
     * @param fileName
     * @param mBitmap
     * @return
     */
    public final File saveBitmapToFile(String fileName, Bitmap mBitmap) throws IOException {
        // A null bitmap returns null without creating any file.
        if (mBitmap == null) {
            return null;
        }
        // Writes into the root of external storage, creating that directory if it is missing.
        String sdStatus = Environment.getExternalStorageDirectory().getPath();
        File path = new File(sdStatus);
        if (!path.exists()) {
            path.mkdir();
        }
        File file = new File(sdStatus + File.separator + fileName);
        // createNewFile leaves an existing file of the same name in place; the stream below then
        // overwrites its contents.
        file.createNewFile();
        FileOutputStream out;
        // 打开文件输出流
        out = new FileOutputStream(file);
        // 将位图压缩到文件中
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        return file;
    }

    /**
     * 质量压缩
     *
     * @param bmp
     * @param file
     */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        // Starts at JPEG quality 80 and drops by 10 until the output is at most 100 KB by integer
        // division, that is under 103424 bytes; for example 150 KB at 80 retries at 70, and so on.
        // Quality 0 is the floor, so there are at most eight retries.
        int options = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();                      //字节数组输出流
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);                       //质量压缩方法，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {         //循环判断如果压缩后图片是否大于100kb,大于且质量未到0继续压缩
            baos.reset();                                                                   //清空baos
            options -= 10;                                                                  //每次都减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);                      //这里压缩options%，把压缩后的数据存放到baos中
        }
        try {
            // Write failures are only printed; the caller gets no signal.
            FileOutputStream fos = new FileOutputStream(file);                      //将压缩后的图片保存的本地上指定路径中
            fos.write(baos.toByteArray());                                                  //写到本地
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors let the package's helper classes reach this activity's web view, progress
     * bar and title through an activity reference.
     */
    public static WebView getWebView(EyuFaqActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(EyuFaqActivity activity) {
        return activity.pbLoading;
    }

    public static TextView getTitleView(EyuFaqActivity activity) {
        return activity.tvTitle;
    }

    /**
     * Entry point AuthPermissionRunnable uses to start the album-permission flow.
     */
    public static void requestAlbumPermissionOf(EyuFaqActivity activity, EyuBoolCallback callback) {
        activity.requestAlbumPermission(callback);
    }

    /**
     * Takes a raw ValueCallback, so any callback type is accepted and then answered as if it takes
     * a single Uri.
     */
    public static void startImageChooserOf(EyuFaqActivity activity, ValueCallback callback) {
        activity.startImageChooser(callback);
    }


    /**
     * Set by requestAlbumPermission and read in onRequestPermissionsResult.
     */
    public EyuBoolCallback permissionCallback;
    /**
     * Request code for single-Uri choosers; it must differ from REQUEST_CODE_FOR_ANDROID_5 so
     * onActivityResult can tell the two callbacks apart.
     */
    public final int fileChooserRequestCode = 100;


    /**
     * Pending chooser callbacks: set when a chooser opens and set back to null once
     * onActivityResult answers them.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageForAndroid5;
    private static final int REQUEST_CODE_FOR_ANDROID_5 = 2;


}
