/*
 * A row of page dots: the constructor adds one dot per adapter page, with the first shown as
 * selected, and as the ViewPager's page listener it marks the dot of the selected page and unmarks
 * the rest. The count is read from the adapter once, so pages added later get no dot.
 */
package com.fenvolin.lib.im.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;

class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	final EmojiSelectView owner;

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public PageIndicator(EmojiSelectView owner, Context context, PagerAdapter adapter) {
		super(context);
		this.owner = owner;
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		for (int i = 0; i < adapter.getCount(); i++) {
			View imageView = createPointView(context, i);
			
			addView(imageView);
			
			// The params are read after addView because LinearLayout assigns its own default
			// LayoutParams there, which makes this cast valid.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			params.width = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_page_point_width_height);
			params.height = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_page_point_width_height);
			// Every dot but the last gets a right margin, so spacing falls only between dots.
			if (i != adapter.getCount() - 1) {
				params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.im_page_point_margin);
			}
			imageView.setLayoutParams(params);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Treats every child as an ImageView, as only dots are added.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(
					position == i ? R.drawable.lib_im_page_point_select : R.drawable.lib_im_page_point_unselect);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	private View createPointView(Context context, int index) {
		ImageView pointView = new ImageView(context);
		pointView.setImageResource(
				index == 0 ? R.drawable.lib_im_page_point_select : R.drawable.lib_im_page_point_unselect);
		return pointView;
	}
	
}
