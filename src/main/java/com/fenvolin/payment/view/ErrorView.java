/*
 * Inflates pay_net_error_layout into this FrameLayout and connects its retry button to an optional
 * RetryListener. The message is set from a string resource. The listener can be set or replaced at
 * any time, and a click with no listener set does nothing.
 */
package com.fenvolin.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvolin.payment.R;

public class ErrorView extends FrameLayout {

	RetryListener retryListener;
	private Button retryButton;
	private TextView errorText;

	public ErrorView(Context context) {
		super(context);
		initView();
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}


	private void initView() {
		// With attachToRoot set to true, the inflated views become children of this view, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.pay_net_error_layout, this, true);
		retryButton = (Button) findViewById(R.id.btn_retry);
		errorText = (TextView) findViewById(R.id.text_error_tips);
		retryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (retryListener != null) {
					retryListener.onRetry();
				}
			}
		});
	}

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	/**
	 * Takes a string resource id, not literal text.
	 */
	public void setErrorMessage(int stringId){
		errorText.setText(stringId);
	}
}
