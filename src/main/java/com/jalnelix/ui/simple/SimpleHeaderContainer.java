/*
 * Shows pull-to-refresh feedback. Once its arrow, progress bar and label are found among its
 * children, each touch callback may flip the arrow with a half turn, switches between arrow and
 * spinner, and sets the status text. An integer state tracks the arrow: 0 is down, 1 is up, 2 is
 * loading and 3 is the initial value. This state makes each rotation run only on a real change of
 * direction.
 */
package com.jalnelix.ui.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalnelix.ui.R;
import com.jalnelix.ui.listener.TouchMoveListener;

public class SimpleHeaderContainer extends LinearLayout implements TouchMoveListener{

	public SimpleHeaderContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SimpleHeaderContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// wait until this view draw complete
		post(new Runnable() {
			@Override
			public void run() {
				// Touch callbacks that arrive before this posted binding has run would find null
				// views.
				bindViews();
			}
		});
		initAnimations();
	}
	
	public SimpleHeaderContainer(Context context) 
	{
		this(context, null);
	}

	private void initAnimations() {
		// Both rotations turn about the view centre in 180 ms and keep their end pose, so the
		// arrow stays flipped after the animation ends.
		rotateUp = new RotateAnimation(0f, -180f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}
	
	/**
	 * Expects child 0 to be a FrameLayout holding the arrow and then the progress bar, and child 1
	 * to be the label. Any other layout fails with a ClassCastException.
	 */
	final void bindViews() {
		FrameLayout ll = (FrameLayout) getChildAt(0);
		arrowView = (SimpleImageView) ll.getChildAt(0);
		progressBar = (ProgressBar) ll.getChildAt(1);
		textView = (SimpleTextView) getChildAt(1);
		
		
		arrowView.setImageDrawable(getResources().getDrawable(R.drawable.ptr_down_arrow));
	}
	
	

	

	@Override
	public void onTouchUp() {
		if (state == 1) {
			arrowView.startAnimation(rotateDown);
		}
		state = 0;
		progressBar.setVisibility(View.INVISIBLE);
		arrowView.setVisibility(View.VISIBLE);
		textView.setText("下拉刷新");
	}

	@Override
	public void onTouchCancel() {
		if (state == 0) {
			arrowView.startAnimation(rotateUp);
		}
		state = 1;
		progressBar.setVisibility(View.INVISIBLE);
		arrowView.setVisibility(View.VISIBLE);
		textView.setText("松开刷新数据");
	}

	@Override
	public void onTouchEnd() {
		state = 2;
		// Clearing the kept rotation returns the arrow to its upright pose. This matches state 0,
		// which onTouchUp later sets without rotating, because it comes from state 2.
		arrowView.clearAnimation();
		progressBar.setVisibility(View.VISIBLE);
		arrowView.setVisibility(View.INVISIBLE);
		textView.setText("正在加载...");
	}

	@Override
	public void onTouchDown(float deltaX, float deltaY) {
	}

	@Override
	public void onTouchMove(float deltaX, float deltaY) {
	}
	
	private SimpleImageView arrowView;
	private ProgressBar progressBar;
	private SimpleTextView textView;
	
	private int state = 3;
	private Animation rotateUp;
	private Animation rotateDown;
}
