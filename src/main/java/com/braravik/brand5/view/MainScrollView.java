/*
 * While targetView is non-null, tracks gestures that start inside that view's hit rect. Once such
 * a gesture moves sideways past the paging touch slop, interception stops, so the rest of the
 * gesture stays with the children. A gesture that starts outside the target, or that first moves
 * vertically past the slop, gets normal ScrollView interception.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.android.internal.util.Predicate;

/**
 * ScrollView that does not intercept a horizontal swipe which starts inside
 * the target view, so the swipe stays with the children.
 */
public class MainScrollView extends ScrollView{

	private View targetView = null;

	private float downX, downY;
	private float touchSlop;

	private boolean outOfTarget = false;
	/**
	 * Stays true from a detected sideways swipe until the next ACTION_DOWN, so every event in
	 * between returns false.
	 */
	private boolean horizontalSwipe = false;

	static{
		if(Boolean.FALSE){
			System.out.println(Predicate.class);
		}
	}

	public MainScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e){

		if(targetView != null){

			int action = e.getAction();

			switch(action){
			case MotionEvent.ACTION_DOWN:

				Rect hit = new Rect();
				targetView.getHitRect(hit);

				float x = e.getX();
				float y = e.getY();

				horizontalSwipe = false;
				if(!hit.contains((int) x, (int) y)){
					outOfTarget = true;
				}else{
					outOfTarget = false;
					downX = x;
					downY = y;
				}

				break;

			case MotionEvent.ACTION_MOVE:
				if(!outOfTarget){

					x = e.getX();

					float deltaX = x - downX;
					float deltaY = e.getY() - downY;

					// Vertical movement is checked first, so if both deltas pass the slop in the
					// same event, the gesture is treated as a scroll. With slop 16, deltaX 20 and
					// deltaY 5, it becomes a sideways swipe.
					if(Math.abs(deltaY) > touchSlop){
						outOfTarget = true;
					}else if(Math.abs(deltaX) > touchSlop){
						outOfTarget = true;
						horizontalSwipe = true;
						return false;
					}
				}
				break;
			}
		}

		if(!horizontalSwipe){
			return super.onInterceptTouchEvent(e);
		}else{
			return false;
		}
	}

}
