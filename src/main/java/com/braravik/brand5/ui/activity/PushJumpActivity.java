/*
 * Acts as a screen with no UI that a tapped push notification opens. It reads the parsed JumpInfo
 * and the raw payload from the intent, marks the JumpInfo as received and runs the executor built
 * for it. When the payload is present, it also reports an open event. The screen then finishes at
 * once. Every step sits inside catch blocks that log errors, so a bad payload ends in a log entry
 * instead of a crash.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送点击完毕后自行关闭
 */
public class PushJumpActivity extends Activity {
	private static Logger2 log = LogHolder.getLogger();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = getIntent();
			if (intent != null) {
				JumpInfo jumpInfo = intent.getParcelableExtra("push_data");
				String pushData = intent.getStringExtra("push_raw_data");
				if (jumpInfo != null) {
					jumpInfo.isGet = true;
				}
				performJump(jumpInfo, pushData);
				// Only reached with a non-null intent. The jump has already been started, so this
				// screen closes right away.
				finish();
			}
		} catch (Exception e) {
			log.error(Log.getStackTraceString(e));
		}
	}

	/**
	 * 执行点击以后的动作
	 * @param jumpInfo
	 * @param pushData
	 */
	private void performJump(JumpInfo jumpInfo, String pushData) {
		try {
			log.debug("push has been clicked, jump info=" + jumpInfo);
			if (jumpInfo == null) {
				log.error("jump info is empty!");
				return ;
			} else {
				// Uses the application context rather than this Activity, which finishes right
				// after the jump.
				JumpExecutor executor = JumpExecutorFactory.createExecutor(AppUtil.getAppContext(), jumpInfo);
				if (executor != null) {
					executor.execute();
				} else {
					log.error("executor cannot be null for jumpping!");
				}
				// The open event is only reported when a JumpInfo was present; a null one returns
				// above.
				log.debug("push data will be upload, pushData=" + pushData);

				// 推送用户日志上传
				try {
					if (!TextUtils.isEmpty(pushData)) {
						// Parsing and reserializing means only a valid JSON object is reported. A
						// malformed payload throws JSONException, which is logged after the jump
						// has already run.
						JSONObject userLogJson = new JSONObject(pushData);
						EventReporter.reportEventWithLabel(AppUtil.getAppContext(), "push", "open", userLogJson.toString());
					}
				} catch (JSONException e) {
					log.error("failed to send userlog, ", e);
				}
			}
		} catch (Exception e) {
			log.error(Log.getStackTraceString(e));
		}
	}
}
