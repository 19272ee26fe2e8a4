/*
 * Stacks tag bubbles over a ScaleImageView inside a FrameLayout. It remembers the bubble views it
 * added, so the next setLabels removes them without touching the image. Each bubble is placed by
 * margins measured from its tag's fractional point, offset by half the bubble's size. Each bubble
 * starts its entry animation once it has been added.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braravik.brand5.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A cover image with floating tag bubbles (TagBubbleView) placed on it at the tags' relative
 * positions.
 */
public class TagImageView extends FrameLayout {
	private ScaleImageView imageView;
	/**
	 * Holds only the bubbles this class added; the image view is never in it.
	 */
	private List<View> tagViews = new ArrayList<View>();

	public TagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ScaleImageView(context);
		addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public ScaleImageView getImageView() {
		return imageView;
	}

	public void setAspectRatio(float ratio) {
		imageView.setAspectRatio(ratio);
	}

	/**
	 * Replaces the bubbles by one per tag; x and y of a tag are fractions of the image's width and
	 * height, a left tag extends to the right of its point and the others to its left.
	 */
	public void setLabels(List<TagInfo> tags, int width, int height) {
		for (View old : tagViews) {
			removeView(old);
		}
		tagViews.clear();
		// Null clears the bubbles and adds none.
		if (tags == null) {
			return;
		}
		for (TagInfo tag : tags) {
			TagBubbleView bubble = new TagBubbleView(getContext(), width, height, tag, !tag.isLeft);
			View view = bubble.getRootView();
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Centres the bubble vertically on its point: y 0.5 on a 400 px image with an 80 px
			// bubble gives 200 - 40 = 160.
			params.topMargin = (int) (tag.y * height) - bubble.getHeight() / 2;
			if (tag.isLeft) {
				// Measured from the left edge: x 0.25 of 1000 px with a 120 px bubble gives 250 -
				// 60 = 190.
				params.leftMargin = (int) (tag.x * width) - bubble.getWidth() / 2;
			} else {
				params.gravity = android.view.Gravity.RIGHT | android.view.Gravity.TOP;
				// Measured from the right edge: x 0.75 of 1000 px with a 120 px bubble gives 1000
				// - 750 - 60 = 190.
				params.rightMargin = width - (int) (tag.x * width) - bubble.getWidth() / 2;
			}
			addView(view, params);
			tagViews.add(view);
			bubble.startEnterAnimation();
		}
	}
}
