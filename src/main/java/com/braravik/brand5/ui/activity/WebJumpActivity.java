/*
 * Handles an incoming external URL. It reads the intent's data string, records a startup timestamp
 * and an open event when AppUtil.activeCount is 0, and hands the URL to the executor that
 * JumpExecutorFactory chooses. When an intent is present, the activity finishes itself whether or
 * not an executor was found.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;

/**
 * <p>接收外部URL跳转，交给对应的跳转执行器处理后关闭自身。</p>
 */
public class WebJumpActivity extends Activity {

    private static final Logger2 logger = LogHolder.getLogger();

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // getDataString can be null for an intent without data; the value is logged and passed
            // to the factory as it is.
            String url = intent.getDataString();
            logger.info("[WebJumpActivity]intercept the url: " + url);
            if (AppUtil.activeCount == 0) {
                // Setting activeCount to a nonzero value makes later jumps in the same process
                // skip the timestamp and the open event.
                AppUtil.activeCount = 3;
                StorageUtils.putLong(getApplicationContext(), "startup_timestamp", System.currentTimeMillis());
                EventReporter.reportEvent(this, "open", "outerLink");
            }
            JumpExecutor executor = JumpExecutorFactory.createExecutorFromUrl(this, url);

            if (executor != null) {
                executor.execute();
            } else {
                logger.error("executor cannot be null!");
            }
            this.finish();
        }
    }
}
