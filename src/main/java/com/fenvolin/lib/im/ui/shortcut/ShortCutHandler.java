/*
 * Runs list updates, refresh completion and toasts for the activity, so network callbacks can post
 * work instead of touching views directly.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShortCutHandler extends Handler {

	final ShortCutMessageListActivity activity;
	
	ShortCutHandler(ShortCutMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Code 1 refreshes the adapter, 2 ends pull-to-refresh, and 3 shows msg.obj as a String
		// toast.
		switch (msg.what) {
		case 1:
			activity.adapter.notifyDataSetChanged();
			activity.exitManageIfEmpty();
			break;
		case 2:
			activity.listView.finishRefresh();
			break;
		case 3:
			String message = (String) msg.obj;
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
