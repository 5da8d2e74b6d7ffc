/*
 * Makes the user-agreement title in PrivacyChooseDialog clickable. A tap opens SolmeTorApi's
 * protocol URL using the dialog's host context, and the span draws in c_eyuyellow without an
 * underline.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solmetor.eyudomesticsdk.SolmeTorApi;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

public class UserAgreementSpan extends ClickableSpan {
    public final PrivacyChooseDialog owner;

    public UserAgreementSpan(PrivacyChooseDialog host) {
        owner = host;
    }

    @Override
    public void onClick(View widget) {
        // The host context must be an Activity, or this cast throws ClassCastException.
        SolmeTorApi.openPurposeUrl((Activity) PrivacyChooseDialog.getHostContext(owner), SolmeTorApi.getProtocolUrl(), true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(PrivacyChooseDialog.getHostContext(owner).getResources().getColor(ResourceUtil.getColorId(PrivacyChooseDialog.getHostContext(owner), "c_eyuyellow")));
    }
}
