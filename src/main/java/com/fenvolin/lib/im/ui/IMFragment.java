package com.fenvolin.lib.im.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ActionNames;

public class IMFragment extends Fragment {

	private BroadcastReceiver receiver;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// This registers the same way as IMActivity, but the receiver and the registry entry are
		// both tied to the context that j() returns.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionNames.exitWhenKickoutAction(j()));
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new FinishActivityReceiver(j());
		j().registerReceiver(receiver, filter);
		OfflineReceiverRegistry.register(j());
	}

	@Override
	public void w() {
		super.w();
		// Unregistering must go through the same j() context the receiver was registered with.
		if(receiver != null && j() != null){
			j().unregisterReceiver(receiver);
		}
		OfflineReceiverRegistry.unregister(j());
	}
}
