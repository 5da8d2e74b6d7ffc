/*
 * Lets page JavaScript start a QQ chat with a given number through a VIEW intent on an mqqwpa URI.
 * If the launch throws, the number is copied to the clipboard and a toast tells the user to add it
 * in QQ. A null number only shows a format error toast. Every path reports back to the user
 * through a toast or the chat app.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.EyuTool;
import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;

public class QqBridge {
    public final EyuFaqActivity activity;

    public QqBridge(EyuFaqActivity eyuFaqActivity) {
        this.activity = eyuFaqActivity;
    }

    @JavascriptInterface
    public void talk_qq(String qqNumber) {
        if (qqNumber != null) {
            String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles
                // this scheme, and that sends control to the clipboard fallback.
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(chatUrl)));
            } catch (Exception e) {
                e.printStackTrace();
                // QQ is not available: copy the number to the clipboard instead
                try {
                    ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", qqNumber));
                    EyuTool.toast(this.activity, "客服QQ复制成功，请到QQ中搜索添加", false);
                } catch (Exception clipboardError) {
                    // Reached when getting the clipboard service or setting the clip fails, so the
                    // user is told to add the number manually.
                    EyuTool.toast(this.activity, "客服QQ复制失败，请到QQ中自行添加", false);
                }
            }
        } else {
            EyuTool.toast(this.activity, "QQ格式错误", false);
        }
    }
}
