/*
 * Runs a full-screen first-use guide of three inflated screens in a ViewPager, with a row of
 * indicator dots below. The presenter receives the pager and screens through setupGuide and is
 * registered as both the last screen's button listener and the page-change listener. The activity
 * implements the IndicatorView callbacks: highlighting one dot, hiding the indicator and, on
 * finish, opening MainActivity. Back presses and gestures are blocked, so those paths are the only
 * way out.
 */
package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpNoToolbarActivity;
import com.braravik.brand5.ui.presenter.NewerTipPresenter;
import com.braravik.brand5.ui.view.IndicatorView;

/**
 * 新用户指引界面
 *
 */
public class NewerTipActivity extends MvpNoToolbarActivity<IndicatorView, NewerTipPresenter>
		implements IndicatorView {

	/**
	 * viewpage控件
	 */
	private ViewPager viewPager;
	/**
	 * 跳转到首页的按钮
	 */
	private Button nextButton;
	/**
	 * 指引界面个数
	 */
	private int pageCount=3;

	Context context;
	ViewGroup indicatorContainer;
	/**
	 * Every child of this view is cast to ImageView in showIndicateView, so it must hold only
	 * ImageViews.
	 */
	private NewerTipDots dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;


		//需要全屏，下面两句必须放在setContentView之前
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newer_tip);

		//new一个LayoutInflater用于动态载入一个布局
		LayoutInflater inflater = LayoutInflater.from(this);

		viewPager = (ViewPager) findViewById(R.id.pagers);

		//第一屏
		ViewGroup screen0 = (ViewGroup) inflater.inflate(R.layout.newer_tip_screen0, null);
		//第二屏
		ViewGroup screen1 = (ViewGroup) inflater.inflate(R.layout.newer_tip_screen1, null);
		//第三屏  最后一屏有一个下一步的按钮，点击需要进行监听，然后跳转到首页
		ViewGroup screen2= (ViewGroup)inflater.inflate(R.layout.newer_tip_screen2, null);

		// Only the last screen carries the button that leaves the guide.
		nextButton = (Button)screen2.findViewById(R.id.btn_next);
		// The presenter itself is the click listener.
		nextButton.setOnClickListener(getPresenter());
		//需要将放入ViewPager的控件放在一个数组中并初始化适配器
		ViewGroup pagers[] = new ViewGroup[pageCount];
		pagers[0] = screen0;
		pagers[1] = screen1;
		pagers[2] = screen2;

		getPresenter().setupGuide(viewPager, pagers);
		indicatorContainer = (ViewGroup) findViewById(R.id.indicator_container);
		dots = new NewerTipDots(this, this);
		// Old children are cleared only when there is more than one page, but the indicator is
		// added either way.
		if(getPresenter().getPageCount() > 1) {
			indicatorContainer.removeAllViews();
		}
		// Added after any clearing, so the dots are always the last child of the container.
		indicatorContainer.addView(dots);
		// Registered only after the dots exist, since page changes update them.
		viewPager.addOnPageChangeListener(getPresenter());
	}

	@NonNull
	@Override
	public NewerTipPresenter createPresenter() {
		return new NewerTipPresenter(this);
	}

	/**
	 * Neither back nor the back swipe leaves the guide.
	 */
	@Override
	public boolean supportGesture() {
		return false;
	}

	@Override
	public void onBackPressed() {
		//back键不可用
	}

	@Override
	public void showIndicateView(int position) {
		indicatorContainer.setVisibility(View.VISIBLE);
		// For example, with three dots and position 1, dot 1 gets the alert image and dots 0 and 2
		// the plain one.
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position
					? R.drawable.brand5_pagecontrol_alert : R.drawable.brand5_pagecontrol);
		}
	}

	@Override
	public void hideIndicateView() {
		indicatorContainer.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Called right after startActivity so the slide transition applies to this switch.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Finishing removes the guide from the back stack, so back from MainActivity does not
		// return here.
		finish();
	}
}
