/*
 * Posted through UiUtils.post from SendMessageHandler.onFail, it calls notifyDataSetChanged on the
 * row's adapter so the list redraws.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;

class SendProgressTask implements Runnable {

	final SendMessageHandler outer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	SendProgressTask(SendMessageHandler outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();
	}

}
