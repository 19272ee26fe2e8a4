/*
 * Forwards a long press on an avatar to the adapter's contact click listener when one is set. It
 * returns true even when none is set, so the press is consumed either way.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMChatContact;

class AvatarLongClickListener implements View.OnLongClickListener{		
	
	final BaseMessageRow outer;
	final IMChatContact contact;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AvatarLongClickListener(BaseMessageRow outer, IMChatContact contact){
		this.outer = outer;
		this.contact = contact;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (null != outer.adapter.getContactClickListener()) {
			outer.adapter.getContactClickListener().onContactLongClick(contact);
		}
		return true;
	}	
}
