/*
 * Handles an incoming link with no UI of its own. It reads the URL from the intent data, records
 * an external-link launch when no launch source is set yet, passes the URL to an executor from
 * JumpExecutorFactory, and then finishes.
 */
package com.braravik.brand5.activity;

import android.app.Activity;
import android.os.Bundle;

import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

public class WebJumpActivity extends Activity {
    private static final Logger2 LOGGER = LoggerFactory.getLogger("brand5-jump");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String jumpUrl = getIntent().getDataString();
            LOGGER.debug("[WebJumpActivity]intercept the url: " + jumpUrl);
            // A value of 0 means no launch source is recorded yet. Setting it to 3 and storing the
            // startup time marks this run as launched from an external link, so later links in the
            // same process are not reported again.
            if (AppConfig.launchSource == 0) {
                // 通过外部链接启动
                AppConfig.launchSource = 3;
                long timestamp = System.currentTimeMillis();
                StorageUtils.putLong(getApplicationContext(), "startup_timestamp", timestamp);
                EventReporter.reportEvent(this, "open", "outerLink");
            }
            JumpExecutor handler = JumpExecutorFactory.createExecutorFromUrl(this, jumpUrl);
            if (handler != null) {
                handler.execute();
            } else {
                LOGGER.error("executor cannot be null!");
            }
            // Runs whether or not an executor was found, so the activity closes once the intent
            // has been handled.
            finish();
        }
    }
}
