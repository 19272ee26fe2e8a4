/*
 * Overrides touch interception so the pager never claims a gesture that lands on the registered
 * view for paging. Any other touch goes through normal ViewPager interception.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that leaves the touches inside one view of its pages (setInterceptView: a strip
 * that scrolls sideways itself) to that view instead of turning the page.
 */
public class InterceptViewPager extends ViewPager {

	private View interceptView;

	public InterceptViewPager(Context context) {
		super(context);
	}

	public InterceptViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptView(View view) {
		interceptView = view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// An unset or hidden view falls through to normal paging.
		if (interceptView != null && interceptView.isShown()) {
			Rect rect = new Rect();
			interceptView.getGlobalVisibleRect(rect);
			// Only the visible part of the view counts: its rectangle in window coordinates is
			// compared with the raw screen coordinates of the touch.
			if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
