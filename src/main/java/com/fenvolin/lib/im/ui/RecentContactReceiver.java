/*
 * Reloads the recent-conversation list on any broadcast it receives, without checking the action.
 */
package com.fenvolin.lib.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;

/**
 * 监听聊天相关的广播
 *
 */
class RecentContactReceiver extends BroadcastReceiver{

	final RecentContactFragment fragment;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	RecentContactReceiver(RecentContactFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Reloads only while userVisible is false; a visible fragment is left as it is.
		if(!fragment.userVisible){
			fragment.reloadConversations();
		}
	}

}
