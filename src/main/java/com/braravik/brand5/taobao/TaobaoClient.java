/*
 * Returns fixed TOP registration values and one lazily created TopAndroidClient that all callers
 * share.
 */
package com.braravik.brand5.taobao;

import android.content.Context;

import com.taobao.top.android.TopAndroidClient;

/** The app's Taobao TOP client and its registration (app key, secret, redirect URI). */
public class TaobaoClient {

	private static final String APP_KEY = "YOUR_TOP_APP_KEY";
	private static final String APP_SECRET = "YOUR_TOP_APP_SECRET";
	private static final String REDIRECT_URI = "YOUR_TOP_REDIRECT_URI";

	private static TopAndroidClient client;

	public static String getAppKey(Context context) {
		return APP_KEY;
	}

	public static String getAppSecret(Context context) {
		return APP_SECRET;
	}

	public static String getRedirectUri(Context context) {
		return REDIRECT_URI;
	}

	public static synchronized TopAndroidClient getClient(Context context) {
		// Being synchronized, concurrent first calls still create only one client.
		if (client == null) {
			client = new TopAndroidClient();
		}
		return client;
	}
}
