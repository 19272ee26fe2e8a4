/*
 * Receives update-check results for SettingActivity. Message 1 with a bundle stores
 * has_new_version and shows the checker's dialog. Message 2 clears the flag and, for manual
 * checks, toasts the bundle's description or a default text.
 */
package com.braravik.brand5.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.StorageUtils;

class UpdateHandler extends Handler {
	final SettingActivity activity;
	
	UpdateHandler(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Results arriving before any check created the checker are dropped.
		if(null == activity.updateChecker)
			return;
		Bundle bundle = msg.getData();
		if (msg.what == 1) { 
			if (null != bundle) {
				StorageUtils.putBoolean(activity.context, "has_new_version", true);
				activity.updateChecker.showUpdateDialog(bundle);
			}
		} else if (msg.what == 2) {
			StorageUtils.putBoolean(activity.context, "has_new_version", false);
			// 手动查询后没有更新提示,需要手动提示
			if (activity.updateChecker.isManualCheck()) {
				String msgStr = bundle.getString("description");
				if (TextUtils.isEmpty(msgStr)) {
					msgStr = "当前已是最新版本";
				}
				UiUtil.showToast(activity.context, msgStr);
			}
		}
		super.handleMessage(msg);
	}
}
