/*
 * A draggable round marker view: it draws a solid disc with a translucent halo at a stored point,
 * lets the user drag that point, and reports short taps to an OnControllerTapListener.
 * onTouchEvent records the down point and whether it fell within 85 pixels of the marker centre in
 * downX, downY and touchInside, and the later move and up events read them. A move 85 pixels or
 * more from the down point relocates the marker; an up less than 85 pixels from it is a tap.
 */
package com.fenvolin.lib.analysis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.lib.config.DeviceInfo;

public class ControllerView extends View{
	private Context context;
	private OnControllerTapListener listener;
	private float markX;
	private float markY;
	private float downX;
	private float downY;
	private Paint paint;
	private boolean touchInside;
	private static final int solidColor = Color.argb(255, 54, 186, 17);
	private static final int fadedColor = Color.argb(100, 54, 186, 17);

	public ControllerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ControllerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5);
        // Half the screen size is used as the view-local start point, which is the view's centre
        // only when the view spans the full screen from the origin.
        markX = DeviceInfo.getScreenWidth(context)/2;
        markY = DeviceInfo.getScreenHeight(context)/2;
	}

	public void setOnControllerTapListener(OnControllerTapListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Log.e("CPP", "onDraw mMarkPointX "+markX+"mMarkPointY "+markY);
		// The Paint keeps its default fill style, so both calls draw filled discs; the translucent
		// radius-85 disc is painted over the solid radius-65 one, leaving only the faded colour in
		// the band between them.
		paint.setColor(solidColor);
		canvas.drawCircle(markX, markY,
				65, paint);
		paint.setColor(fadedColor);
		canvas.drawCircle(markX, markY,
				85, paint);
		super.onDraw(canvas);
	}
	
	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width = 0;
		int height = 0;
		if(widthSpecMode == MeasureSpec.EXACTLY){
			width = widthSpecSize;
		}
		else{
			// Any mode other than EXACTLY, AT_MOST included, gets a fixed 195 pixels plus padding
			// on that axis; height follows the same rule.
			width = 195 + getPaddingLeft() + getPaddingRight();
		}

		if(heightSpecMode == MeasureSpec.EXACTLY){
			height = heightSpecSize;
		}
		else{
			height = 195 + getPaddingTop() + getPaddingBottom();
		}
		
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			float d = (float) Math.sqrt(Math.pow(x - markX, 2) + Math.pow(y - markY, 2));
			// Inside means within the halo: a press 60 right and 60 below the centre gives
			// sqrt(3600+3600) ≈ 84.9, so it counts.
			touchInside = d <= 85;
			break;
		case MotionEvent.ACTION_MOVE:
			if(touchInside){
				dragMark(x, y);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			dispatchTap(x,y);
			touchInside = false;
			break;
		}
		// A false result on ACTION_DOWN tells the framework this view does not want the rest of
		// the gesture, so its moves and up normally go elsewhere.
		return touchInside;
	}
	
	private void dragMark(float x,float y){
		// Distance is measured from the down point, not the last move, so once the finger is 85
		// pixels away every later move snaps the marker to it, truncated to whole pixels.
		float distance = (float) Math.sqrt(Math.pow(x - downX, 2) + Math.pow(y - downY, 2));
		if(distance >= 85){
			markX = (int)x;
			markY = (int)y;
			invalidate();
		}
	}
	
	private void dispatchTap(float x,float y){
		// Down at (100,100) and up at (150,160) gives about 78.1, which is below 85 and so counts
		// as a tap.
		float distance = (float) Math.sqrt(Math.pow(x - downX, 2) + Math.pow(y - downY, 2));
		if(distance < 85){
			if(listener != null){
				listener.onControllerTap(this);
			}
		}
	}
}
