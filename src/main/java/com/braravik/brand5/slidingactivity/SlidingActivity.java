/*
 * Routes every form of setContentView into the SlidingMenu's content layer and makes the menu the
 * activity's real content view. The menu is built in onCreate, so subclasses must call
 * super.onCreate before they set content or the menu view. The show, hide and toggle calls forward
 * to the menu with animation.
 */
package com.braravik.brand5.slidingactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.BaseActivity;

/**
 * A BaseActivity whose content lies above a SlidingMenu, with the library's activity calls
 * (getSlidingMenu, setBehindContentView, showMenu, showContent, toggle). sliderRatio is the
 * share of the screen width the menu takes.
 */
public abstract class SlidingActivity extends BaseActivity {

	protected float sliderRatio = 0.8f;

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout root's own size params are dropped and
		// MATCH_PARENT is used on both sides.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu, params);
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	/** Back closes an open menu, as in the library. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed only while the menu is open; otherwise the base class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
