/*
 * Shows an update offer from the UpdateResponse in the "data" extra and lets the user accept or
 * close it. The text switches between an install prompt and a download size, depending on whether
 * a verified package is already on disk. Accepting hands the response to
 * UpdateFileUtils.handleUpdate and closes the screen.
 */
package com.fenvolin.lib.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Formatter;

public class UpdateActivity extends Activity{

	private UpdateResponse response;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a response there is nothing to show, so the screen closes before any layout is
		// set.
		response=(UpdateResponse) getIntent().getSerializableExtra("data");
		if(response==null){
			finish();
			return;
		}
		// A caller may supply its own layout; it must still contain the content, ok and cancel
		// views looked up below.
		int layout = getIntent().getIntExtra("layout",0);
		if (layout == 0){
			layout=R.layout.lib_update_activity;
		}
		setContentView(layout);
		
		TextView contentText=(TextView) findViewById(R.id.lib_update_content);
		contentText.setText(buildMessage());

		// 如果安装文件已经下载
		if(UpdateFileUtils.isUpdateFileDownloaded(this, response.updateFileMD5)){
			Button okBtn=(Button) findViewById(R.id.lib_update_id_ok);
			okBtn.setText(getString(R.string.LibInstallNow));
		}
		
		// Type 2 is a forced update: hiding cancel leaves accepting as the only button left.
		if(response.updateType==2){
			Button cancelBtn=(Button)findViewById(R.id.lib_update_id_cancel);
			cancelBtn.setVisibility(View.GONE);
		}
	}
	
	public void onUpdate(View v){
		// The "handler" extra may be absent; a null messenger makes handleUpdate report progress
		// through a notification instead.
		Messenger messenger = (Messenger) getIntent().getParcelableExtra("handler");
		UpdateFileUtils.handleUpdate(this, response, messenger);
		finish();
	}
	
	private String buildMessage(){
		StringBuffer sb = new StringBuffer();
		
		sb.append(getResources().getString(R.string.LibUpdateNewVersion));
		sb.append(response.version_name + "\n");

		// The same on-disk check as in onCreate, so the message and the ok button label agree.
		if(UpdateFileUtils.isUpdateFileDownloaded(this, response.updateFileMD5)){
			sb.append(getResources().getString(R.string.LibUpdateDialog_InstallAPK));
		}else{
			sb.append(getResources().getString(R.string.LibUpdateTargetSize));
			sb.
			append(new Formatter().
				format("", response.sizeof / (1024 * 1024.0))
				+ "");
		}
		
		sb.append("\n\n");
		sb.append(getResources().getString(R.string.LibUpdateContent) +"\n");
		sb.append(response.description);
		
		return sb.toString();
	}

	public void onClose(View v){
		finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows every key, including back, so the screen cannot be dismissed
		// that way.
		return true;
	}
}
