/*
 * Drives the favorites screen: it attaches FavoritePagerAdapter to a ViewPager and reports which
 * tab was opened when a page is selected. Its static log and tabTitles are read by the adapter. Of
 * the listener methods, only onPageSelected does anything.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.view.ContentView;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.viewpagerindicator.TabPageIndicator;

public class FavoritePresenter extends BasePresenter<ContentView> implements ViewPager.OnPageChangeListener, TabPageIndicator.OnTabReselectedListener {
    public static final Logger2 log = LogHolder.getLogger();
    /**
     * Supplies both the page count and the tab labels, in page order.
     */
    static String[] tabTitles = new String[]{"宝贝", "店铺"};
    private Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FavoritePresenter(Context c) {
        this.context = c;
    }

    public ViewPager setupPager(ViewPager pager) {
        // The support FragmentManager is only reachable through a FragmentActivity; with any other
        // context the pager is returned without an adapter.
        if (this.context instanceof FragmentActivity) {
            pager.setAdapter(new FavoritePagerAdapter(this, ((FragmentActivity) this.context).getSupportFragmentManager()));
        }
        return pager;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page 1 logs the shop tracking string and reports an open/collect event with extra2 "3". Page
     * 0 reports the same event with "1". Other positions report nothing.
     */
    public void onPageSelected(int position) {
        if (position == 1) {
            EventLogger.logEvent(R.string.track_collect_shop);
            EventReporter.sendEvent(this.context, "open", "collect", "", "", "3");
        } else if (position == 0) {
            EventReporter.sendEvent(this.context, "open", "collect", "", "", "1");
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onTabReselected(int position) {
    }
}
