/*
 * Full-screen waiting screen without a title. It fades in, shows bj_activity_load_res and starts a
 * MultidexInstallTask bound to this activity.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.log.Logger2;

public class LoadResActivity extends Activity {
    static final Logger2 logger = LoggerFactory.getLogger("LoadResActivity");

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView for the no-title flag to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bj_splash_login_fade_in, R.anim.bj_splash_login_fade_in);
        setContentView(R.layout.bj_activity_load_res);
        new MultidexInstallTask(this).execute();
    }

    /**
     * Back is ignored, so the user cannot leave this screen while the task runs.
     */
    @Override
    public void onBackPressed() {
        //not allow cancel
    }
}
