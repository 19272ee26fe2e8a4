/*
 * Stacks two full-size frames, the menu behind and the content above, and opens the menu by
 * shifting the content right with translationX. slideTo sets the open state at once and animates
 * the shift. onSlideEnd hides the menu frame once it is closed and refreshes the fade.
 * onInterceptTouchEvent decides whether a drag or tap belongs to this view. onTouchEvent follows
 * the finger and settles open or closed on release.
 */
package com.braravik.brand5.slidingactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the content: the content slides right to uncover the menu on the left. The
 * calls and constants are those of the SlidingMenu library that MainActivity was written for
 * (mode LEFT; touch modes margin, full screen, none for the content layer).
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private int shadowWidth = 0;
	private Drawable shadowDrawable;
	private float fadeDegree = 0f;
	private boolean menuShowing = false;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// behind is added first, so FrameLayout draws above over it.
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Hidden until a slide or drag starts, so the menu is not drawn under closed content.
		behind.setVisibility(View.INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		// A view can have only one parent, and addView would throw if the menu view were still
		// attached elsewhere.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** The width of the content left in sight when the menu is open. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		slideTo(true, animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		slideTo(false, animate);
	}

	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean animate) {
		if (menuShowing) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	private int menuWidth() {
		// Width 1080 with an offset of 216 gives a menu width of 864; the result is never
		// negative.
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(boolean open, boolean animate) {
		// The state flips before any animation ends, so isMenuShowing and toggle already see the
		// new target mid-slide.
		menuShowing = open;
		if (open) {
			behind.setVisibility(View.VISIBLE);
		}
		float target = open ? menuWidth() : 0;
		// Stops a running slide so it doesn't keep moving the content toward the old target.
		above.animate().cancel();
		// With width 0, before the first layout, nothing is animated. The translation is set
		// directly, and onLayout applies it again once the size is known.
		if (animate && getWidth() > 0) {
			above.animate().translationX(target).setDuration(250).withEndAction(new Runnable() {
				@Override
				public void run() {
					onSlideEnd();
				}
			});
		} else {
			above.setTranslationX(target);
			onSlideEnd();
		}
	}

	private void onSlideEnd() {
		// Hiding waits until the close has finished, so the menu stays visible while the content
		// slides back over it.
		if (!menuShowing) {
			behind.setVisibility(View.INVISIBLE);
		}
		updateFade();
	}

	/** The menu fades in as the content uncovers it, by fadeDegree at most. */
	private void updateFade() {
		int width = menuWidth();
		// Gives the open fraction: 432 of 864 is 0.5, which with fadeDegree 0.35 gives alpha 1 -
		// 0.35 * 0.5 = 0.825, and closed gives 0.65. A width of 0 falls back to the open state.
		float open = width > 0 ? above.getTranslationX() / width : (menuShowing ? 1f : 0f);
		behind.setAlpha(1f - fadeDegree * (1f - open));
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// When the size changes, as on rotation, the content's shift is worked out again for the
		// new width.
		if (changed) {
			above.setTranslationX(menuShowing ? menuWidth() : 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The children were measured at full size, so behind is measured again to just the strip
		// the content uncovers.
		int width = Math.max(0, getMeasuredWidth() - behindOffset);
		behind.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && shadowWidth > 0 && behind.getVisibility() == View.VISIBLE) {
			// The shadow lies just left of the content's current edge, shadowWidth wide. It is
			// drawn after the children, so it sits over both layers.
			int left = (int) above.getTranslationX();
			shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	/** With the menu open a touch on the content closes it; else a drag right may open it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// While the menu is open, a down on the shifted content is taken here, so its views
			// miss the tap and onTouchEvent closes the menu. Downs on the menu strip pass on to
			// the menu.
			return menuShowing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			if (menuShowing || touchModeAbove == TOUCHMODE_NONE) {
				return false;
			}
			// In margin mode only a drag that starts within 48dp of the left edge counts, which is
			// 144px at density 3.
			if (touchModeAbove == TOUCHMODE_MARGIN && downX > edgeMargin()) {
				return false;
			}
			float dx = ev.getX() - downX;
			// Only a rightward move past the touch slop that is more horizontal than vertical
			// starts a drag.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	private int edgeMargin() {
		return (int) (48 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return menuShowing;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				behind.setVisibility(View.VISIBLE);
				// The shift follows the finger from the down point and is kept between 0 and
				// menuWidth.
				float x = Math.max(0, Math.min(menuWidth(), ev.getX() - downX));
				above.setTranslationX(x);
				updateFade();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Released past half the menu width, the content settles open: 500 of 864 (half is
				// 432) opens. Anything less closes.
				slideTo(above.getTranslationX() > menuWidth() / 2, true);
			} else if (menuShowing) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
