/*
 * Bridge exposed to page JavaScript that lets a web page open a QQ chat with a given number. When
 * no app can open the chat link, the number is copied to the clipboard and a toast tells the user
 * to add it in QQ. A second toast covers the case where copying fails too.
 */
package com.solmetor.eyudomesticsdk.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.activity.EyuWebJumpActivity;

public class QqJsInterface {
    public final EyuWebJumpActivity webJumpActivity;

    public QqJsInterface(final EyuWebJumpActivity activity) {
        webJumpActivity = activity;
    }

    @JavascriptInterface
    public void talk_qq(String qq_number) {
        if (qq_number != null) {
            // Only null is rejected; the number is appended as is, so an empty string still builds
            // a link.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_number;
            try {
                webJumpActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) webJumpActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", qq_number);
                    clipboardManager.setPrimaryClip(clip);
                    EyuTool.toast(webJumpActivity, "客服QQ复制成功，请到QQ中搜索添加", false);
                } catch (Exception e2) {
                    EyuTool.toast(webJumpActivity, "客服QQ复制失败，请到QQ中自行添加", false);
                }
            }
        } else {
            EyuTool.toast(webJumpActivity, "QQ格式错误", false);
        }
    }
}
