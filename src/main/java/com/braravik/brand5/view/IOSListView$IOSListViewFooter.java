package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;

/**
 * Footer whose container bottom margin is the pull-up offset and whose height drops to 0 when
 * hidden.
 */
public class IOSListView$IOSListViewFooter extends LinearLayout {

	private Context context;

	private View container;
	private TextView hintText;
	private View loadingView;

	public IOSListView$IOSListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IOSListView$IOSListViewFooter(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		View footerView = LayoutInflater.from(this.context).inflate(
				R.layout.xlistview_footer, null);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		container = footerView.findViewById(R.id.footerContainer);
		loadingView = footerView.findViewById(R.id.loading);
		hintText = (TextView) footerView.findViewById(R.id.hint);
	}

	public int getBottomMargin() {
		return ((LayoutParams) container.getLayoutParams()).bottomMargin;
	}

	/**
	 * Both indicators are hidden first so exactly one shows: the hint for READY and NORMAL, the
	 * spinner for LOADING. Any other value behaves like NORMAL.
	 */
	public void setState(int state) {
		hintText.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);

		hintText.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("松开载入更多");
		} else if (state == STATE_LOADING) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("点击查看更多");
		}
	}

	/**
	 * Height 0 rather than GONE keeps the view in the list, and show restores WRAP_CONTENT.
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = 0;
		container.setLayoutParams(lp);
	}

	public void setPullOffset(int offset) {
		// Negative offsets are ignored and leave the previous margin, so a drag past zero stops at
		// the last value.
		if (offset >= 0) {
			LayoutParams lp = (LayoutParams) container.getLayoutParams();
			lp.bottomMargin = offset;
			container.setLayoutParams(lp);
		}
	}

	public void show() {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(lp);
	}

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;
}
