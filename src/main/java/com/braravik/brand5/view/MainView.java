/*
 * Decides, as a full-screen layout, whether a touch reaches its children or is taken by the layout
 * itself. Resource dimensions fix a strip at the top right and a square at the bottom right.
 * updateHitRects combines these with the slider width and the current offset into the rectangles
 * that hit testing checks. With hit testing on, touches outside every rectangle are intercepted.
 * With it off, nothing is intercepted, and the activity from setContext hides its filter after a
 * delay unless the touch lands on its visible floating button.
 */
package com.braravik.brand5.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.utils.AppUtil;
import com.fenvolin.lib.log.LogConfig;
import com.braravik.brand5.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MainView extends RelativeLayout {

	/**
	 * Zones whose touches go to the children while hit testing is on; only updateHitRects fills
	 * this list.
	 */
	private List hitRects = new ArrayList();
	private int sliderWidth = 0;
	private int offset = 0;
	private int maxOffset = 0;
	private Context context = null;
	private boolean hitTestEnabled = false;
	private int headerHeight = 0;
	private int topMargin = 0;
	private int rightMargin = 0;
	private int bottomMargin = 0;
	private int leftMargin = 0;
	private int screenWidth = AppUtil.getScreenWidth();
	private int screenHeight = AppUtil.getScreenHeight();
	private int statusBarHeight = 0;
	public android.graphics.Rect touchArea = new android.graphics.Rect();

	public MainView(Context context, AttributeSet attr) {
		super(context, attr);
		initDimensions();
	}

	public MainView(Context context) {
		super(context);
		initDimensions();
	}

	private void initDimensions() {
		final Resources res = AppUtil.getAppContext().getResources();
		headerHeight = (int) res.getDimension(R.dimen.margin_main_header_height);
		topMargin = (int) res.getDimension(R.dimen.margin_main_top);
		rightMargin = (int) res.getDimension(R.dimen.margin_main_right);
		bottomMargin = (int) res.getDimension(R.dimen.margin_main_bottom);
		leftMargin = (int) res.getDimension(R.dimen.margin_main_left);
		// The field context is set later (setContext); the view's own context is the activity.
		statusBarHeight = ActivityUtil
				.getStatusBarHeight((Activity) getContext());
		// setOffset accepts only values below this, so this starting offset can never be set again
		// through setOffset.
		maxOffset = screenHeight - topMargin - statusBarHeight;
		offset = maxOffset;
		// area around the floating button in the bottom-right corner
		touchArea.right = screenWidth
				- DensityUtils.dpToPx(20.0F);
		touchArea.bottom = screenHeight
				- DensityUtils.dpToPx(20.0F);
		// Left and top follow from right and bottom, giving a 40 dp square whose far corner sits
		// 20 dp in from the screen's right and bottom edges.
		touchArea.left = touchArea.right
				- DensityUtils.dpToPx(40.0F);
		touchArea.top = touchArea.bottom
				- DensityUtils.dpToPx(40.0F);
	}

	public int getOffset() {
		return offset;
	}

	public void setSliderWidth(int width) {
		this.sliderWidth = width;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setHitTestEnabled(boolean enable) {
		this.hitTestEnabled = enable;
	}

	public void setOffset(int offset) {
		if (offset < maxOffset) {
			this.offset = offset;
			updateHitRects(true);
		}
	}

	/**
	 * With reset false, the list is built only when it is empty, so repeat calls keep the old
	 * rectangles; with reset true, it is cleared and rebuilt from the current values.
	 */
	public void updateHitRects(boolean reset) {
		if (reset == true) {
			hitRects.clear();
		} else {
			if (hitRects != null && hitRects.size() > 0) {
				return;
			}
		}

		Rect r;

		// update top hit rect
		r = new Rect();
		r.left = screenWidth - DensityUtils.dpToPx(60.0F);
		r.right = screenWidth;
		r.top = 0;
		// The top strip is the rightmost 60 dp, and its height is the smaller of the top margin
		// and the header height.
		r.bottom = topMargin > headerHeight ? headerHeight : topMargin;
		if (r.left != r.right && r.top != r.bottom) {
			hitRects.add(r);
		}

		// update common hit rect
		r = new Rect();
		// A column sliderWidth wide that ends rightMargin from the right edge: width 1080,
		// rightMargin 30 and sliderWidth 200 give 850 to 1050, running offset pixels down from the
		// top margin.
		r.left = screenWidth - rightMargin - sliderWidth;
		r.right = r.left + sliderWidth;
		r.top = topMargin;
		r.bottom = r.top + offset;
		// A zero-width or zero-height rectangle is left out, so while sliderWidth is 0 only the
		// top strip counts.
		if (r.left != r.right && r.top != r.bottom) {
			hitRects.add(r);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean stop = false;
		MainActivity activity = (MainActivity) context;
		// activity_main is also ui MainActivity's layout: there no context is set and touches pass.
		if (activity == null) {
			return stop;
		}
		// Every touch resets the activity's exit press counter.
		activity.exitPressCount = 0;
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		if (hitTestEnabled) {
			for (int i = 0; i < hitRects.size(); i++) {
				Rect r = (Rect) hitRects.get(i);
				// Edges count as inside, and a hit returns false so the child under the touch
				// handles it.
				if (x >= r.left && x <= r.right && y >= r.top && y <= r.bottom) {
					return stop;
				}

				if (LogConfig.isEnabled()) {
					Log.e("Main View onInterceptTouchEvent", "X:" + x + " Y:"
							+ y + " Rect:" + r.left + " " + r.right + " "
							+ r.top + r.bottom);
				}
			}
			// No rectangle matched, so this layout takes the gesture; an empty list means every
			// touch is intercepted.
			return true;
		} else {
			// Touching the visible floating button leaves the filter alone. Any other touch
			// schedules hiding it after 1000 ms, and the touch still passes on.
			if (activity.isFloatButtonVisible()) {
				if (x >= touchArea.left && x <= touchArea.right
						&& y >= touchArea.top && y <= touchArea.bottom) {
					// NOP
				} else {
					activity.hideFilterDelayed(1000);
				}
			} else {
				activity.hideFilterDelayed(1000);
			}
			return stop;
		}
	}
}
