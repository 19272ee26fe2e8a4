/*
 * Shows the offline dialog for one activity when the kicked-out broadcast arrives, as long as that
 * activity still exists and is not finishing.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ActionNames;

import java.lang.ref.WeakReference;

class ActivityCloseReceiver extends BroadcastReceiver {

	final OfflineNotifier listener;
	/**
	 * Weak, so the registered receiver does not keep the activity alive; once it is cleared,
	 * broadcasts are ignored.
	 */
	private WeakReference<Activity> activityRef;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

    public ActivityCloseReceiver(OfflineNotifier notifier, Activity activity){
    	super();
    	this.listener = notifier;
    	activityRef = new WeakReference<Activity>(activity);
    };
    
    @Override
	public void onReceive(Context context, Intent intent) {
    	if(activityRef.get() != null && !activityRef.get().isFinishing()){
    		String action = intent.getAction();
    		if(ActionNames.kickedOutAction(context).equals(action)){
    			//先展示离线的对话框
    	    	listener.showOfflineDialog(activityRef.get());
    	    	// Aborting only takes effect for an ordered broadcast, where it stops
    	    	// lower-priority receivers from also handling the kick-out after this dialog is
    	    	// shown.
    	    	this.abortBroadcast();
    		}
    	}
	}
}
