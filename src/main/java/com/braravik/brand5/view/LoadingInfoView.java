/*
 * Status panel that inflates a layout into itself and shows one of four child panels: loading,
 * error, network error or empty. Each show method makes the whole view visible, then sets its
 * panel visible and the other three gone; a null or empty text keeps whatever text the panel
 * already had. Taps on the retry targets of the two error panels lead to retry, which shows
 * loading and calls the refresh listener 200 ms later.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.utils.UiUtil;

public class LoadingInfoView extends LinearLayout implements View.OnClickListener{
	/**
	 * Field initialisers run after the LinearLayout constructor has stored the context, so
	 * getContext is usable here, before inflateContent is called.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	protected TextView loadingText;
	protected View loadingView;
	protected View errorView;
	protected View networkErrorView;
	protected View emptyView;
	RefreshListener refreshListener;

	public LoadingInfoView(Context context){
		this(context,null);
	}

	public LoadingInfoView(Context context, AttributeSet attrs){
		super(context, attrs);
		inflateContent(this);
		loadingView = findViewById(R.id.loadingView);
		errorView = findViewById(R.id.errorView);
		networkErrorView = findViewById(R.id.networkErrorView);
		emptyView = findViewById(R.id.emptyView);
		loadingText = (TextView) findViewById(R.id.loading_text_textview);
	}

	/**
	 * A subclass may inflate another layout, but it must contain the same view ids, because the
	 * constructor looks them up and later methods use them without null checks.
	 */
	protected void inflateContent(ViewGroup parent){
		inflater.inflate(R.layout.layout_loading_view, parent);
	}

	public void showLoadingDefault(){
		showLoading((String)null);
	}

	public void showLoading(String text){
		show();
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(text)){
			loadingText.setText(text);
		}
	}

	public void showError(){
		show();
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		// Within the error panel, only the timeout view triggers a retry.
		View errorTextView = errorView.findViewById(R.id.timeout_view);

		errorTextView.setOnClickListener(this);
	}

	public void showNetworkErrorDefault(){
		showNetworkError(null);
	}

	public void showNetworkError(String text){
		show();
		networkErrorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(text)){
			TextView errorText = (TextView)networkErrorView.findViewById(R.id.error_tips_text);
			errorText.setText(text);
		}

		networkErrorView.findViewById(R.id.error_icon).setVisibility(View.VISIBLE);
		networkErrorView.findViewById(R.id.load_tips).setVisibility(View.VISIBLE);
		networkErrorView.findViewById(R.id.load_tips).setOnClickListener(this);
	}
	
	/**
	 * Reuses the network error panel as a plain message, with its icon and retry tip hidden so
	 * there is nothing to tap.
	 */
	public void showMessage(String text){
		show();
		networkErrorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(text)){
			TextView errorText = (TextView)networkErrorView.findViewById(R.id.error_tips_text);
			errorText.setText(text);
		}

		networkErrorView.findViewById(R.id.error_icon).setVisibility(View.GONE);
		networkErrorView.findViewById(R.id.load_tips).setVisibility(View.GONE);
	}
	
	public void showEmptyDefault(){
		showEmpty(null);
	}

	public void showEmpty(String text){
		show();
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(text)){
			TextView emptyTextView = (TextView)emptyView.findViewById(R.id.empty_text);
			emptyTextView.setText(text);
		}
	}

	public void hide(){
		this.setVisibility(View.GONE);
	}

	public void show(){
		this.setVisibility(View.VISIBLE);
	}

	public boolean isShowing(){
		return this.getVisibility() == View.VISIBLE;
	}

	public void setRefreshListener(RefreshListener listener){
		refreshListener = listener;
	}

	public void retry(){
		// Without a listener retry does nothing, not even show the loading panel.
		if(refreshListener!=null){
			showLoadingDefault();

			// The listener runs 200 ms later through UiUtil.postDelayed, after the loading panel
			// has been switched on.
			UiUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshListener.onRefresh();
				}
			}, 200);
		}
	}

	@Override
	public void onClick(View v) {
		retry();
	}
}
