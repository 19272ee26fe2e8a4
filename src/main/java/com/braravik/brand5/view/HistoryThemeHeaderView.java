/*
 * Header for a pull gesture on the history theme screen, switching an arrow, a progress spinner
 * and a title between states from touch callbacks. Entering ready flips the arrow up, returning to
 * normal flips it down, and the end callback swaps the arrow for the spinner in the loading state.
 * Child views are found in a posted task, so the callbacks work only after that task has run, and
 * onTouchCancel also needs setActivity first.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.ui.activity.HistoryThemeActivity;
import com.jalnelix.ui.listener.TouchMoveListener;

public class HistoryThemeHeaderView extends LinearLayout implements TouchMoveListener {

	private ImageView arrowImage;
	private ProgressBar loadingProgress;
	private TextView titleText;
	private ScaleImageView previewImage;
	private int state = STATE_IDLE;
	private Animation flipUpAnimation;
	private Animation flipDownAnimation;
	private HistoryThemeActivity activity;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_IDLE = 3;

	public HistoryThemeHeaderView(Context context) {
		this(context, null);
	}

	public HistoryThemeHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistoryThemeHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Posting runs the lookup after construction, once the children from the layout have been
		// added.
		post(new Runnable() {
			@Override
			public void run() {
				findViews();
			}
		});
		initAnimations();
	}

	/**
	 * Both 180 ms turns pivot on the arrow's centre and keep their end angle, so the arrow stays
	 * flipped between gestures.
	 */
	private void initAnimations() {
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(180);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(180);
		flipDownAnimation.setFillAfter(true);
	}

	final void findViews() {
		arrowImage = (ImageView)findViewById(R.id.arrowImage);
		loadingProgress = (ProgressBar)findViewById(R.id.loadingProgress);
		titleText = (TextView)findViewById(R.id.titleText);
		previewImage = (ScaleImageView)findViewById(R.id.preview_image);
	}

	public void hidePreview() {
		previewImage.setImageDrawable(null);
		previewImage.setVisibility(GONE);
	}

	@Override
	public void onTouchDown(float x, float y) {

	}

	@Override
	public void onTouchEnd() {
		this.state = STATE_LOADING;
		// Clearing the animation drops the kept flip before the arrow is hidden behind the
		// spinner.
		arrowImage.clearAnimation();
		loadingProgress.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);
		titleText.setText("正在加载...");
	}

	@Override
	public void onTouchMove(float x, float y) {

	}

	@Override
	public void onTouchUp() {
		// The flip-down plays only when leaving ready, so repeated calls do not restart it.
		if (this.state == STATE_READY) {
			arrowImage.startAnimation(flipDownAnimation);
		}
		this.state = STATE_NORMAL;
		loadingProgress.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		titleText.setText("下拉查看上个主题");
	}

	@Override
	public void onTouchCancel() {
		if (this.state == STATE_NORMAL) {
			arrowImage.startAnimation(flipUpAnimation);
		}
		this.state = STATE_READY;
		loadingProgress.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		// The ready title has two variants chosen by whether the activity reports a newer theme.
		titleText.setText(activity.hasNewTheme() ? "松开加载上个主题" : "没有上个主题了");
	}

	public void setActivity(HistoryThemeActivity activity) {
		this.activity = activity;
	}

}
