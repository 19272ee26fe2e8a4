/*
 * Hosts four product tabs in a ViewPager with a tab indicator, each page a ShopProductListFragment
 * made on first request and kept in pages. Each page gets the host's "refer" argument, and then
 * the bundle goes through the presenter's fillArguments with the page index. A tab change goes to
 * the presenter's onTabSelected. isTop asks the page on screen, so a parent can tell whether the
 * visible list is scrolled to its start.
 */
package com.braravik.brand5.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.ui.presenter.ShopProductTabPresenter;
import com.braravik.brand5.ui.view.SimpleView;
import com.braravik.brand5.view.TopChecker;
import com.viewpagerindicator.TabPageIndicator;

/**
 * The product tabs of a shop page (all, sold, discount, price), one ShopProductListFragment each.
 */
public class ShopProductListTabFragment extends MvpFragment<SimpleView, ShopProductTabPresenter>
        implements SimpleView, TopChecker {
    /**
     * The title count sets the page count, the offscreen limit and the size of pages, so changing
     * this array changes all three.
     */
    private final String[] tabTitles = new String[]{"全部", "销量", "折扣", "价格"};
    private final Fragment[] pages = new Fragment[tabTitles.length];
    private ViewPager viewPager;

    @Override
    public ShopProductTabPresenter createPresenter() {
        return new ShopProductTabPresenter(getActivity(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_tab_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // With the limit at the tab count all four pages stay alive, so a tab keeps its list and
        // scroll position when the user swipes away and back.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is made once; if the adapter asks again for the same index, the same
                // instance comes back.
                if (pages[position] == null) {
                    pages[position] = new ShopProductListFragment();
                    Bundle args = new Bundle();
                    // When the host has no arguments, "refer" is put as null.
                    args.putString("refer", getArguments() == null ? null : getArguments().getString("refer"));
                    pages[position].setArguments(getPresenter().fillArguments(position, args));
                }
                return pages[position];
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Once setViewPager has run, the indicator holds the pager's page-change listener, so the
        // tab callback is registered on the indicator, not on the pager.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getPresenter().onTabSelected(position);
            }
        });
    }

    @Override
    public boolean isTop() {
        Fragment page = viewPager == null ? null : pages[viewPager.getCurrentItem()];
        // A slot never filled by getItem is null here, which is not a TopChecker and so counts as
        // at the top; the same holds before onViewCreated.
        return !(page instanceof TopChecker) || ((TopChecker) page).isTop();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
