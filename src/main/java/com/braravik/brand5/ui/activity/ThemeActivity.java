/*
 * Shows the main theme page: one ProductListFragment fills the content area, with a countdown bar
 * and a share action around it. onCreate takes the extras returned by ThemePresenter's
 * removeEmptyParams and passes them to the fragment as its arguments. As a RequestListener the
 * activity takes request parameters from the presenter and hands loaded data back to it. The
 * presenter drives the title, the countdown and the share dialog through the CountDownDialogView
 * methods.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.fragment.ProductListFragment;
import com.braravik.brand5.ui.presenter.RequestListener;
import com.braravik.brand5.ui.presenter.ThemePresenter;
import com.braravik.brand5.ui.view.CountDownDialogView;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.HashMap;

/**
 * 主会场 Activity
 */
public class ThemeActivity extends MvpToolbarActivity<CountDownDialogView, ThemePresenter>
        implements RequestListener, CountDownDialogView {
    private static final Logger2 logger = LogHolder.getLogger();
    private static final int DIALOG_SHARE = 1;

    private static final String FRAG_TAG_PRODUCT_LIST = "product_list_fragment_tag";
    private View mCountdownParent;
    private TextView mCountdownTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme);
        Bundle extras = getPresenter().removeEmptyParams();
        Fragment fragmentByTag = new ProductListFragment();
        fragmentByTag.setArguments(extras);
        // replace, not add, so a recreated activity swaps in the new fragment instead of stacking
        // a second one under the same tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragmentByTag,
                FRAG_TAG_PRODUCT_LIST).commit();
        mCountdownTextView = (TextView) findViewById(R.id.tv_sub_theme_countdown);
        mCountdownParent = findViewById(R.id.rl_count_down_parent);
    }

    /**
     * Maps navTitle and themeId to subjectName and subjectId when the screen was opened from the
     * navigation page and both values are non-empty; createPresenter reads the intent through
     * here.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // 判断是否导航页跳转过来的
        if (isFromNav()) {
            String navTitle = getStringByKey("navTitle");
            String themeId = getStringByKey("themeId");
            if (!TextUtils.isEmpty(navTitle) && !TextUtils.isEmpty(themeId)) {
                intent.putExtra("subjectName", navTitle);
                intent.putExtra("subjectId", themeId);
            }
        }
        return intent;
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.actionbar_subtheme;
    }

    @NonNull
    @Override
    public ThemePresenter createPresenter() {
        return new ThemePresenter(this, getIntent(), mRequestId);
    }

    @Override
    public HashMap<String, String> getRequestParams(int id) {
        // The id is ignored; every request gets the presenter's parameters.
        return getPresenter().buildRequestParams();
    }

    /**
     * Public and not part of the view interface; forwards the flag to the presenter.
     */
    public void setLoadDataFinished(boolean isLoaded) {
        getPresenter().setLoaded(isLoaded);
    }

    @Override
    public void onRequestSuccess(int requestID, Object data, int isNeedCached) {
        getPresenter().onThemeLoaded(requestID, data, isNeedCached);
    }

    public void onMenuItemSharePressed(View v) {
        getPresenter().onMenuItemSharePressed();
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
    public void showDialogWithCode(int dialogCode) {
        // Only DIALOG_SHARE (1 here) opens the share dialog; other codes do nothing.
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
}
