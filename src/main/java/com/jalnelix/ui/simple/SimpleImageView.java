/*
 * Image view that changes its drawable on touch callbacks: the normal image on touch up, the pull
 * image on cancel and the loading image on end.
 */
package com.jalnelix.ui.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnelix.ui.listener.TouchMoveListener;

public class SimpleImageView extends ImageView implements TouchMoveListener{
	
	public SimpleImageView(Context context) 
	{
		this(context, null);
	}
	
	public SimpleImageView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}
	
	public SimpleImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onTouchUp() {
		// Each callback keeps the current image when its drawable is null, so a state with no
		// drawable leaves the picture unchanged.
		if (normalDrawable != null) {
			setImageDrawable(normalDrawable);
		}
	}

	@Override
	public void onTouchCancel() {
		if (pullDrawable != null) {
			setImageDrawable(pullDrawable);
		}
	}

	@Override
	public void onTouchEnd() {
		if (loadingDrawable != null) {
			setImageDrawable(loadingDrawable);
		}
	}

	/**
	 * Finger movement needs no image change, so down and move do nothing.
	 */
	@Override
	public void onTouchDown(float deltaX, float deltaY) {
	}

	@Override
	public void onTouchMove(float deltaX, float deltaY) {
	}
	
	
	private Drawable normalDrawable;
	private Drawable pullDrawable;
	private Drawable loadingDrawable;
		
}
