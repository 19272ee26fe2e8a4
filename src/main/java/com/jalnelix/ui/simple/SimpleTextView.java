/*
 * Text view that changes its text on touch callbacks: the normal text on touch up, the pull text
 * on cancel and the loading text on end.
 */
package com.jalnelix.ui.simple;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnelix.ui.listener.TouchMoveListener;

public class SimpleTextView extends TextView implements TouchMoveListener{

	public SimpleTextView(Context context) 
	{
		this(context, null);
	}
	
	public SimpleTextView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}
	
	public SimpleTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onTouchUp() {
		// The text is replaced only when the chosen string is non-null and non-empty. Otherwise
		// the shown text stays as it is.
		if (!TextUtils.isEmpty(normalText)) {
			setText(normalText);
		}
	}
	
	@Override
	public void onTouchCancel() {
		if (!TextUtils.isEmpty(pullText)) {
			setText(pullText);
		}
	}
	
	@Override
	public void onTouchEnd() {
		if (!TextUtils.isEmpty(loadingText)) {
			setText(loadingText);
		}
	}
	
	@Override
	public void onTouchDown(float deltaX, float deltaY) {
	}
	
	@Override
	public void onTouchMove(float deltaX, float deltaY) {
	}
	
	private String normalText;
	private String pullText;
	private String loadingText;
	
}
