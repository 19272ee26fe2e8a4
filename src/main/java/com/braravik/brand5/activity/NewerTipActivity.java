package com.braravik.brand5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.braravik.brand5.R;
import com.braravik.brand5.util.PrefUtils;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;

/**
 * 新用户指引界面
 *
 */
public class NewerTipActivity extends Activity implements View.OnClickListener {
	public static Logger logger = LoggerFactory.getLogger(NewerTipActivity.class);
	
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
		nextButton.setOnClickListener(this);
		//需要将放入ViewPager的控件放在一个数组中并初始化适配器
		ViewGroup pagers[] = new ViewGroup[pageCount];
		pagers[0] = screen0;
		pagers[1] = screen1;
		pagers[2] = screen2;
		
		NewerTipPagerAdapter adapter = new NewerTipPagerAdapter(this, pagers);
		viewPager.setAdapter(adapter);
		indicatorContainer = (ViewGroup) findViewById(R.id.indicator_container);
		PageIndicator listener = new PageIndicator(this, this, adapter);
		// Old children are cleared only when there is more than one page, but the indicator is
		// added either way.
		if(adapter != null && adapter.getPageCount() > 1) {
			indicatorContainer.removeAllViews();
		}
		indicatorContainer.addView(listener);
		viewPager.setOnPageChangeListener(listener);
	}
	
	@Override
	public void onBackPressed() {
		//back键不可用
	}

	@Override
	public void onClick(View view) {
		logger.debug((Object) "in NewerTipActivity, onClick called!");
		if(R.id.btn_next == view.getId()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);		
			// The flag is written only when leaving through the next button.
			PrefUtils.putBoolean(this, "should_show_newertip", false);
			// Called right after startActivity so the slide transition applies to this switch.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();		
		}
	}
}
