/*
 * Handles a tap on a push notification. It reads the jump description and the raw push payload
 * from the launching intent, runs the matching jump, reports a push-open event and closes itself.
 * JumpExecutorFactory picks the executor from the JumpInfo; this activity shows no screen of its
 * own. Exceptions in onCreate and handlePushClick are caught and logged, not thrown.
 */
package com.braravik.brand5.activity;

import com.braravik.brand5.utils.AppUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.util.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpActivity extends Activity {
    private static Logger2 logger = LoggerFactory.getLogger(PushJumpActivity.class.getSimpleName());
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = this.getIntent();
            if(intent != null) {
                JumpInfo jumpInfo = intent.getParcelableExtra("push_data");
                String pushData = intent.getStringExtra("push_raw_data");
                this.handlePushClick(jumpInfo, pushData);
                // Finishes right after the jump because this activity has no content to show.
                this.finish();
            }
        } catch(Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
    }
    
    private void handlePushClick(JumpInfo data, String pushData) {
        try {
            logger.info("push has been clicked, jump info=" + data);
            
            if(data == null) {
                logger.error("jump info is empty!");
                // Returning here also skips the push-open report below.
                return;
            } else {
                // Uses the application context, which stays valid after this activity finishes.
                JumpExecutor jumpHandler = JumpExecutorFactory.createExecutor(AppUtil.getAppContext(), data);
                if(jumpHandler != null) {
                    jumpHandler.execute();
                } else {
                    logger.error("executor cannot be null for jumpping!");
                }
            }
            
            
            logger.info("push data will be upload, pushData=" + pushData);
            
            try {
                if(!TextUtils.isEmpty(pushData)) {
                    // Parsing first means only a payload that is a JSON object gets reported;
                    // anything else lands in the catch below and is only logged.
                    JSONObject arg = new JSONObject(pushData);
                    // The label is the re-serialized JSON text, not the raw string.
                    EventReporter.reportEventWithLabel(AppUtil.getAppContext(), "push", "open", arg.toString());
                }
            } catch (JSONException e) {
                logger.warn("failed to send userlog, ", e);
            }
        } catch(Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
    }
}
