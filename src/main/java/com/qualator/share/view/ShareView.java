/*
 * Vertical tile showing an icon above a label, centred horizontally, used by ShareDialog for each
 * share option. Its content comes from the shareview_icon and shareview_name XML attributes when
 * inflated from a layout, or from setContent when built in code.
 */
package com.qualator.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.qualator.share.R;

public class ShareView extends LinearLayout  {

	private ImageView iconView;
	private TextView nameView;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public ShareView(Context context) {
    	this(context, null);		
	}

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
		
        // Inflating with this as the root adds the layout's children directly, so the icon and
        // name views can be found on this view.
        LayoutInflater.from(context).inflate(R.layout.share_view, this);
        
		iconView = (ImageView) this.findViewById(R.id.icon);
		nameView = (TextView) this.findViewById(R.id.name);
		
		// Either attribute may be absent, leaving the layout's own icon or text in place.
		if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShareView);

            if (typedArray.hasValue(R.styleable.ShareView_shareview_icon)) {
            	iconView.setImageDrawable(typedArray.getDrawable(R.styleable.ShareView_shareview_icon));
            }
            
            if (typedArray.hasValue(R.styleable.ShareView_shareview_name)) {
            	nameView.setText(typedArray.getString(R.styleable.ShareView_shareview_name));
            }
            
            // The TypedArray must be recycled once its values are read.
            typedArray.recycle();
        }
	}

	/**
	 * Used by ShareDialog for tiles built in code, replacing any icon and label set from XML.
	 */
	public void setContent(int iconRes, String name) {
		iconView.setImageResource(iconRes);
		nameView.setText(name);
	}
	
}
