/*
 * Text view used as a load-more footer that shows one text when loading more starts and another
 * when loading resets.
 */
package com.jalnelix.ui.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnelix.ui.listener.LoadMoreItemListener;

public class SimpleFooterView extends TextView implements LoadMoreItemListener{
	
	public SimpleFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SimpleFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onLoadMoreStart() {
		// Start and reset each replace the whole text, and no other footer state is kept.
		setText(pullText);
	}

	@Override
	public void onLoadMoreReset() {
		setText(releaseText);
	}
	
	private String pullText;
	private String releaseText;
}
