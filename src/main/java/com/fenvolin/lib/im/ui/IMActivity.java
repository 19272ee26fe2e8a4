/*
 * Base activity that, while alive, listens for the broadcast action given by
 * ActionNames.exitWhenKickoutAction and hands it to an ActivityFinishReceiver. It also enrolls
 * itself in OfflineReceiverRegistry. onCreate sets up both, and onDestroy undoes both.
 */
package com.fenvolin.lib.im.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ActionNames;

public class IMActivity extends FragmentActivity {

	/**
	 * The receiver is kept so the same instance registered in onCreate can be unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionNames.exitWhenKickoutAction(this));
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new ActivityFinishReceiver(this);
		registerReceiver(receiver, filter);
		OfflineReceiverRegistry.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null && this != null){
			unregisterReceiver(receiver);
		}
		OfflineReceiverRegistry.unregister(this);
	}
}
