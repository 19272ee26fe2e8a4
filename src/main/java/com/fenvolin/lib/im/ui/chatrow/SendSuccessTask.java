/*
 * Posted through UiUtils.post after a successful send, it calls notifyDataSetChanged on the row's
 * adapter so the list redraws.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;

class SendSuccessTask implements Runnable {

	final SendMessageHandler outer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	SendSuccessTask(SendMessageHandler outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();
	}

}
