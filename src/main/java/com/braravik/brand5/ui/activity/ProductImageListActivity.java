/*
 * Shows product images full screen by rendering presenter-built HTML in a WebView created in code.
 * When the screen is opened through navigation, getIntent copies the "images" list into the "imgs"
 * extra. createPresenter hands that intent to the presenter, which builds the page. onCreate makes
 * the window full screen, lets the presenter configure the WebView and loads the HTML. Every touch
 * passes through the presenter before normal dispatch, and the presenter closes the screen through
 * onViewFinish, which fades out.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpNoToolbarActivity;
import com.braravik.brand5.ui.presenter.ProductImagePresenter;
import com.braravik.brand5.ui.view.ViewLifecycleView;

import java.util.ArrayList;

public class ProductImageListActivity extends MvpNoToolbarActivity<ViewLifecycleView, ProductImagePresenter> implements ViewLifecycleView{

	// 页面数据
	private WebView mWebView;
	private static final String mimeType = "text/html";
	private static final String Encoding = "UTF-8";

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 装载页面
		mWebView = new WebView(getApplicationContext());
		// The WebView is the whole content view. The presenter then configures it and loads its
		// HTML as text/html in UTF-8 with no base URL.
		setContentView(mWebView);
		//调用Presenter显示网页信息
		getPresenter().setupWebView(mWebView).loadDataWithBaseURL(null,getPresenter().buildHtml(), mimeType, Encoding, "");
	}

	@Override
	public Intent getIntent() {
		Intent intent = super.getIntent();
		if (isFromNav()) {
			ArrayList<String> imgs = getStringArrayList("images");
			// A null or empty list leaves the intent unchanged, so the presenter sees whatever
			// "imgs" extra the caller already set.
			if (imgs != null && imgs.size() != 0) {
				intent.putStringArrayListExtra("imgs", imgs);
			}
		}
		return intent;
	}

	@Override
	public void finish() {
		super.finish();
		// 0 gives no enter animation for the screen coming back, while this one fades out.
		overridePendingTransition(0, R.anim.activity_anim_fade_out);
	}


	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		getPresenter().handleTouch(event);
		// The presenter sees every event, including ones a child view later consumes, and its
		// handling never stops normal dispatch.
		return super.dispatchTouchEvent(event);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the cleanup in onDetachedFromWindow skip a WebView already
        // destroyed here, if the detach comes later.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @NonNull
    @Override
	public ProductImagePresenter createPresenter() {
		// This calls the overridden getIntent, so the presenter receives the "imgs" extra filled
		// from navigation data.
		return new ProductImagePresenter(this,getIntent());
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	@Override
	public void onViewFinish() {
		finish();
	}
};
