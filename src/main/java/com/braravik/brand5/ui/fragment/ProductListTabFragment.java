/*
 * Holds two tabs under a product page in a ViewPager with a TabPageIndicator. The first tab shows
 * the product's details, built by ProductImgListFragment. The second shows
 * SameShopProductListFragment. Each tab fragment is made the first time the pager asks for it,
 * gets its arguments from the presenter, and is cached in pages. isTop looks up the cached
 * fragment for the current tab, so the enclosing page learns whether the tab shown is scrolled to
 * its top.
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
import com.braravik.brand5.ui.presenter.ProductListTabPresenter;
import com.braravik.brand5.view.TopChecker;
import com.viewpagerindicator.TabPageIndicator;

/**
 * The tabs under a product page: the product's description and images, and the shop's other
 * products. The page's at-top check is passed on to the tab shown.
 */
public class ProductListTabFragment extends MvpFragment<Object, ProductListTabPresenter> implements TopChecker {
    /**
     * getCount returns this array's length, so it must stay as long as pages; otherwise isTop and
     * getItem would index out of range.
     */
    private final String[] tabTitles = new String[]{"商品详情", "店长推荐"};
    /**
     * These are the cached tab fragments by position; a slot stays null until the pager first asks
     * for that position.
     */
    private final Fragment[] pages = new Fragment[2];
    private ViewPager viewPager;

    @Override
    public ProductListTabPresenter createPresenter() {
        return new ProductListTabPresenter(getActivity(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_tab_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child fragments use getChildFragmentManager, so they live and are restored inside this
        // fragment.
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The null check makes each position build its fragment and arguments only once;
                // later calls return the cached one.
                if (pages[position] == null) {
                    if (position == 0) {
                        pages[0] = new ProductImgListFragment();
                        // The arguments are set before the fragment is returned, so they are in
                        // place before the pager attaches it.
                        pages[0].setArguments(getPresenter().fillDetailBundle(new Bundle()));
                    } else {
                        pages[1] = new SameShopProductListFragment();
                        pages[1].setArguments(getPresenter().fillProductBundle(new Bundle()));
                    }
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
        // The indicator reads its titles from getPageTitle, so it must be set after the adapter.
        indicator.setViewPager(viewPager);
    }

    @Override
    public boolean isTop() {
        // a tab not made yet counts as at top
        Fragment page = viewPager == null ? null : pages[viewPager.getCurrentItem()];
        // A page that is missing or does not implement TopChecker counts as at the top, and so
        // does a null viewPager before the view exists.
        return !(page instanceof TopChecker) || ((TopChecker) page).isTop();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
