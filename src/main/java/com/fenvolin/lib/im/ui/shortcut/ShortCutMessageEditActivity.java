/*
 * Edits one quick-reply text entry. The screen loads an existing entry or starts empty, and keeps
 * a character counter in step with the text box. On the finish button it sends the trimmed text to
 * the server as a signed request. Only after the server answers with JSON is the local database
 * written: the passed-in entry is updated, or a new entry is saved with the id taken from the
 * response. The activity then returns RESULT_OK with the same type; on a network error it stays
 * open and shows a toast.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.UserSession;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.signing.SafeSigner;
import com.fenvolin.lib.im.ui.IMActivity;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.KeyedRequest;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.net.response.ProxyResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Adds (extra "type" 1) or changes (type 0, extra "item") one quick reply. The server is asked first;
 * on success the database is updated and RESULT_OK goes back with the same "type".
 */
public class ShortCutMessageEditActivity extends IMActivity implements View.OnClickListener {

	/**
	 * Used only for the counter label in this class; the text length itself is not capped here.
	 */
	private static final int MAX_LENGTH = 100;

	private EditText contentView;
	private TextView countView;
	private int type;
	private ShortCutMessage item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this step comes before
		// super.onCreate and the layout call.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_im_shortcut_message_edit_activity);
		// A missing extra defaults to 1, so the screen opens in add mode.
		type = getIntent().getIntExtra("type", 1);
		item = (ShortCutMessage) getIntent().getSerializableExtra("item");
		contentView = (EditText) findViewById(R.id.im_edit_shortcut_message_change_content);
		countView = (TextView) findViewById(R.id.im_edit_shortcut_message_change_num);
		contentView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds the counter after every change, e.g. 12 characters gives "12/100".
				countView.setText(s.length() + "/" + MAX_LENGTH);
			}
		});
		// Runs after the watcher is attached, so the counter is filled in from the start, showing
		// "0/100" when adding.
		contentView.setText(item != null ? item.content : "");
		findViewById(R.id.finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String content = contentView.getText().toString().trim();
		UserSession user = IMSessionManager.getInstance().getLoginUser();
		// Empty or whitespace-only text, or no logged-in user, does nothing and shows no message.
		if (TextUtils.isEmpty(content) || user == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.no_network_error_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		final long uid = IMSessionManager.getInstance().getUid();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", user.userId);
		params.put("uss", user.kduss);
		params.put("uid", String.valueOf(uid));
		params.put("msgData", content);
		// Only an edit sends the entry's id; an add leaves the id to the server.
		if (type == 0) {
			params.put("id", String.valueOf(item.msgId));
		}
		KeyedRequest request = new SafeSigner(this,
				type == 0 ? ShortCutUrls.getPollUrl() : ShortCutUrls.getChatUrl());
		request.setParams(params);
		HttpExecManager.execute(request, new ProxyResponseHandler() {
			@Override
			public void handleJsonObject(NetRequest request, Header[] headers, JSONObject json) {
				// The local write happens only here, after the server has accepted the change, and
				// finishing is posted through runOnUiThread.
				if (type == 0) {
					item.content = content;
					MessageDatabase.getInstance().updateShortCutMessage(item);
				} else {
					ShortCutMessage message = new ShortCutMessage();
					// optInt yields 0 if the response has no numeric "result".
					message.msgId = json.optInt("result");
					message.content = content;
					message.uid = uid;
					MessageDatabase.getInstance().saveShortCutMessage(message);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Hands back the type so the caller can tell an add from an edit.
						setResult(RESULT_OK, new Intent().putExtra("type", type));
						finish();
					}
				});
			}

			@Override
			public void handleError(NetRequest request, Header[] headers, ErrorInfo error) {
				// The activity stays open with the typed text, so pressing finish again retries
				// the request.
				super.handleError(request, headers, error);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ShortCutMessageEditActivity.this, "保存快捷消息失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
