/*
 * Shows a web page in a WebView, opened with the intent extra "url" and switched to the URL of any
 * later intent delivered to the running activity. The page stays hidden while a progress bar shows
 * loading, and the chrome client swaps the bar for the page when progress reaches 100. Two
 * JavaScript bridge objects are registered before the first load. Downloads are handed to another
 * app through a VIEW intent, and the back image closes the activity. onDestroy tears the WebView
 * down and clears its field, so later null checks skip it.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.listeners.QqJsInterface;
import com.solmetor.eyudomesticsdk.listeners.WebJumpJsInterface;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class EyuWebJumpActivity extends Activity implements View.OnClickListener {

    public WebView webView;
    public ImageView ivBack;
    public ProgressBar pbLoading;//进度条
    public WebSettings webSettings = null;

    @Override
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "eyu_activity_web_jump"));

        webView = (WebView) findViewById(ResourceUtil.getId(this, "myEyuWebView"));
        // Kept hidden until JumpChromeClient.onProgressChanged sees 100, so a half-rendered page
        // is never on screen.
        webView.setVisibility(View.INVISIBLE);
        ivBack = (ImageView) findViewById(ResourceUtil.getId(this, "eyu_iv_back"));
        pbLoading = (ProgressBar) findViewById(ResourceUtil.getId(this, "pbLoading"));//进度条

        ivBack.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");

        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches each load from the network, so every opening shows the server's
        // current page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);//设置是否支持变焦
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new JumpChromeClient());
        webView.setWebViewClient(new JumpWebViewClient());
        // Clients and the download listener are attached before loadUrl, so the first load already
        // reports progress and hands off downloads.
        webView.setDownloadListener(new JumpDownloadListener());
        // 注册供网页调用的JS接口
        webView.addJavascriptInterface(new WebJumpJsInterface(this), "custom");
        // Page scripts reach the two bridges as window.custom and window.kf_center; registering
        // them before loadUrl makes them available to the first page.
        webView.addJavascriptInterface(new QqJsInterface(this), "kf_center");
        Log.e(NetWorkConst.EYUTAG, ""+url);
        // A null or empty url closes the activity at once instead of leaving a hidden, blank
        // WebView.
        if (!TextUtils.isEmpty(url)) {
            if(pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
            }
            webView.loadUrl(url);
        } else {
            finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing WebView for the new url; unlike onCreate there is no empty check,
        // and any exception thrown here closes the activity.
        try {
            if(pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
            }
            String url = intent.getStringExtra("url");
            if (webView != null) {
                webView.loadUrl(url);
            }
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The back image's id is looked up by name on each click, so a click on any other view
        // does nothing.
        if (view.getId() == ResourceUtil.getId(this, "eyu_iv_back"))
            this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Anything the WebView would download is passed to the system as an ACTION_VIEW intent on its
     * URL instead; if no app takes it, startActivity throws and the failure is only logged.
     */
    private class JumpDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception ex) {
                Log.e(NetWorkConst.EYUTAG, "onDownloadStart  " + ex.getMessage());
            }
        }
    }

    /**
     * Static accessors JumpChromeClient uses to reach the outer activity's views; getWebView
     * returns null once onDestroy has cleared the field.
     */
    public static ProgressBar getProgressBar(EyuWebJumpActivity activity) {
        return activity.pbLoading;
    }

    public static WebView getWebView(EyuWebJumpActivity activity) {
        return activity.webView;
    }

    private class JumpChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (getProgressBar(EyuWebJumpActivity.this) != null) {
                getProgressBar(EyuWebJumpActivity.this).setProgress(newProgress);
            }
            // newProgress runs from 0 to 100 and only 100 reveals the page: for example, 40 and
            // then 85 just move the bar, and 100 hides the bar and shows the WebView.
            if (newProgress == 100) {
                getWebView(EyuWebJumpActivity.this).setVisibility(View.VISIBLE);
                if (getProgressBar(EyuWebJumpActivity.this) != null) {
                    getProgressBar(EyuWebJumpActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView's native resources; nulling the field lets the null check
        // in onNewIntent skip a destroyed view.
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private class JumpWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String url) {
            // Each resource load hides EyuTool's loading indicator for this activity, so it goes
            // away once the page starts fetching.
            EyuTool.hideLoading(EyuWebJumpActivity.this);
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means any page with a certificate error fails to load rather than
            // proceeding.
            handler.cancel();
        }
    }


}
