/*
 * Keeps its own rotation angle instead of the View rotation property and applies it only while
 * drawing, by rotating the canvas about the view centre before the inherited drawing runs.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.qualator.wdimage.imagelib.view.WdImageView;

public class FenvolinImageView extends WdImageView {

	public FenvolinImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private float rotationDegrees;
	
	@Override
	public void setRotation(float degrees) {
		// Redraws only when the angle changes; the value is never passed to the superclass.
		if (rotationDegrees != degrees) {
			rotationDegrees = degrees;
			invalidate();
		}
	}
	
	@Override
	public float getRotation() {
		return rotationDegrees;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		final int saveCount = canvas.save();
		if (rotationDegrees != 0) {
			canvas.rotate(rotationDegrees, getWidth() / 2f, getHeight() / 2f);
		}
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}

}
