/*
 * Hosts the IM library's RecentContactFragment and tells BaseActivity whether the screen was
 * opened through the IM chat-list action.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.ActivityPresenter;
import com.fenvolin.lib.im.ui.RecentContactFragment;

public class ImRecentContactActivity extends MvpToolbarActivity<Object, ActivityPresenter> {
    /**
     * Intent action that isImFromPush compares against.
     */
    private static final String IM_ACTION_NAME = "com.fenvolin.startchatlist.package.com.braravik.brand5";
    private boolean isFromMain;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj_activity_recent_contact);
        // A new fragment is added on every onCreate, including after the activity is recreated.
        RecentContactFragment fragment = new RecentContactFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_frame, fragment, "recent");
        ft.commit();
    }

    @NonNull
    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter(getIntent());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean isImFromPush() {
        // A match makes BaseActivity set the launch source to 0. Finishing this screen then starts
        // MainActivity when it is the only activity in a task whose root is neither MainActivity
        // nor SplashActivity.
        return IM_ACTION_NAME.equals(getIntent().getAction());
    }
}
