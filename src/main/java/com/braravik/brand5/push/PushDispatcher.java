/*
 * Entry point for messages from the Getui and Xiaomi channels. Each content string is parsed as
 * JSON and unwrapped from an "info" member if one is present. It is then offered first to
 * PushRouter and, if that declines, to PushNotifier. The isHangUp flag reaches both handlers as
 * their switch between acting immediately and posting a notification.
 */
package com.braravik.brand5.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.internal.util.Predicate;
import com.fenvolin.lib.gtpush.GetuiPushService;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.mipush.XiaomiChannel;
import com.fenvolin.lib.push.PushChannel;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushEventReporter;
import com.jalnelix.android.lib.push.PushManager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDispatcher {

	final static Logger2 logger = LoggerFactory.getLogger(PushDispatcher.class
			.getSimpleName());

	// 从不执行，仅保留对 Predicate 的类引用
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Registers the Getui and Xiaomi channels with PushManager2. Each message is passed to
	 * handleReceivedPush with the channel's flag as isHangUp. Plain reportEvent calls are ignored.
	 */
	public static void registerPushProviders(final Context context) {

		List<PushChannel> list = new ArrayList<PushChannel>();
		list.add(new GetuiPushService());
		list.add(new XiaomiChannel());
		PushEventReporter eventReport = new PushEventReporter() {

			@Override
			public void reportEvent(PushConstants.PushType type, String content) {
			}

			@Override
			public void reportEventWithFlag(PushConstants.PushType type,
					String content, boolean flag) {
				// handleReceivedPush throws on invalid JSON; catching every exception here means a
				// bad message is logged rather than thrown out of this callback.
				try {
					handleReceivedPush(context, content, flag, type);
				} catch (Exception e) {
					logger.warn("onReceived push failed", e);
				}
			}
		};
		PushManager2.register(context, eventReport, list);
	}

	public static void handleReceivedPush(Context context, String content,
			boolean isHangUp, PushConstants.PushType type) throws JSONException {
		logger.debug("on receive push from type:" + type + ",content=" + content);
		JSONObject object = new JSONObject(content);
		// A payload such as {"info":{...}} is replaced by its inner object, so both handlers below
		// see the same unwrapped JSON.
		if (object.has("info")) {
			object = object.getJSONObject("info");
		}

		// PushRouter returns false when the payload has no "p" value or when routing fails, and
		// that triggers the PushNotifier fallback.
		boolean handled = PushRouter.routePushData(context, isHangUp,
				JSON.parseObject(object.toString()));
		// content is the json struct
		if (!handled) {
			handled = PushNotifier.handleIncomingPush(object.toString(),
					isHangUp);
		}

		if (!handled) {
			logger.error("can not process push data");
		}
	}

}
