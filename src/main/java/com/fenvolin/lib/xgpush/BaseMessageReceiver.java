/*
 * Receives the XG push SDK callbacks and passes results for the XINGE push type to PushManager3. A
 * successful registration hands over a non-empty device token. Failed tag operations go to
 * removeFailTag or saveFailTag. Pass-through text messages are forwarded as received pushes. The
 * other callbacks only log, and most callbacks return early on a null context.
 */
package com.fenvolin.lib.xgpush;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushConstants.PushType;
import com.fenvolin.lib.push.PushManager3;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class  BaseMessageReceiver extends XGPushBaseReceiver {

	/**
	 * One static logger under the "push" tag, shared by all receiver instances.
	 */
	private static Logger2 log = LoggerFactory.getLogger("push");

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
		log.debug("xg-onNotifactionShowedResult");
	}
	
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// With a null context the result is dropped without logging.
		if(context == null){
			return;
		}
		if (errorCode == 0) {
			log.debug("xg-unregister success");
		} else {
			log.error("xg-unregister fail:[" + errorCode+"]");
		}
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if(context == null){
			return;
		}
		if (errorCode == 0) {
			log.debug("xg-set tag[" + tagName+"] success");
		} else {
			// An error code of 0 means success, so any other value sends the tag to
			// PushManager3.removeFailTag.
			PushManager3.removeFailTag(context, PushType.XINGE, tagName);
			log.error("xg-set tag[" + tagName + "] fail[" + errorCode + "]");
		}
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if(context == null){
			return;
		}
		if (errorCode == 0) {
			log.debug("xg-delete tag[" + tagName+"] success");
		} else {
			PushManager3.saveFailTag(context, PushType.XINGE, tagName);
			log.error("xg-delete tag[" + tagName + "] fail[" + errorCode + "]");
		}
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {
		if(context == null || clickedResult == null){
			return;
		}
		// 0: notification opened, 2: notification cleared
		if (clickedResult.getActionType() == 0L) {
			log.debug("xg-notifaction opened");
		} else if (clickedResult.getActionType() == 2L) {
			log.debug("xg-notifaction cleared");
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if(context == null || message == null){
			return;
		}
		if (errorCode == 0) {
			String deviceToken = message.getToken();
			// A null or empty token is not forwarded, but the log line below still records it.
			if(!TextUtils.isEmpty(deviceToken)){
				PushManager3.onNewToken(context, PushType.XINGE, deviceToken);
			}
			log.debug("xg-has receive new token\uff1a" + deviceToken);
		} else {
			// On failure the whole result object is logged with its error code, and PushManager3
			// is not called.
			log.error("xg-register fail[" + message+"]-["+errorCode+"]");
		}
	}

	/**
	 * Forwards the content of a pass-through message to the push manager.
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		if(message == null){
			return;
		}
		// Only the message is null-checked, so its content may reach PushManager3 as null or
		// empty.
		PushManager3.onPushReceived(context, PushType.XINGE, message.getContent(), false);
	}
}
