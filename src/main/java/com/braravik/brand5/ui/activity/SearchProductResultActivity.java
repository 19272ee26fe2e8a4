/*
 * Shows product search results as tabs (latest, sales, discount, price), each a page in a
 * ViewPager driven by a TabPageIndicator. A SearchFilterPresenter handles tab switches, tab
 * reselection and the filter dialog. It calls back through the OrderListView methods to reset the
 * per-tab fragments kept in mFragmentMap or to change the price tab's sort arrow. getIntent copies
 * navigation URL parameters into the Intent extras, and createPresenter reads that Intent.
 */
package com.braravik.brand5.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.dialog.FilterDialog;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.presenter.ProductListFragment2;
import com.braravik.brand5.ui.presenter.SearchFilterPresenter;
import com.braravik.brand5.ui.view.OrderListView;
import com.braravik.brand5.ui.fragment.GridProductListFragment;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * 按商品 搜索
 */
public class SearchProductResultActivity extends MvpToolbarActivity<OrderListView, SearchFilterPresenter>
        implements OrderListView {
    public static final Logger2 logger = LogHolder.getLogger();

    /**
     * Zero-based index of the price tab; entry 3 of mFilterInfoArr is the price entry.
     */
    public static final int TAB_IND_PRICE = 3;// 从0开始
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_FILTER = 1;
    private TabPageIndicator mIndicator;
    private FilterDialog mFilterDialog;
    /**
     * Icon of the price tab: the sort arrow once its order has been toggled.
     */
    int mPriceTabIcon = R.drawable.brand5_tab_selector;

    /**
     * Keyed by tab position. Every value is cast to GridProductListFragment, whose presenter must
     * be a ProductListFragment2.
     */
    Map<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>();
    /**
     * One entry per tab with label, sort key and starting order; discount and price start
     * ascending, the other two descending.
     */
    final FilterInfo[] mFilterInfoArr = new FilterInfo[]{
            new FilterInfo("最新", "default", "desc"),
            new FilterInfo("销量", "soldout", "desc"),
            new FilterInfo("折扣", "discount", "asc"),
            new FilterInfo("价格", "price", "asc")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchproductresult);
        mIndicator = (TabPageIndicator) findViewById(R.id.searchproductemptylayout);
        SearchResultPagerAdapter adapter =
                new SearchResultPagerAdapter(this, getSupportFragmentManager());

        //设置pager
        final ViewPager pager = (ViewPager) findViewById(R.id.columnsidebarbody);
        pager.setAdapter(adapter);
        // The adapter is set first because the indicator builds its tabs from the pager's adapter.
        mIndicator.setViewPager(pager);

        // Listeners go on the indicator, which takes over the pager's page-change callback. The
        // presenter must implement both interfaces, or these casts fail during onCreate.
        mIndicator.setOnPageChangeListener((ViewPager.OnPageChangeListener) getPresenter());
        mIndicator.setOnTabReselectedListener((TabPageIndicator.OnTabReselectedListener) getPresenter());
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.actionbar_location;
    }

    @Override
    public boolean supportGesture() {
        return false;
    }

    /**
     * Changes the Activity's own Intent in place, so every caller sees the added extras. For
     * example, a nav URL containing "category_detail" with navTitle "Shoes" and categoryId "12"
     * adds title "Shoes", brandId "12", keyword "Shoes" and searchType 1001.
     */
    @Override
    public Intent getIntent() {// 如果要在presenter的构造函数中用到intent中的参数，请在此重写该方法
        Intent intent = super.getIntent();

        if (isFromNav()) {
            String url = getUrl(intent);
            // A URL containing both markers takes only this branch, because the category check
            // comes first.
            if (url != null && (url.contains("category_detail"))) {
                String navTitle = getStringByKey("navTitle");
                String categoryId = getStringByKey("categoryId");
                // Both values must be non-empty; otherwise no extras are added.
                if (!TextUtils.isEmpty(navTitle) && (!TextUtils.isEmpty(categoryId))) {
                    intent.putExtra("title", navTitle);
                    intent.putExtra("brandId", categoryId);
                    intent.putExtra("keyword", navTitle);
                    intent.putExtra("searchType", 1001);
                }
            } else if (url != null && (url.contains("goods_search_result"))) {
                String keyword = getStringByKey("keyword");
                if (!TextUtils.isEmpty(keyword)) {
                    intent.putExtra("keyword", keyword);
                }
            }
        }
        return intent;
    }

    /**
     * Activity-managed dialogs are built once through onCreateDialog and shown again on later
     * calls.
     */
    @SuppressWarnings("unused")
    public void onMenuItemFilterPressed(View view) {
        showDialog(DIALOG_FILTER);
        EventReporter.reportEvent(this, "open", "searchFilter");
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void clearAndRefreshAllFragment() {
        // Calls removeEmptyParams on each tab fragment's presenter; this does nothing while the
        // map is empty.
        for (Map.Entry<Integer, Fragment> entry : mFragmentMap.entrySet()) {
            ((ProductListFragment2) ((GridProductListFragment) entry.getValue()).getPresenter()).removeEmptyParams();
        }
    }

    /**
     * pos must already be a key in mFragmentMap.
     */
    @Override
    public void clearAndRefreshFragment(int pos) {
        ((ProductListFragment2) ((GridProductListFragment) mFragmentMap.get(pos)).getPresenter()).removeEmptyParams();
    }

    @Override
    public void changeOrderType(int pos, boolean ascOrDesc) {
        /**
         * 修改标题的UI
         */
        if (ascOrDesc) {
            // true selects the down arrow and false the up arrow.
            mPriceTabIcon = R.drawable.arrow_down;
        } else {
            mPriceTabIcon = R.drawable.arrow_up;
        }
        // the tabs are rebuilt from the adapter, which gives the price tab mPriceTabIcon
        mIndicator.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_FILTER:
                // This runs only when the dialog is first created, so it is seeded with the
                // presenter's current removeEmptyParams result just once.
                mFilterDialog = new FilterDialog(this);
                mFilterDialog.setOnFilterChangeListener(getPresenter());
                mFilterDialog.onFilterChanged(getPresenter().removeEmptyParams());
                dialog = mFilterDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Drops the dialog reference so it is not held after the Activity ends.
        mFilterDialog = null;
        super.onDestroy();
    }

    @NonNull
    @Override
    public SearchFilterPresenter createPresenter() {
        // Goes through the overridden getIntent, so the presenter sees the navigation extras.
        return new SearchFilterPresenter(this, getIntent());
    }
}
