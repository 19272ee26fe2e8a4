/*
 * Posted after a failed accept, it re-enables the accept button, restores its original label and
 * shows the error text it was built with as a short toast.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.widget.Toast;

import com.android.internal.util.Predicate;

class AcceptFailureTask implements Runnable{
	
	final String error;
	final AcceptHandler outer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AcceptFailureTask(AcceptHandler outer, String msg){
		this.outer = outer;
		this.error = msg;
	}
	
	@Override
	public void run() {
		outer.outer.holder.acceptButton.setEnabled(true);
		outer.outer.holder.acceptButton.setText("同意");
		Toast.makeText(outer.outer.context, error, Toast.LENGTH_SHORT)
				.show();
	}
}
