/*
 * A RelativeLayout that fills itself with a loading layout; both constructors share one setup, so
 * XML and code creation behave alike.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lib.im.R;

public class IMCustomLoadView extends RelativeLayout {
	
	private Context context;
	private TextView loadingMessage;
	
	public IMCustomLoadView(Context context) {
		this(context, null);
	}
	
	public IMCustomLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Passing this as root attaches the inflated children directly to this view.
	 */
	private void initView(Context context){
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.lib_im_custom_loading_view, this);
		loadingMessage = (TextView) findViewById(R.id.loading_msg);
	}

}
