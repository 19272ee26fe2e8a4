/*
 * Opened by PushRouter's intents, this activity reads the PushData extra. It sends http(s) targets
 * to WebViewActivity and anything else to Nav. It reports a click event when routing succeeds and
 * a wt value exists, and it finishes on every path.
 */
package com.braravik.brand5.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.nav.Nav;

public class PushRouteHandleActivity extends Activity {

	private final static Logger2 logger = LoggerFactory
			.getLogger(PushRouteHandleActivity.class.getSimpleName());

	// 从不执行，仅保留对 Predicate 的类引用
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlePushIntent();
	}

	private void handlePushIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		PushData pushData = (PushData) bundle
				.getSerializable(PushRouter.EXTRA_PUSH_DATA);
		if (pushData == null) {
			logger.error("PushRouteHandleActivity ==> pushData is null");
			finish();
			return;
		}

		String p = pushData.getP();
		if (TextUtils.isEmpty(p)) {
			logger.error("PushRouteHandleActivity ==> p is null");
			finish();
			return;
		} else {
			if (!p.toLowerCase().startsWith("http://")
					&& !p.toLowerCase().startsWith("https://")) {
				p = "jinribanjia://" + p;
			}
		}

		boolean routed = false;
		if (p.toLowerCase().startsWith("http://")
				|| p.toLowerCase().startsWith("https://")) {
			routed = true;
			Intent routeIntent = new Intent(this, WebViewActivity.class);
			routeIntent.putExtra("webview_url", p);
			routeIntent.putExtra("webview_http_method", "get");
			startActivity(routeIntent);
		} else {
			// Nav.open's result decides whether the click is reported; web targets count as routed
			// once the activity is started.
			routed = Nav.from(this).open(p);
		}

		if (routed && !TextUtils.isEmpty(pushData.getWt())) {
			PushRouter.reportPushUt(pushData.getWt(), 4004);// 点击UT
		}

		finish();
	}
}
