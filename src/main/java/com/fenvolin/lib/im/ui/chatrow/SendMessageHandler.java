/*
 * Receives the outcome of a send started by BaseMessageRow.resend. Each callback logs the message
 * body data and posts a task through UiUtils.post that refreshes the adapter. A result posts
 * SendSuccessTask, and an error posts SendErrorTask, with the error text only logged. onFail logs
 * its size argument as progress and posts SendProgressTask.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.handler.PassThroughHandler;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.device.UiUtils;

class SendMessageHandler extends PassThroughHandler {

	final BaseMessageRow outer;
	final IMMessage message;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	SendMessageHandler(BaseMessageRow outer, IMMessage message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void onResult(Packet packet) {
		Log.d("SendMessageHandler", "send message success, content:["
				+ message.getMsgBodyData() + ")");
		UiUtils.post(new SendSuccessTask(this));
	}

	@Override
	public void onError(int errCode, String msg) {
		Log.e("SendMessageHandler", "send message error:[" + msg + "], content:["
				+ message.getMsgBodyData() + ")");
		UiUtils.post(new SendErrorTask(this));
	}

	@Override
	public void onFail(int sendSize) {

		Log.d("SendMessageHandler", "send message progress:" + sendSize);
		UiUtils.post(new SendProgressTask(this));
	}

}
