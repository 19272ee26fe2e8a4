/*
 * Scrolls a promotion banner away, or back, when the user drags vertically over it. Each
 * intercepted event refreshes the banner's height and top from ActivityUtil. These values and the
 * scroll offset are static, so every instance and isInPromotionZone share them. A qualifying drag
 * is snapped to the full banner height, clamped, and animated by the Scroller, which computeScroll
 * steps until the animation ends.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.braravik.brand5.MainActivity;
import com.braravik.brand5.api.InitRequest;
import com.braravik.brand5.util.ActivityUtil;

public class PromotionContentView extends LinearLayout {

	private LinearLayout promotionLayout = null;
	private float lastY = -1;
	private float lastX = -1;
	private Context context = null;
	private static int scrollRange = 0;
	private static int zoneOffset = 0;
	/**
	 * Kept between 0 and scrollRange by the clamping in onInterceptTouchEvent.
	 */
	public static int scrollOffset = 0;

	private static final Interpolator scrollInterpolator = new ScrollInterpolator();

	private Scroller scroller;

	public PromotionContentView(Context context) {
		super(context);
		this.context = context;
		if (scroller == null) {
			scroller = new Scroller(context.getApplicationContext(),
					scrollInterpolator);
		}
	}

	public PromotionContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (scroller == null) {
			scroller = new Scroller(context.getApplicationContext(),
					scrollInterpolator);
		}
	}

	/**
	 * True only while promotions are enabled, scrollOffset is at most 0, and lastY lies strictly
	 * inside the banner band shifted down by the status bar height. A null context or a failed
	 * lookup leaves that shift at 0.
	 */
	public static boolean isInPromotionZone(float lastY, Context context) {
		boolean inside = false;
		int statusHeight = 0;
		if (context != null) {
			try {
				statusHeight = ActivityUtil.getStatusBarHeight();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (InitRequest.isPromotionEnabled()
				&& PromotionContentView.scrollOffset <= 0
				&& lastY > zoneOffset + statusHeight
				&& lastY < zoneOffset + scrollRange + statusHeight) {
			inside = true;
		}
		return inside;
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's current position and asks for another pass until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean sliding = false;
		try {
			// Nothing is intercepted while the sliding menu is open. A failed cast or lookup is
			// only printed, and handling continues.
			MainActivity activity = (MainActivity) context;
			if (activity != null) {
				if (activity.getSlidingMenu().isMenuShowing()) {
					return sliding;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		float y = 0;
		float x = 0;

		scrollRange = ActivityUtil.getPromotionHeight();
		zoneOffset = ActivityUtil.getPromotionTop();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sliding = false;// 是否在广告区域分发处理
			lastY = ev.getY();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 means no down position has been recorded, so moves are ignored until a down
			// arrives.
			if (lastY != -1 && lastX != -1) {
				if (InitRequest.isPromotionEnabled()) {
					y = ev.getY();
					x = ev.getX();
					float diffy = Math.abs(lastY - y);
					float diffx = Math.abs(lastX - x);
					// Requires more than 10 px of vertical travel, no push past either end, y
					// beyond scrollRange minus scrollOffset, a slope of at least 1, and, when
					// fully scrolled, the activity's list at its top.
					if (diffy > 10
							&& !(lastY > y && scrollOffset >= scrollRange)
							&& !(lastY < y && scrollOffset <= 0)
							&& y > scrollRange - scrollOffset
							&& (!(diffx > 0) || (diffy / diffx) >= 1)
							&& (scrollOffset == scrollRange && context != null ? ((MainActivity) context)
									.isScrollAtTop() : true)) {
						// always scroll by at least the full promotion height
						int diff = (int) (lastY - y);
						// Example: with scrollRange 300 and offset 0, a finger moving up 40 px
						// gives diff 40, which becomes 300; the offset ends at 300, and the
						// scroller animates from 0 to 300 over 200 ms.
						if (Math.abs(diff) < scrollRange) {
							if (diff < 0) {
								diff = -scrollRange;
							} else {
								diff = scrollRange;
							}
						}

						int currOffset = scrollOffset;
						// Clamping keeps scrollOffset within 0..scrollRange and shrinks diff to
						// the distance actually left.
						if (scrollOffset + diff > scrollRange) {
							diff = scrollRange - scrollOffset;
							scrollOffset = scrollRange;
						} else if (scrollOffset + diff < 0) {
							diff = 0 - scrollOffset;
							scrollOffset = 0;
						} else {
							scrollOffset += diff;
						}
						scroller.startScroll(0, currOffset, 0, diff, 200);
						postInvalidate();

						lastY = ev.getY();
						lastX = ev.getX();

						// Once a scroll starts, the gesture is consumed.
						return !sliding;
					}
					sliding = false;
				} else {
					sliding = false;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting a secondary pointer clears the recorded position.
			sliding = false;
			lastY = -1;
			lastX = -1;
			break;
		}
		return sliding;
	}
}
