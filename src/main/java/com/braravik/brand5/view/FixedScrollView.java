/*
 * A ScrollView in which only a header may scroll away: the scroll offset is capped at the header
 * height, and the content view is stretched to this view's own height. A TopChecker reports
 * whether the content sits at its own top, and that decides whether a vertical drag moves this
 * view or the content. The header and content views must be set before touches arrive, because the
 * touch code reads them without null checks.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

public class FixedScrollView extends ScrollView {
	private static final Logger2 LOG = LogHolder.getLogger();
	private OnScrollChangedListener scrollListener;
	private View headerView;
	private TopChecker scrollState;
	private int touchSlop;
	private Point touchDownPoint = new Point();
	private Rect hitRect = new Rect();
	private View contentView;

	public FixedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
		this.setSmoothScrollingEnabled(false);

		LOG.debug("viewPagerTouchSlop: " + touchSlop);
	}

	public void setScrollListener(OnScrollChangedListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setScrollState(TopChecker state) {
		scrollState = state;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The down point is stored for every gesture because onInterceptTouchEvent measures later
		// moves from it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownPoint.y = (int)ev.getY();
			touchDownPoint.x = (int)ev.getX();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		float xMove = ev.getX() - touchDownPoint.x;
		float yMove = ev.getY() - touchDownPoint.y;

		contentView.getHitRect(hitRect);
		// horizontal drags inside the content view are left to its children
		if (hitRect.contains((int)ev.getX() + getScrollX(),
				(int)ev.getY() + getScrollY())) {
			// Example with a touch slop of 16: a move of 10 across and 4 down passes both tests
			// (10 > 8 and 10 > 8), so the children keep the gesture.
			if (Math.abs(xMove) > Math.abs(yMove) * 2 &&
					Math.abs(xMove) > touchSlop / 2) {
				return false;
			}
		}
		// take over the drag while the header is still partly shown
		if (getScrollY() < headerView.getMeasuredHeight()
				&& hitRect.contains((int)ev.getX() + getScrollX(),
						(int)ev.getY() + getScrollY())
				&& Math.abs(xMove) > touchSlop) {
			// A copy turned into a DOWN is fed to onTouchEvent so the ScrollView drag starts at
			// the current point; the copy is then recycled.
			MotionEvent ev1 = MotionEvent.obtain(ev);
			ev1.setAction(MotionEvent.ACTION_DOWN);
			onTouchEvent(ev1);
			ev1.recycle();
			intercept = true;
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN
				|| scrollState == null || contentView == null
				|| getScrollY() < headerView.getMeasuredHeight()
				|| (scrollState.isTop() && !(yMove < 20)
						&& !(Math.abs(yMove) < Math.abs(xMove)))) {
			// ScrollView decides for a DOWN, when a helper is missing, while the header still
			// shows, or when the content is at its top and the finger has moved down at least 20
			// px and no less vertically than horizontally; the exception counts as no intercept.
			try {
				intercept = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				// the event is not intercepted
			}
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		contentView.getHitRect(hitRect);
		// Over content that is not at its top, touches are refused so the content scrolls itself.
		if (hitRect.contains((int)ev.getX() + getScrollX(),
				(int)ev.getY() + getScrollY())
				&& scrollState != null && !scrollState.isTop()) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (headerView != null) {
			int headerHeight = headerView.getMeasuredHeight();
			// Clamping after each scroll step, flings included, keeps scrollY at or below the
			// header height.
			if (getScrollY() > headerHeight) {
				scrollTo(getScrollX(), headerHeight);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (height > 0 && contentView != null) {
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
			params.height = height;
			contentView.setLayoutParams(params);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		super.onLayout(changed, l, t, r, b);
		// Restoring the saved offset keeps a relayout from changing the scroll position.
		scrollTo(scrollX, scrollY);
	}

}
