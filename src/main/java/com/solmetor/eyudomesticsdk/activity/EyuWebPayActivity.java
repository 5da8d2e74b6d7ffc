package com.solmetor.eyudomesticsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.requests.NetHostConst;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EyuWebPayActivity extends Activity {
    public WebSettings webSettings = null;
    /**
     * True only after startActivity for an external payment scheme returned without throwing; a
     * failed launch sets it back to false.
     */
    public boolean jumpedToApp;
    /**
     * Guards the one-time Referer reload in onLoadResource; without it the reload's own resources
     * would trigger reload after reload.
     */
    public boolean referrerAdded = false;
    /**
     * Counts onResume calls; onResume closes the page when this reaches 2.
     */
    public int resumeCount = 0;

    /**
     * Page script calls this as account.handleWebviewCompeletedTask(cmd, json), because onCreate
     * registers the activity itself under the name "account". Calls made before jumpedToApp is
     * set, empty cmds, and any cmd other than handleWechatPayResult are ignored. For that cmd the
     * JSON needs orderId and order_pstatus. Status "0" starts loopCheck, while "1" also shows a
     * toast first, and both then finish. For example, {"orderId":"A1","order_pstatus":"1"} toasts,
     * checks A1 and closes. Any other status returns early and keeps the page open.
     */
    @JavascriptInterface
    public void handleWebviewCompeletedTask(String cmd, String jsonobject) {
        if (!jumpedToApp)
            return;
        Log.e(NetWorkConst.EYUTAG, "cmd = " + cmd + "   jsonobject = " + jsonobject);
        if (TextUtils.isEmpty(cmd))
            return;
        if (cmd.equals("handleWechatPayResult")) {
            try {
                JSONObject json = new JSONObject(jsonobject);
                String orderId = json.getString("orderId");
                String orderStatus = json.getString("order_pstatus");
                if(orderStatus.equals("0")){
                    SolmeTorApi.loopCheck(EyuWebPayActivity.this,orderId);
                }else if(orderStatus.equals("1")){
                    Toast.makeText(EyuWebPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    SolmeTorApi.loopCheck(EyuWebPayActivity.this,orderId);
                }else{
                    // 其他状态不关闭页面
                    return;
                }
            } catch (Exception e) {
                // A missing key or malformed JSON lands here and, unlike an unknown status, still
                // falls through to finish.
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "eyu_activity_web_pay"));

        WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "myEyuWebView"));
        webView.setVisibility(View.INVISIBLE);
        String url = getIntent().getStringExtra("url");
        webSettings = webView.getSettings();
        // Unlike EyuWebJumpActivity, this page gets no file access.
        webSettings.setAllowFileAccess(false);// 不允许访问文件数据
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);//设置是否支持变焦
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Exposes this activity's @JavascriptInterface method handleWebviewCompeletedTask to page
        // script as window.account.
        webView.addJavascriptInterface(this, "account");
        Log.e(NetWorkConst.EYUTAG, url);
        webView.loadUrl(url);
        // PayWebViewClient is the client installed here, so its first Referer reload uses
        // NetHostConst.PAY_URL.
        webView.setWebViewClient(new PayWebViewClient());
    }

    /**
     * Handles the same payment schemes as PayWebViewClient; it differs only in sending
     * NetWorkConst.KmainURL as the Referer in the one-time onLoadResource reload and in omitting
     * the URL from its log lines.
     */
    private class MyWebviewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String url) {
            EyuTool.hideLoading(EyuWebPayActivity.this);
            Log.e(NetWorkConst.EYUTAG, "=====>>>>>重载onLoadResource<<<<=====");
            if (url.startsWith("weixin://wap/pay?")) {
                Log.e(NetWorkConst.EYUTAG, "=====>>>>>weixin://<<<<=====");
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception ex) {
                    jumpedToApp = false;
                    EyuTool.toast(EyuWebPayActivity.this, "微信未安装", false);
                    finish();
                }
            } else if (url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception ex) {
                    jumpedToApp = false;
                    EyuTool.toast(EyuWebPayActivity.this, "支付宝未安装", false);
                    finish();
                }
            } else {
                // 首次加载时带上Referer头重新加载
                if (!referrerAdded) {
                    referrerAdded = true;
                    Log.e(NetWorkConst.EYUTAG, "=====>>>>>jia refer<<<<=====");
                    Map<String, String> extraHeader = new HashMap<String, String>();
                    extraHeader.put("Referer", NetWorkConst.KmainURL);
                    webView.loadUrl(url, extraHeader);
                }
            }
            super.onLoadResource(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.e(NetWorkConst.EYUTAG, "=====>>>>>重载<<<<=====");
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception e) {
                    jumpedToApp = false;
                    Log.e(NetWorkConst.EYUTAG, "weixin://wap/pay " + e.getMessage());
                    EyuTool.toast(EyuWebPayActivity.this, "微信未安装", false);
                    finish();
                }
                return true;
            } else if (url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception e) {
                    jumpedToApp = false;
                    Log.e(NetWorkConst.EYUTAG, "alipays:// " + e.getMessage());
                    EyuTool.toast(EyuWebPayActivity.this, "支付宝未安装", false);
                    finish();
                }
                return true;
            } else if (EyuTool.openIfNotSdkPage(EyuWebPayActivity.this, url, getIntent().getStringExtra("url"))) {
                return true;
            } else {
                Map<String, String> extraHeader = new HashMap<String, String>();
                extraHeader.put("Referer", NetWorkConst.KmainURL);
                webView.loadUrl(url, extraHeader);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * onLoadResource sees every resource request and shouldOverrideUrlLoading every navigation;
     * both launch the same external schemes, so a payment URL reaching either path opens the
     * payment app.
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String url) {
            EyuTool.hideLoading(EyuWebPayActivity.this);
            Log.e(NetWorkConst.EYUTAG, "=====>>>>>重载onLoadResource<<<<=====" + url);
            if (url.startsWith("weixin://wap/pay?")) {
                Log.e(NetWorkConst.EYUTAG, "=====>>>>>weixin://<<<<=====");
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    startActivity(intent);
                    // Set only after startActivity returns; if no app handles the scheme,
                    // startActivity throws ActivityNotFoundException and the catch runs instead.
                    jumpedToApp = true;
                } catch (Exception ex) {
                    jumpedToApp = false;
                    EyuTool.toast(EyuWebPayActivity.this, "微信未安装", false);
                    // Without the app the payment cannot go on, so the user gets a toast and the
                    // page closes.
                    finish();
                }
            } else if (url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception ex) {
                    jumpedToApp = false;
                    EyuTool.toast(EyuWebPayActivity.this, "支付宝未安装", false);
                    finish();
                }
            } else {
                // 首次加载时带上Referer头重新加载
                if (!referrerAdded) {
                    referrerAdded = true;
                    Log.e(NetWorkConst.EYUTAG, "=====>>>>>jia refer<<<<=====");
                    Map<String, String> extraHeader = new HashMap<String, String>();
                    extraHeader.put("Referer", NetHostConst.PAY_URL);
                    webView.loadUrl(url, extraHeader);
                }
            }
            super.onLoadResource(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.e(NetWorkConst.EYUTAG, "=====>>>>>重载<<<<====="+url);
            // Every branch returns true, so the WebView never follows a link by itself: the link
            // is opened externally, handled by EyuTool.openIfNotSdkPage, or reloaded here by hand.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception e) {
                    jumpedToApp = false;
                    Log.e(NetWorkConst.EYUTAG, "weixin://wap/pay " + e.getMessage());
                    EyuTool.toast(EyuWebPayActivity.this, "微信未安装", false);
                    finish();
                }
                return true;
            } else if (url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    jumpedToApp = true;
                } catch (Exception e) {
                    jumpedToApp = false;
                    Log.e(NetWorkConst.EYUTAG, "alipays:// " + e.getMessage());
                    EyuTool.toast(EyuWebPayActivity.this, "支付宝未安装", false);
                    finish();
                }
                return true;
            } else if (EyuTool.openIfNotSdkPage(EyuWebPayActivity.this, url, getIntent().getStringExtra("url"))) {
                return true;
            } else {
                // Reloading by hand lets each in-page navigation carry the Referer header, here
                // NetWorkConst.KmainURL rather than PAY_URL.
                Map<String, String> extraHeader = new HashMap<String, String>();
                extraHeader.put("Referer", NetWorkConst.KmainURL);
                webView.loadUrl(url, extraHeader);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means any page with a certificate error is not loaded.
            handler.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第二次回到前台时关闭页面
        resumeCount++;
        // The first onResume follows onCreate and the second comes after the activity was covered
        // and then shown again. For example, the count is 1 at start and 2 after returning from
        // the payment app, which closes the page. Any other pause, such as the screen turning off,
        // also counts toward 2.
        if (resumeCount == 2) {
            finish();
        }
    }

}
