/*
 * Shows the non-cancelable privacy consent dialog, whose message links to the privacy policy and
 * the user agreement. Accepting stores a flag through SPUtils, clears the static privacyVisible
 * and reports success to the optional EyuApiCallback. Declining dismisses this dialog and shows a
 * PrivacyQuitDialog that holds a back reference, so the user can return here. The link spans reach
 * the host context through getHostContext.
 */
package com.solmetor.eyudomesticsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.callbacks.EyuApiCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;
import com.solmetor.eyudomesticsdk.sdk.util.SpanUtil;

// Dialog asking the user to accept the privacy policy and user agreement
public class PrivacyChooseDialog extends Dialog implements OnClickListener {

	public Context mContext;
	public View mView;
	public Button btnOk;
	public Button btnExit;
	public TextView tvMsg;
	public EyuApiCallback apiCallback;
	/**
	 * This is created on the first decline and reused for later ones.
	 */
	public PrivacyQuitDialog quitDialog;

	/**
	 * This static flag is shared by every instance. It is true from show() until the user accepts,
	 * and declining leaves it true.
	 */
	public static boolean privacyVisible;

	public PrivacyChooseDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated here and attached in onCreate, so it already exists before the
		// first show.
		mView = inflater.inflate(ResourceUtil.getLayoutId(context, "eyu_dialog_privacy_choose"), null);
	}

	public static Context getHostContext(PrivacyChooseDialog dialog) {
		return dialog.mContext;
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses the dialog first, whichever button was pressed.
		dismiss();
		if (v.getId() == ResourceUtil.getId(getContext(), "exit")) {
			if (quitDialog == null) {
				quitDialog = new PrivacyQuitDialog(mContext);
			}
			// The back reference is set again on each decline, so the quit dialog's OK button can
			// show this dialog again.
			quitDialog.setDialog(this);
			if (!quitDialog.isShowing()) {
				quitDialog.show();
			}
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btnOk")) {
			// The flag is saved before the callback runs, so anything the callback triggers
			// already sees it set.
			SPUtils.getInstance().put(NetWorkConst.kEYU_USER_READPRIVACY, "1");
			privacyVisible = false;
			if (apiCallback != null) {
				apiCallback.EyuApiSuccessCallBack(null);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		setContentView(mView);
		tvMsg = findViewById(ResourceUtil.getId(mContext, "tvMsg"));
		btnExit = findViewById(ResourceUtil.getId(mContext, "exit"));
		btnOk = findViewById(ResourceUtil.getId(mContext, "btnOk"));
		btnExit.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		// The message text comes from the layout and is wrapped so the two bracketed titles can
		// become links. A title that is not found stays plain.
		String strContent = tvMsg.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(strContent);
		int[] privacyIndexes = SpanUtil.getStartEnd(strContent, "《隐私政策》");
		int[] protocolIndexes = SpanUtil.getStartEnd(strContent, "《用户协议》");
		if (privacyIndexes[0] >= 0) {
			ClickableSpan clickableSpan = new PrivacyPolicySpan(PrivacyChooseDialog.this);
			builder.setSpan(clickableSpan, privacyIndexes[0], privacyIndexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (protocolIndexes[0] >= 0) {
			ClickableSpan agreementSpan = new UserAgreementSpan(PrivacyChooseDialog.this);
			builder.setSpan(agreementSpan, protocolIndexes[0], protocolIndexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
		// highlight removes the tint otherwise drawn on a tapped link.
		tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
		tvMsg.setHighlightColor(Color.TRANSPARENT);
		tvMsg.setText(builder);
	}

	public void setApiCallback(EyuApiCallback apiCallback) {
		this.apiCallback = apiCallback;
	}

	@Override
	public void show() {
		super.show();
		// This is set only after super.show() returns.
		privacyVisible = true;
	}
}
