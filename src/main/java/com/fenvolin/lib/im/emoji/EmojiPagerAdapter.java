/*
 * Pages a fixed list of prebuilt views: each page's view serves as its own key, is added to the
 * ViewPager when the page is created and removed when it is destroyed, while staying in the list
 * to be added again.
 */
package com.fenvolin.lib.im.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;

import java.util.List;

class EmojiPagerAdapter extends PagerAdapter {
	private List<View> pageViews;

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public EmojiPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
