/*
 * Makes the user-agreement title in PrivacyQuitDialog clickable. A tap opens SolmeTorApi's
 * protocol URL using that dialog's host context, and the span draws in c_eyuyellow without an
 * underline.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class QuitUserAgreementSpan extends ClickableSpan {
    public final PrivacyQuitDialog owner;

    public QuitUserAgreementSpan(PrivacyQuitDialog quitDialog) {
        owner = quitDialog;
    }

    @Override
    public void onClick(View widget) {
        SolmeTorApi.openPurposeUrl((Activity) PrivacyQuitDialog.getHostContext(owner), SolmeTorApi.getProtocolUrl(), true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link look, and the next two lines override its underline and
        // color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(PrivacyQuitDialog.getHostContext(owner).getResources().getColor(ResourceUtil.getColorId(PrivacyQuitDialog.getHostContext(owner), "c_eyuyellow")));
    }
}
