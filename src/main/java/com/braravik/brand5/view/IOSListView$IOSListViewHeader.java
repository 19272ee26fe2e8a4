package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravik.brand5.R;

/**
 * Header whose content height is the pull distance. The content starts at height 0 and is aligned
 * to the bottom, so it is revealed from its bottom edge as it grows.
 */
public class IOSListView$IOSListViewHeader extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	private LinearLayout contentLayout;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView statusText;
	private int state = 0;
	private Animation rotateUp;
	private Animation rotateDown;
	private final int animationDuration = 180;

	public IOSListView$IOSListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IOSListView$IOSListViewHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(contentLayout, lp);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(R.id.arrow);
		statusText = (TextView) findViewById(R.id.status_text);
		progressBar = (ProgressBar) findViewById(R.id.header_loading);

		// Rotates the arrow 180 degrees about its centre. fillAfter keeps the final angle once the
		// 180 ms run ends, and rotateDown turns it back.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(animationDuration);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(animationDuration);
		rotateDown.setFillAfter(true);
	}

	/**
	 * getHeight reflects the last layout pass, so it is 0 before the first layout and trails
	 * setVisibleHeight until the next pass.
	 */
	public int getContentHeight() {
		return contentLayout.getHeight();
	}

	/**
	 * A repeated state returns early, so the arrow animation is not restarted on every move event.
	 * The arrow turns back only when leaving READY. REFRESHING swaps the arrow for the progress
	 * bar.
	 */
	public void setState(int status) {
		if (status == state) {
			return;
		}

		if (status == STATE_REFRESHING) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (status) {
		case STATE_NORMAL:
			if (state == STATE_READY) {
				arrowView.startAnimation(rotateDown);
			}
			if (state == STATE_REFRESHING) {
				arrowView.clearAnimation();
			}
			statusText.setText("下拉刷新");
			break;

		case STATE_READY:
			if (state != STATE_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				statusText.setText("松开刷新数据");
			}
			break;
		case STATE_REFRESHING:
			statusText.setText("正在加载...");
			break;
		default:
		}

		state = status;
	}

	public void setVisibleHeight(int height) {
		// moveHeader can pass a negative height on an upward drag; it is clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
		lp.height = height;
		contentLayout.setLayoutParams(lp);
	}
}
