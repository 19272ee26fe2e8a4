/*
 * Resends a message when tapped; BaseMessageRow attaches it to a row's fail icon, and it calls
 * that row's resend, which sends and refreshes the list.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;

/**
 * 重新发送消息
 */
class MessageContentClickListener implements View.OnClickListener {
		
	final BaseMessageRow outer;
	final IMMessage message;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	MessageContentClickListener(BaseMessageRow outer, IMMessage message){
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		outer.resend(message);
	}
}
