/*
 * Posted after a successful accept, it walks back through the handler and click listener to call
 * the row's acceptApplication with the stored holder and message.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;

class AcceptSuccessTask implements Runnable{	
		
	final AcceptHandler outer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AcceptSuccessTask(AcceptHandler outer){
		this.outer = outer;
	}
	
	@Override
	public void run() {
		outer.outer.outer.acceptApplication(outer.outer.holder, outer.outer.message);
	}
	
}
