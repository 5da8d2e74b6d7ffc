/*
 * JavaScript-callable contact helper: given a customer-service number, it tries to open a chat
 * with it through a deep-link URI. If no app accepts that intent, it copies the number to the
 * clipboard and tells the user to add it by hand.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.solmetor.eyudomesticsdk.EyuTool;

class QqContactBridge {
    final EyuFaqActivity activity;

    QqContactBridge(EyuFaqActivity act) {
        this.activity = act;
    }

    @JavascriptInterface
    public void talk_qq(String qq) {
        // A null number only shows a format-error toast; an empty string still builds the link.
        if (qq != null) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();

                // If the clipboard copy itself throws, a different toast asks the user to add the
                // number themselves.
                try {
                    ClipboardManager cmb = (ClipboardManager)
                            this.activity.getSystemService(Context.CLIPBOARD_SERVICE);//将客服qq加入剪切板
                    ClipData clipData = ClipData.newPlainText("Label", qq);
                    cmb.setPrimaryClip(clipData);
                    EyuTool.toast(this.activity, "客服QQ复制成功，请到QQ中搜索添加", false);
                } catch (Exception ex) {
                    EyuTool.toast(this.activity, "客服QQ复制失败，请到QQ中自行添加", false);
                }

            }
        } else {
            EyuTool.toast(this.activity, "QQ格式错误", false);
        }
    }
}
