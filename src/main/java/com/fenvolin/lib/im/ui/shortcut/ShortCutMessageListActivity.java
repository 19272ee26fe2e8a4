/*
 * Shows the user's saved quick-reply messages, lets them pick one to return to the caller, and
 * starts add, edit and delete flows. On create it shows the database copy at once, then asks the
 * server for the list, replaces the in-memory list and saves the reply to the database. Add and
 * edit run in ShortCutMessageEditActivity and reload from the database on return. Deletes go to
 * the server first and change local data only on success. The messages list is shared with the
 * adapter, and view changes from network callbacks go through ShortCutHandler or listView.post.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.UserSession;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.report.ReportBroadcaster;
import com.fenvolin.lib.im.signing.SafeSigner;
import com.fenvolin.lib.im.ui.IMActivity;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.KeyedRequest;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.net.response.ProxyResponseHandler;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShortCutMessageListActivity extends IMActivity implements
		Refreshable {
	
	private static final Logger2 logger = Logger2.getLogger("ShortCutMessageListActivity");

	private TextView addButton;
	private TextView addImgButton;
	private TextView errorView;

	private View bottomContainer;
	LinearLayout loadingContainer;

	/**
	 * adapter and listView are package-private because ShortCutHandler touches them directly.
	 */
	ShortCutMessageAdapter adapter;
	IOSListView listView;
	/**
	 * While true, the bottom add bar is hidden. manageMessage flips it, and it is cleared on
	 * return from the editor and when the list empties.
	 */
	boolean inManageMode = false;
	/**
	 * The adapter holds this same instance. It is only cleared and refilled, never reassigned, so
	 * the adapter keeps seeing current data.
	 */
	List<ShortCutMessage> messages = new ArrayList<ShortCutMessage>();

	/**
	 * Built with the no-argument Handler constructor, so its messages run on the looper of the
	 * thread that constructs the activity.
	 */
	private ShortCutHandler handler = new ShortCutHandler(this);

	boolean addEnabled = true;
	private int chatType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or requestFeature throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_im_shortcut_message_activity);
		// Defaults to -1 when the caller sends no chat type. The value is only passed on to
		// reports and to the add editor.
		this.chatType = getIntent().getIntExtra("chat_type", -1);
		listView = (IOSListView) findViewById(R.id.im_shortcut_message_listview);
		addButton = (TextView) findViewById(R.id.im_tv_shortcut_message_add);
		addImgButton = (TextView) findViewById(R.id.im_tv_shortcut_message_add_img);
		bottomContainer = findViewById(R.id.im_ly_bottom_container);
		loadingContainer = (LinearLayout) findViewById(R.id.ly_loading_container);

		View footView = LayoutInflater.from(this).inflate(
				R.layout.lib_im_shortcut_footer, null);
		errorView = (TextView) footView
				.findViewById(R.id.im_tv_shortcut_message_error);
		// The footer is added before setAdapter, which older Android versions require for footers.
		listView.addFooterView(footView);

		setErrorVisible(false);

		listView.disableFooter();
		listView.setRefreshListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count header rows, so subtracting them gives the messages index.
				// For example, with one header, position 3 maps to messages index 2.
				int idx = position - listView.getHeaderViewsCount();
				// the footer view is not a message
				if (idx >= 0 && idx < messages.size()) {
					confirmDelete(idx);
				}
				// Returning true consumes the long press, so no normal click fires after it.
				return true;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int idx = position - listView.getHeaderViewsCount();
				if (idx >= 0 && idx < messages.size()) {
					ShortCutMessage message = messages.get(idx);
					selectMessage(message);
				}
			}
		});

		adapter = new ShortCutMessageAdapter(this, this, messages);
		listView.setAdapter(adapter);
		adapter.setListener(new ItemActionListener() {

			@Override
			public void onEdit(View view, int idx) {
				// The idx from the adapter is used as-is as a messages index, with no header
				// offset.
				editMessage(idx);
			}

			@Override
			public void onDelete(View view, int idx) {
				confirmDelete(idx);
			}
		});

		findViewById(R.id.im_rly_shortcut_message_bottom).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (addEnabled) {
							startAddMessage();
						}
					}
				});
		findViewById(R.id.manage).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						manageMessage();
					}
				});
		// Local data is shown first; the network sync then replaces it when the reply arrives.
		reloadMessages();
		syncMessages();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the editor leaves manage mode: the flag goes from true to false, so the
		// bottom bar is shown again.
		if (inManageMode == true) {
			inManageMode = !inManageMode;
			if (inManageMode) {
				bottomContainer.setVisibility(View.GONE);
			} else {
				bottomContainer.setVisibility(View.VISIBLE);
			}
		}

		// Edit (type 0) and add (type 1) both reload from the database, so the editor's change
		// must already be stored locally. data is read only for an OK result.
		if (resultCode == RESULT_OK) {
			int type = data.getIntExtra("type", -1);
			if (type == 0) {
				// edit
				reloadMessages();
			} else if (type == 1) {
				// add
				reloadMessages();
			}
		}
	}

	private void setErrorVisible(boolean visible) {
		errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void editMessage(int idx) {
		ReportBroadcaster.reportQuickMsgModify(this, chatType);
		ShortCutMessage message = messages.get(idx);
		Intent intent = new Intent(this, ShortCutMessageEditActivity.class);
		intent.putExtra("type", 0);
		// The whole record travels as a Serializable extra with type 0, which onActivityResult
		// recognises as an edit.
		intent.putExtra("item", message);
		startActivityForResult(intent, 33);
	}

	private void selectMessage(final ShortCutMessage message) {
		// Returns the chosen text to the caller under content and closes this screen.
		ReportBroadcaster.reportQuickMsgSend(this, chatType);
		Intent intent = new Intent();
		intent.putExtra("content", message.content);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void startAddMessage() {
		ReportBroadcaster.reportQuickMsgAdd(this, chatType);
		Intent intent = new Intent(this, ShortCutMessageEditActivity.class);
		// Type 1 marks add mode, and chat_type is forwarded to the editor.
		intent.putExtra("type", 1);
		intent.putExtra("chat_type", chatType);
		startActivityForResult(intent, 33);
	}

	private void deleteMessage(int idx) {
		ReportBroadcaster.reportQuickMsgDelete(this, chatType);
		// The index and record are captured now; the success callback removes the entry at this
		// position later.
		final int position = idx;
		final ShortCutMessage message = messages.get(idx);
		// With no network, a toast is shown and nothing local changes.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast((String) getResources().getText(
					R.string.no_network_error_tip));
		} else {
			UserSession user = IMSessionManager.getInstance().getLoginUser();
			// With no logged-in user, only a debug line is logged and no request is sent.
			if (user == null) {
				logger.debug("get logininfo fail");
				return;
			}
			loadingContainer.setVisibility(View.VISIBLE);
			Map<String, String> params = new HashMap<String, String>();
			params.put("sid", user.userId);
			params.put("uss", user.kduss);
			params.put("uid", String.valueOf(IMSessionManager.getInstance().getUid()));
			params.put("id", String.valueOf(message.msgId));
			KeyedRequest request = new SafeSigner(this,
					ShortCutUrls.getUploadUrl());
			request.setParams(params);
			HttpExecManager.execute(request, new ProxyResponseHandler() {
				@Override
				public void handleJsonObject(NetRequest request,
						Header[] headers, JSONObject json) {
					// The database row is deleted only after the server reply. The in-memory list
					// then drops the entry at the captured position.
					MessageDatabase.getInstance().deleteShortCutMessage(message);
					messages.remove(position);
					setLoadingVisible(false);
					notifyListChanged();
				}

				@Override
				public void handleError(final NetRequest request,
						final Header[] headers, ErrorInfo error) {
					super.handleError(request, headers, error);
					showToast("删除快捷消息失败，请重试");
					setLoadingVisible(false);
				}
			});
		}
	}

	private void setLoadingVisible(final boolean visible) {
		// Posting to listView runs the visibility change on the UI thread, whatever thread the
		// callback runs on.
		listView.post(new Runnable() {
			@Override
			public void run() {
				loadingContainer.setVisibility(visible ? View.VISIBLE
						: View.GONE);
			}
		});
	}

	private void showToast(String text) {
		// Null or empty text is dropped; otherwise the text goes to the handler as message 3.
		if (!TextUtils.isEmpty(text)) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = text;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Handler message 1 redraws the adapter and then runs exitManageIfEmpty.
	 */
	final void notifyListChanged() {
		handler.sendEmptyMessage(1);
	}

	final void completeRefresh() {
		handler.sendEmptyMessage(2);
	}

	final void exitManageIfEmpty() {
		// Leaves manage mode once the list is empty, for example after the last delete or an empty
		// sync, so the add bar comes back.
		if (messages.size() <= 0 && inManageMode == true) {
			inManageMode = !inManageMode;
			bottomContainer.setVisibility(View.VISIBLE);
		}
	}

	private void reloadMessages() {
		// Reads the database copy synchronously and ends any running pull-to-refresh.
		messages.clear();
		messages.addAll(MessageDatabase.getInstance().getShortCutMessages());
		listView.finishRefresh();
		notifyListChanged();
	}

	private void syncMessages() {
		UserSession user = IMSessionManager.getInstance().getLoginUser();
		if (user != null) {
			KeyedRequest request = new SafeSigner(this,
					ShortCutUrls.getBaseUrl());
			long uid = IMSessionManager.getInstance().getUid();
			Map<String, String> params = new HashMap<String, String>();
			params.put("sid", user.userId);
			params.put("uss", user.kduss);
			params.put("uid", String.valueOf(uid));
			request.setParams(params);
			HttpExecManager.execute(request, new ProxyResponseHandler() {
				@Override
				public void handleJsonObject(NetRequest request,
						Header[] headers, JSONObject json) {
					// Refresh is ended before parsing, on both the success and the error path.
					completeRefresh();
					handleMessageList(json);
				}

				@Override
				public void handleError(final NetRequest request,
						final Header[] headers, ErrorInfo error) {
					super.handleError(request, headers, error);
					completeRefresh();
					// logs through the response handler's own logger
					NET_LOGGER.error("get shortcut message , obtain error code error "
							+ error.toString());
				}
			});
		}
	}

	private void handleMessageList(JSONObject json) {
		// A missing result array gives an empty list, which still clears the screen list and is
		// passed to the save.
		JSONArray array = json.optJSONArray("result");
		List<ShortCutMessage> list = new ArrayList<ShortCutMessage>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonobjs = array.optJSONObject(i);
				ShortCutMessage item = new ShortCutMessage();
				// opt getters turn absent keys into empty text or 0 instead of throwing.
				item.content = jsonobjs.optString("msgData");
				item.msgId = jsonobjs.optInt("id");
				item.uid = jsonobjs.optLong("uid");
				item.isDefault = jsonobjs.optInt("isDefault");
				list.add(item);
			}
		}
		messages.clear();
		messages.addAll(list);
		notifyListChanged();
		MessageDatabase.getInstance().saveShortCutMessages(list);
	}

	final void confirmDelete(final int idx) {
		// The positive button deletes the row at idx; the negative button only closes the dialog.
		ShortCutDialog dialog = new ShortCutDialog(ShortCutMessageListActivity.this);
		dialog.setContent("要删除这条快捷消息吗？");
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteMessage(idx);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	public void cancel() {
		syncMessages();
	}

	@Override
	public void refresh() {
	}

	public void manageMessage() {
		// Manage mode toggles only when the adapter has at least one message. Each toggle hides or
		// shows the add bar and redraws the rows.
		if (adapter != null && adapter.getMessages() != null
				&& adapter.getMessages().size() > 0) {
			inManageMode = !inManageMode;
			if (inManageMode) {
				bottomContainer.setVisibility(View.GONE);
			} else {
				bottomContainer.setVisibility(View.VISIBLE);
			}
			notifyListChanged();
		}
	}
}
