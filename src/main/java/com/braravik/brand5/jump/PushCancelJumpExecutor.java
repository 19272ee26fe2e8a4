/*
 * Cancels the scheduled local push identified by jumpInfo.id through LocalPushScheduler; an empty
 * id is only logged, and nothing is cancelled. The factory uses it for type 207.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.braravik.brand5.push.LocalPushScheduler;

public class PushCancelJumpExecutor extends JumpExecutor {
	
	public PushCancelJumpExecutor(Context context, JumpInfo jumpInfo) {
		super(context, jumpInfo);
	}

	@Override
	public void execute() {
		if (TextUtils.isEmpty(jumpInfo.id)) {
			logger.error("push id is required!");
		} else if(TextUtils.isEmpty(jumpInfo.id)){
			logger.error("push id is required for canceh the notification");
		} else {
			LocalPushScheduler.cancelLocalPush(context, jumpInfo.id);
		}
	}
	
}
