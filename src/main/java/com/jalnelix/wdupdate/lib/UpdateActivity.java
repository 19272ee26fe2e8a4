/*
 * Shows an update prompt built from the UpdateResponse passed as the "data" extra, and closes at
 * once if that extra is absent. The text and the confirm label switch between a download-size note
 * and an install note, depending on whether UpdateUtil reports the APK at apkUrl as already
 * downloaded. Confirming hands the response and the "handler" Messenger extra to
 * UpdateUtil.downloadOrInstall, then closes. An updateType of 2 hides the cancel button.
 */
package com.jalnelix.wdupdate.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Formatter;

public class UpdateActivity extends Activity {
	private UpdateResponse updateInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateInfo = (UpdateResponse) getIntent().getSerializableExtra("data");
		if (updateInfo == null) {
			finish();
			return;
		}
		
		// A "layout" extra of 0 or a missing one falls back to the default layout; a custom layout
		// must still contain every id looked up below.
		int layout = getIntent().getIntExtra("layout", 0);
		if (layout == 0) {
			layout = R.layout.lib_update_activity;
		}
		setContentView(layout);
		
		TextView updateNotice = (TextView) findViewById(R.id.lib_update_content);
		updateNotice.setText(buildContentText());
		
		if (UpdateUtil.isApkDownloaded(this, updateInfo.apkUrl)) {
			((Button)findViewById(R.id.lib_update_id_ok)).setText(getString(R.string.LibInstallNow));
		}
		
		if (updateInfo.updateType == 2) {
			((Button) findViewById(R.id.lib_update_id_cancel)).setVisibility(View.GONE);
		}
	}
	
	public void onUpdate(View v) {
		// Null when no "handler" extra was given; it is passed on as is.
		Messenger messenger = (Messenger) getIntent().getParcelableExtra("handler");
		UpdateUtil.downloadOrInstall(this, updateInfo, messenger);
		finish();
	}
	
	private String buildContentText() {
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.LibUpdateNewVersion));
		// The version name follows the new-version label directly, so the resource string supplies
		// any separator.
		sb.append(updateInfo.versionName + "\n");
		
		if (UpdateUtil.isApkDownloaded(this, updateInfo.apkUrl)) {
			sb.append(getResources().getString(R.string.LibUpdateDialog_InstallAPK));
		} else {
			sb.append(getResources().getString(R.string.LibUpdateTargetSize));
			StringBuilder sizeText = new StringBuilder();
			Formatter formatter = new Formatter(sizeText);
			// Converts bytes to mebibytes with two decimals, e.g. 3145728 becomes "3.00M"; the
			// Formatter writes into sizeText, and its toString yields that text.
			sb.append(formatter.format("%.2f", updateInfo.apkSize / (1024 * 1024.0)) + "M");
		}
		
		sb.append("\n\n")
		.append(getResources().getString(R.string.LibUpdateContent) + "\n")
		.append(updateInfo.description);
		return sb.toString();
	}
	
	public void onClose(View v) {
		finish();
	}
	
	// update dialog的返回key相应，此处处理监听
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// 点击返回，不关闭dialog
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return true;
	}
}
