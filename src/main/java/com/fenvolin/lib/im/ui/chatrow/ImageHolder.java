/*
 * View holder for image message rows: the image view that ImageRow creates and places in the
 * picture frame, and the progress text sized to match it.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;

class ImageHolder extends MessageViewHolder {
	public ImageView image;
	public FrameLayout pictureContainer;
	public TextView progress;

	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
