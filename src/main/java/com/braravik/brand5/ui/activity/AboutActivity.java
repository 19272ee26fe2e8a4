/*
 * Shows the about screen with the app version name, the caf_version string and two QQ group
 * numbers read from the UserFeedbackApproach config group. Taps on the app name go to the
 * presenter. The activity serves as the presenter's PlaceholderView, and its startActivity() opens
 * DebugActivity.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.AboutPresenter;
import com.braravik.brand5.ui.view.PlaceholderView;
import com.braravik.brand5.utils.AppUtil;
import com.fenvolin.lib.config2.AppConfig;

/**
 * 关于我们
 *
 */
public class AboutActivity extends MvpToolbarActivity<PlaceholderView, AboutPresenter> implements PlaceholderView {

    private TextView sellerQQGroup;
    private TextView userQQGroup;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj_activity_about_us);
        setTitle("关于我们");
        sellerQQGroup = (TextView) findViewById(R.id.about_seller_qq);
        userQQGroup = (TextView) findViewById(R.id.about_user_qq);
        TextView clientVersionTv = (TextView) findViewById(R.id.about_client_version);
        TextView caf = (TextView) findViewById(R.id.about_caf);
        clientVersionTv.setText(AppUtil.getAppVersionName());
        caf.setText(R.string.caf_version);
        // The click is passed straight to AboutPresenter.handleClick(); the activity keeps no
        // click state of its own.
        findViewById(R.id.about_app_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().handleClick();
            }
        });
        String communicateQQGroup = AppConfig.getConfigValue("UserFeedbackApproach", "communicateQQGroup");
        String feedbackQQGroup = AppConfig.getConfigValue("UserFeedbackApproach", "feedbackQQGroup");
        // An empty or null config value leaves the text the layout provides; a value such as 12345
        // is shown as ": 12345".
        if (!TextUtils.isEmpty(communicateQQGroup)) {
            sellerQQGroup.setText(": " + communicateQQGroup);
        }

        if (!TextUtils.isEmpty(feedbackQQGroup)) {
            userQQGroup.setText(": " + feedbackQQGroup);
        }
    }

    @NonNull
    @Override
    public AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    /**
     * Implements PlaceholderView by opening DebugActivity; mContext is the activity itself, set in
     * BaseActivity.onCreate.
     */
    @Override
    public void startActivity() {
        startActivity(new Intent(mContext, DebugActivity.class));
    }
}
