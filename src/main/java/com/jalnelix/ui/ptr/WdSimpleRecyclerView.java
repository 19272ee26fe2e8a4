/*
 * Extends the refreshable recycler view so that, when attached to a window, it inflates the simple
 * header layout and adds it as a header view. Both touch overrides pass events straight to the
 * parent class.
 */
package com.jalnelix.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.jalnelix.ui.R;
import com.jalnelix.ui.listener.ItemPositionListener;

/**
 * RecyclerView that adds the simple header layout when attached to the window.
 */
public class WdSimpleRecyclerView extends WdRecyclerView implements ItemPositionListener{

	public WdSimpleRecyclerView(Context context) {
		this(context, null);
	}
	
	public WdSimpleRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WdSimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// header add
		if (!headerDisabled) {
			// The header is added only when headers are enabled and a refresh listener is already
			// set at attach time, so a listener set after attaching adds no header here.
			if (refreshListener != null) {
				addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.simple_header, this, false));
			}
		}
		
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) 
	{
		return super.onTouchEvent(e);
	}
}
