/*
 * Shows a full-screen launch page and leaves it after three seconds or when the skip button is
 * tapped, both through AutoSkipTask.leave. Whether the "hasShowGuidView_340" preference is set
 * decides whether leaving goes straight to MainActivity or first shows a guide fragment; enterMain
 * sets that preference, starts MainActivity and finishes the splash. navigated and skipped stop
 * the timer and the tap from acting twice, and the timer is posted on each resume and removed on
 * pause and destroy.
 */
package com.braravik.brand5;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braravik.brand5.fragment.GuideTabsFragment;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;

public class SplashActivity extends BaseActivity{
    /**
     * Runs autoSkipTask; its callbacks are removed in onPause, onDestroy and leave.
     */
    private Handler handler = new Handler();
    /**
     * Set by enterMain; once it is true, leave returns at once.
     */
    public boolean navigated = false;
    /**
     * Set by leave so onResume no longer reposts the timer after the guide is up.
     */
    boolean skipped = false;
    ImageView skipButton = null;
    private Runnable autoSkipTask = new AutoSkipTask(this);

    final void showGuide(){
        try {
            // Any failure here is printed and swallowed, leaving the splash on screen without the
            // guide.
            findViewById(R.id.guide_fragment_container).setVisibility(View.VISIBLE);

            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, new GuideTabsFragment());
            transaction.commit();

            findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void enterMain(){
        // Set first so a later leave call does nothing.
        navigated = true;

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("refer", mGetCategoryRequest);
        // Marks the guide as shown, so later launches go straight to the main screen.
        PrefUtils.putBoolean("hasShowGuidView_340", true);
        startActivity(intent);
        // The splash is finished so back from the main screen does not return to it.
        finish();
    }

    /**
     * Back is ignored while the splash is up.
     */
    @Override
    public void onBackPressed(){}

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        final String eventAction = "open";
        final String eventLabel = "app";
        new EventTracker().track(eventAction,
                eventLabel, "", "", true, true);
        AppState.setLaunched(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, so the content is set after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        RelativeLayout parent = (RelativeLayout)findViewById(R.id.content_main_layout_5_1);
        RelativeLayout content = (RelativeLayout)findViewById(R.id.content_main_img_layout_5_1);
        RelativeLayout bottom = (RelativeLayout)findViewById(R.id.content_main_icon_layout_5_1);
        ImageView championImageView = (ImageView)findViewById(R.id.content_main_img_layout_5_1_img);
        // The top area is square, as tall as the screen is wide; the rest of the height goes below
        // it.
        int lockHeight = AppUtil.getScreenWidth();
        parent.getLayoutParams().height = lockHeight;
        String channel_code = ActivityUtil.getChannelCode();
        // For either listed channel code, the space left is split two thirds to the image area and
        // one third to the bottom bar. Example: 1080 × 1920 leaves 840 px, giving 560 and 280;
        // with integer division the two parts can fall a pixel short of the total.
        if(channel_code != null && channel_code.contains("1113a")){
            content.getLayoutParams().height = (AppUtil.getScreenHeight()-lockHeight)*2/3;
            bottom.getLayoutParams().height = (AppUtil.getScreenHeight()-lockHeight)/3;
            bottom.setVisibility(View.VISIBLE);
            championImageView.setImageResource(R.drawable.entry_page_5_1_champion_1113a);
        }else if(channel_code != null && channel_code.contains("1004a")){
            content.getLayoutParams().height = (AppUtil.getScreenHeight()-lockHeight)*2/3;
            bottom.getLayoutParams().height = (AppUtil.getScreenHeight()-lockHeight)/3;
            bottom.setVisibility(View.VISIBLE);
            championImageView.setImageResource(R.drawable.entry_page_5_1_champion);
        }else{
            // Other channels, or no channel code, give the image area all the space left and hide
            // the bottom bar.
            content.getLayoutParams().height = AppUtil.getScreenHeight()-lockHeight;
            bottom.setVisibility(View.GONE);
        }


        skipButton = (ImageView)findViewById(R.id.skip);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new SkipClickListener(this));
    }

    @Override
    protected void onDestroy(){
        handler.removeCallbacks(autoSkipTask);
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        handler.removeCallbacks(autoSkipTask);
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Each resume restarts the full three seconds; the earlier post is removed first so only
        // one is pending.
        if(!skipped){
            handler.removeCallbacks(autoSkipTask);
            handler.postDelayed(autoSkipTask, 3000);
        }
    }

    /**
     * Leaves the splash: on the first run (the guide never shown) the guide comes up and its
     * button goes on to the main screen; else the main screen at once.
     */
    static class AutoSkipTask implements Runnable {
        private final SplashActivity activity;

        AutoSkipTask(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            leave(activity);
        }

        static void leave(SplashActivity activity) {
            // Stops a second leave, such as timer and tap both firing, and a leave after finishing
            // has begun.
            if (activity.navigated || activity.isFinishing()) {
                return;
            }
            activity.skipped = true;
            // A tap before the timer fires cancels the pending automatic leave.
            activity.handler.removeCallbacks(activity.autoSkipTask);
            if (PrefUtils.getBoolean("hasShowGuidView_340", false)) {
                activity.enterMain();
            } else {
                // The skip button is hidden while the guide is shown.
                activity.skipButton.setVisibility(View.GONE);
                activity.showGuide();
            }
        }
    }

    /** The skip button leaves at once, as the timer would. */
    static class SkipClickListener implements View.OnClickListener {
        private final SplashActivity activity;

        SkipClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AutoSkipTask.leave(activity);
        }
    }
}
