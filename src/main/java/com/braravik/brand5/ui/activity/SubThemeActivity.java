/*
 * Shows a sub-theme page: a row of tabs over a ViewPager of product lists, plus a countdown bar.
 * onCreate binds the views and requests the tabs through SubThemePresenter while the loading view
 * is shown. The presenter then calls showViewPager or one of the error methods, and it drives the
 * countdown text and the share dialog. As a RequestListener the activity builds per-tab request
 * parameters from the presenter's tab result and hands loaded data back to the presenter. canBack
 * limits the back gesture so it does not clash with horizontal scrolling of the tabs or pages.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.fragment.ProductListFragment;
import com.braravik.brand5.ui.presenter.RequestListener;
import com.braravik.brand5.ui.presenter.SubThemePresenter;
import com.braravik.brand5.ui.view.CountDownView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ViewTouchUtils;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.viewpagerindicator.TabPageIndicator;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 二级分会场 Activity
 */

public class SubThemeActivity extends MvpToolbarActivity<CountDownView, SubThemePresenter>
        implements RequestListener, CountDownView, TabPageIndicator.OnTabReselectedListener {
    private static final Logger2 logger = LogHolder.getLogger();

    private static final int DIALOG_SHARE = 1;

    private static final String FRAG_TAG_PRODUCT_LIST = "product_list_fragment_tag";

    private ViewPager mViewPager;
    private TabPageIndicator mIndicator;
    private LoadingInfoView mLoadingInfoView;
    private TextView mCountdownTextView;
    private View mCountdownParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subtheme);

        mViewPager = (ViewPager) findViewById(R.id.vp_sub_theme);
        mIndicator = (TabPageIndicator) findViewById(R.id.ll_tabs);
        mCountdownTextView = (TextView) findViewById(R.id.tv_sub_theme_countdown);
        mCountdownParent = findViewById(R.id.rl_count_down_parent);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_view_subtheme);

        requestSubThemeTabs();
    }

    /**
     * When opened from the navigation page, copies navTitle, themeId and themeType into
     * subjectName, subjectId and themeType, but only if all three are non-empty; otherwise none is
     * copied. createPresenter reads the intent through here.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // 判断是否导航页跳转过来的
        if (isFromNav()) {
            String navTitle = getStringByKey("navTitle");
            String themeId = getStringByKey("themeId");
            String themeType = getStringByKey("themeType");
            if (!TextUtils.isEmpty(navTitle) && !TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeType)) {
                intent.putExtra("subjectName", navTitle);
                intent.putExtra("subjectId", themeId);
                intent.putExtra("themeType", themeType);
            }
        }
        return intent;
    }

    /**
     * Also called from getRequestParams when the tab data is missing, so the request is repeated
     * and the loading view comes back.
     */
    private void requestSubThemeTabs() {
        getPresenter().removeEmptyParams();
        mLoadingInfoView.showLoadingDefault();
    }

    /**
     * LoadingInfoView点击重新加载事件
     */
    public void loadingInfoViewOnClick(View v) {
        // Shows loading before the retry so the error content is replaced at once.
        mLoadingInfoView.showLoadingDefault();
        getPresenter().loadingInfoViewOnClick();
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.actionbar_subtheme;
    }

    @NonNull
    @Override
    public SubThemePresenter createPresenter() {
        return new SubThemePresenter(this, getIntent(), mRequestId);
    }

    @Override
    public HashMap<String, String> getRequestParams(int id) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("themeId", getPresenter().getSubThemeTabResult().subThemeTabs.get(id).themeId);
        } catch (NullPointerException e) {
            e.printStackTrace();
            //重新请求数据
            requestSubThemeTabs();
        }
        return params;
    }

    @Override
    public void onRequestSuccess(int requestID, Object data, int isNeedCached) {
        getPresenter().onThemeLoaded(requestID, data, isNeedCached);
    }

    public void onMenuItemSharePressed(View v) {
        getPresenter().onMenuItemSharePressed();
    }

    @Override
    public void onTabReselected(int position) {
        // ignore
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(mContext, msg);
    }

    @Override
    public void showViewPager(int selectedIndex) {
        mLoadingInfoView.hide();

        SubThemePagerAdapter adapter = new SubThemePagerAdapter(this, getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        mIndicator.setVisibility(View.VISIBLE);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(getPresenter());
        mIndicator.setOnTabReselectedListener(this);
        if (selectedIndex >= 0) {
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void showNoNetwork() {
        // Each error is shown twice, as a toast and in the loading view, and the pager stays as it
        // was.
        UiUtil.showToast(mContext, getString(R.string.error_no_network));
        mLoadingInfoView.showError();
    }

    @Override
    public void showServerError() {
        UiUtil.showToast(mContext, getString(R.string.error_server_busy));
        mLoadingInfoView.showNetworkError(getString(R.string.error_server_busy));
    }

    @Override
    public void showForbiddenMsg(String forbiddenMsg) {
        UiUtil.showToast(mContext, forbiddenMsg);
        mLoadingInfoView.showMessage(forbiddenMsg);
    }

    @Override
    public void showDialogWithCode(int dialogCode) {
        // Only DIALOG_SHARE is handled; other codes do nothing.
        if (dialogCode == DIALOG_SHARE) {
            ShareItem[] items = new ShareItem[]{
                    ShareDialog.getItem(4),
                    ShareDialog.getItem(5),
                    ShareDialog.getItem(1),
                    ShareDialog.getItem(2),
                    ShareDialog.getItem(9),
                    ShareDialog.getItem(7)
            };
            ShareDialog dialog;
            dialog = new ShareDialog(
                    this,
                    items,
                    getPresenter(),
                    3);
            dialog.show();
        }
    }

    @Override
    public void setCountDownParentVisibility(boolean isVisible) {
        if(isVisible) {
            mCountdownParent.setVisibility(View.VISIBLE);
        } else {
            mCountdownParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCountDownText(SpannableString spannableString) {
        mCountdownTextView.setText(spannableString);
    }

    Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();

    @Override
    public boolean canBack(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // 如果触摸位置在 Tab 指示器范围, 滚动到最左时才能返回
            if (ViewTouchUtils.isTouchInside(mIndicator, x, y)) {
                return mIndicator.getScrollX() == 0;
                // 如果触摸位置在 ViewPager 范围
            } else if (ViewTouchUtils.isTouchInside(mViewPager, x, y)) {
                ProductListFragment fragment = (ProductListFragment) ((SubThemePagerAdapter) mViewPager.getAdapter())
                        .getItem(mViewPager.getCurrentItem());
                // 如果有顶部 header, 必须收拢后才能返回
                return fragment.getScrollHeader().computeVerticalScrollOffset() <= 0 && mViewPager.getCurrentItem() == 0;
                // 如果触摸位置在 ViewPager 下面或左右两侧, 随便返回
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
