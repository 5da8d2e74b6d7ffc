/*
 * Shows the non-cancelable follow-up after a privacy decline, with the same policy and agreement
 * links in its message. Exit ends the process with System.exit(0). OK reopens the
 * PrivacyChooseDialog given to setDialog, if one was set and it is not already showing. Both
 * buttons dismiss this dialog first.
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

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;
import com.solmetor.eyudomesticsdk.sdk.util.SpanUtil;

// Confirmation dialog shown when the user declines the privacy policy
public class PrivacyQuitDialog extends Dialog implements OnClickListener {

	public Context mContext;
	public View mView;
	public Button btnOk;
	public Button btnExit;
	public TextView tvMsg;
	/**
	 * PrivacyChooseDialog sets this back reference before showing this dialog. Until setDialog is
	 * called it is null, and OK then only closes this dialog.
	 */
	public PrivacyChooseDialog dialog;

	public PrivacyQuitDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "eyu_base_Dialog"));
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "eyu_dialog_privacy_quit"), null);
	}

	public static Context getHostContext(PrivacyQuitDialog dialog) {
		return dialog.mContext;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == ResourceUtil.getId(getContext(), "exit")) {
			// The process exits right after the dismiss, and nothing is reported to the choose
			// dialog's callback.
			System.exit(0);
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btnOk")) {
			// The isShowing guard avoids calling show() again on a choose dialog that is already
			// on screen.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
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

		// This uses the same span wiring as PrivacyChooseDialog, but with the Quit spans, which
		// take this dialog's context for the URL launch and the color lookup.
		String strContent = tvMsg.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(strContent);
		int[] privacyIndexes = SpanUtil.getStartEnd(strContent, "《隐私政策》");
		int[] protocolIndexes = SpanUtil.getStartEnd(strContent, "《用户协议》");
		if (privacyIndexes[0] >= 0) {
			ClickableSpan clickableSpan = new QuitPrivacyPolicySpan(PrivacyQuitDialog.this);
			builder.setSpan(clickableSpan, privacyIndexes[0], privacyIndexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (protocolIndexes[0] >= 0) {
			ClickableSpan agreementSpan = new QuitUserAgreementSpan(PrivacyQuitDialog.this);
			builder.setSpan(agreementSpan, protocolIndexes[0], protocolIndexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Taps reach the ClickableSpans only with this movement method set.
		tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
		tvMsg.setHighlightColor(Color.TRANSPARENT);
		tvMsg.setText(builder);
	}

	public void setDialog(PrivacyChooseDialog dialog) {
		this.dialog = dialog;
	}
}
