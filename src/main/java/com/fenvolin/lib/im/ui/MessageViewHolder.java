/*
 * Caches a row's container, icon, title, content and badge views for ChooseImageAdapter, which is
 * kept as owner.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;

class MessageViewHolder{
	FrameLayout container;
	ImageView icon;
	TextView titleView;
	TextView contentView;
	View badgeView;
	final ChooseImageAdapter owner;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	MessageViewHolder(ChooseImageAdapter owner){
		this.owner = owner;
	}
	
}
