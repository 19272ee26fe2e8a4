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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registers the same way as IMActivity, but the receiver and the registry entry are
		// both tied to the context that getActivity() returns.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionNames.exitWhenKickoutAction(getActivity()));
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new FinishActivityReceiver(getActivity());
		getActivity().registerReceiver(receiver, filter);
		OfflineReceiverRegistry.register(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering must go through the same getActivity() context the receiver was registered with.
		if(receiver != null && getActivity() != null){
			getActivity().unregisterReceiver(receiver);
		}
		OfflineReceiverRegistry.unregister(getActivity());
	}
}
