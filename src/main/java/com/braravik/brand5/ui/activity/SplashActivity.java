/*
 * Splash screen that starts the presenter, schedules the splash image, and, when the presenter
 * hands it an intent, moves on to the next activity and removes itself. The splash view reports to
 * the presenter through the listener set in onCreate. Back presses are swallowed, so the user
 * cannot leave during the splash.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpNoToolbarActivity;
import com.braravik.brand5.ui.presenter.SplashPresenter;
import com.braravik.brand5.ui.view.ActivityNavView;
import com.braravik.brand5.utils.ShortcutHelper;
import com.jalnelix.android.lib.splash.SplashImageView;

public class SplashActivity extends MvpNoToolbarActivity<ActivityNavView, SplashPresenter>
        implements ActivityNavView {
    private SplashImageView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        splashView = (SplashImageView) findViewById(R.id.sI_view);
        splashView.setListener(getPresenter());

        startApp();
    }

    private void startApp() {
        // The presenter is started before the image is scheduled; 2000 is passed to showAfter as
        // given.
        getPresenter().onStart();
        splashView.showAfter(2000);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of the activity, not only on creation.
        ShortcutHelper.installShortcut(this);
    }

    @NonNull
    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.view_slide_in_bottom,
                R.anim.view_slide_out_top);
        // Finishing right after the transition keeps the splash out of the back stack.
        finish();
    }
}
