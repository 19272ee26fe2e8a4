/*
 * Receives the reply to an accept request and queues follow-up work through UiUtils.post: a result
 * queues AcceptSuccessTask, and an error queues AcceptFailureTask with the error message.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.handler.PassThroughHandler;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.device.UiUtils;

class AcceptHandler extends PassThroughHandler{	
		
	final AcceptClickListener outer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AcceptHandler(AcceptClickListener outer){
		this.outer = outer;
	}
	
	@Override
	public void onResult(Packet packet) {
		// 设置消息扩展属性，表示已同意了请求
		UiUtils.post(new AcceptSuccessTask(this));
	}

	@Override
	public void onError(int code, String msg) {
		UiUtils.post(new AcceptFailureTask(this, msg));
	}
	
}
