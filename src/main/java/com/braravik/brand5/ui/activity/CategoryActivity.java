/*
 * Two-pane category screen: a left menu list and a right sub-category list, both fed by adapters
 * from CategoryPresenter, which also handles menu taps and retries from the loading view. loadData
 * shows the loading view and asks the presenter for categories. The presenter then reports back
 * through the BackToTopListView callbacks, which hide the loading view or switch it to an error or
 * empty state.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.CategoryPresenter;
import com.braravik.brand5.ui.view.BackToTopListView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;

/**
 * 分类列表页面
 *
 */
public class CategoryActivity extends MvpToolbarActivity<BackToTopListView, CategoryPresenter>
        implements BackToTopListView {
    private ListView mCategoryMenuListView;
    private ListView mCategoryListView;
    private LoadingInfoView mLoadingInfoView;

    private Logger2 logger = LogHolder.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj_activity_category_main);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.list_loadingview);
        mCategoryMenuListView = (ListView) findViewById(R.id.category_menu_list);
        mCategoryListView = (ListView) findViewById(R.id.category_sub_list);
        View emptyView = findViewById(R.id.error_view);
        // When the right list's adapter has no items, error_view is shown in its place.
        mCategoryListView.setEmptyView(emptyView);

        mCategoryMenuListView.setAdapter(getPresenter().getLeftMenuAdapter());
        // The presenter serves as both the refresh listener and the menu's item click listener, so
        // retries and menu taps are handled there rather than here.
        mLoadingInfoView.setRefreshListener(getPresenter());
        mCategoryMenuListView.setOnItemClickListener(getPresenter());
        mCategoryListView.setAdapter(getPresenter().getRightGridAdapter());
        loadData();
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.bj_category_custom_actionbar_view;
    }


    public void loadData() {
        mLoadingInfoView.showLoadingDefault();
        getPresenter().loadCategories();
    }

    /**
     * Has the (View) signature that layout onClick attributes require; the view argument is unused
     * and the search action is left to the presenter.
     */
    public void onMenuItemSearchPressed(View view) {
        getPresenter().onMenuItemSearchPressed();
    }

    @Override
    public CategoryPresenter createPresenter() {
        // The refer and request id are fields filled in BaseActivity.onCreate and stay null if the
        // presenter is created before that runs; categoryId comes from the intent and may be null.
        return new CategoryPresenter(this, mPreRequestRefer, mRequestId, getIntent().getStringExtra("categoryId"));
    }

    @Override
    public void loadingDataSuccess() {
        // The loading view is hidden only while it is showing, so repeated success callbacks
        // change nothing.
        if(mLoadingInfoView.isShowing()) {
            mLoadingInfoView.hide();
        }
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public void showNoNetwork() {
        mLoadingInfoView.showError();
    }

    @Override
    public void showServerError() {
        mLoadingInfoView.showNetworkErrorDefault();
    }

    @Override
    public void showNoData() {
        mLoadingInfoView.showEmptyDefault();
    }

    @Override
    public void backToTop() {
        // Scrolls the right sub-category list back to its first row; the left menu keeps its
        // position.
        mCategoryListView.setSelection(0);
    }
}
