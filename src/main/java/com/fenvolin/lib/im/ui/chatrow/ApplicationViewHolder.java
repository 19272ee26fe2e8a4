/*
 * Caches the child views of one join-request row so bindView can reach them through the view's
 * tag; newView fills every field.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;

class ApplicationViewHolder {
	public FrameLayout photoContainer;
	public ImageView avatar;
	public TextView groupTitle;
	public TextView groupDescription;
	public Button acceptButton;
	public TextView notesText;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
