/*
 * Draws a label inside a rounded outline over bounds, with a filled bar sized by barRect anchored
 * to the bottom-left corner of bounds.
 */
package com.fenvolin.lib.analysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class DashedFrameView extends View {

	private Paint textPaint = new Paint(), borderPaint = new Paint(), barPaint = new Paint();

	private Rect bounds = new Rect(), barRect = new Rect();

	private String label = "";


	public DashedFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(bounds.left, bounds.bottom - barRect.height(),
				bounds.left + barRect.width(), bounds.bottom, barPaint);
		// The label's baseline sits on the bottom edge, and the border is drawn last so it stays
		// on top of the bar and text.
		canvas.drawText(label, bounds.left, bounds.bottom, textPaint);
		canvas.drawRoundRect(new RectF(bounds.left, bounds.top, bounds.right,
				bounds.bottom), 2, 2, borderPaint);
	}
}
