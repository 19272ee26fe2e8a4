/*
 * Click handler that reads the clicked view's Integer tag as a tab index and selects that tab,
 * except a repeat click on tab 3, which flips the PromotionFragment's sort order between 0 and 1.
 */
package com.braravik.brand5.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.braravik.brand5.R;

/**
 * A click on a SearchTabFragment tab (its view's tag is the tab index) selects that tab. On the
 * sort tab (3) while it is already selected, the click turns the sort direction round instead: the
 * arrow flips and the page loads again in the new order.
 */
class TabClickListener2 implements View.OnClickListener {

	private final SearchTabFragment fragment;
	private final ImageView arrow;

	TabClickListener2(SearchTabFragment fragment, ImageView arrow) {
		this.fragment = fragment;
		this.arrow = arrow;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; any other tag throws.
		int index = ((Integer) v.getTag()).intValue();
		if (index == 3 && fragment.tabHost.getCurrentTab() == index) {
			Fragment f = fragment.getFragment(index);
			if (f instanceof PromotionFragment) {
				PromotionFragment page = (PromotionFragment) f;
				// Order 0 shows the up arrow and 1 the down arrow; if page 3 is not a
				// PromotionFragment yet, the click does nothing.
				int order = page.sortOrder == 0 ? 1 : 0;
				fragment.setSortOrder(order);
				arrow.setImageResource(order == 0 ? R.drawable.tab_arrow_up : R.drawable.tab_arrow_down);
				page.refresh();
			}
		} else {
			fragment.tabHost.setCurrentTab(index);
		}
	}
}
