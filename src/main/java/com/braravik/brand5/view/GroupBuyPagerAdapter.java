/*
 * Pages a group-buy result's items for a ViewPager, two entries per page. setResult swaps in the
 * result's list and getCount rounds the item count up to whole pages. instantiateItem builds a
 * WeiTuanView for the pair at indices 2p and 2p+1 and adds it to the container, and destroyItem
 * removes it again.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.bean.GroupBuyItems;
import com.braravik.brand5.bean.GroupBuyResult;

import java.util.ArrayList;

public class GroupBuyPagerAdapter extends PagerAdapter {

    private Context context;
    private GroupBuyResult result;
    private ArrayList<GroupBuyItems> items;

    public GroupBuyPagerAdapter(Context context) {
        this.context = context;
    }

    public void setResult(GroupBuyResult result) {
        // The old list is cleared in place, so the previous result's items list is emptied too,
        // because items holds that same list object.
        clearItems();
        this.result = result;
        items = result.items;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list, as before any setResult, gives zero pages. Otherwise, for example, 5 items
        // give (5>>1)+1 = 3 pages.
        if (items == null) {
            return 0;
        }
        // 每页展示两个条目
        return items.size() % 2 == 0 ? items.size() >> 1 : (items.size() >> 1) + 1;
    }

    public GroupBuyResult getResult() {
        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GroupBuyItems targetItem = null;
        GroupBuyItems realItem = null;

        final int realItemPosition = position * 2;

        realItem = items.get(realItemPosition);

        int targetItemPosition = realItemPosition + 1;
        if (targetItemPosition < items.size()) {
            targetItem = items.get(targetItemPosition);
        } else {
            // On a last page with an odd count, such as page 2 of 5 items, index 5 is out of
            // range, so the second slot is null and its position is passed as -1.
            targetItemPosition = -1;
        }

        WeiTuanView view = new WeiTuanView(context, realItem, targetItem);
        view.setPositions(realItemPosition, targetItemPosition);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
