/*
 * Shows the recent conversation list. Sorted conversations are read from ConversationManager on a
 * background thread, filtered by showType, and passed to the adapter on the UI thread. Reloads
 * come from broadcasts through RecentContactReceiver, unread-count changes, visibility changes and
 * the list's pull actions: refresh loads all conversations, and cancel syncs from the server.
 * showType selects all conversations (-1), chat type 0 (0) or the group set (1). A context menu
 * deletes a conversation. The receiver and the unread listener are added in onCreate and removed
 * in onDestroy.
 */
package com.fenvolin.lib.im.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.IMChatGroup;
import com.fenvolin.lib.im.IMManager;
import com.fenvolin.lib.im.LoadListener;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.MessageNotifier;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.RoamingListener;
import com.fenvolin.lib.im.UnreadListener;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.db.RoamingManager;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.Refreshable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 会话列表
 */
@TargetApi(11)
public class RecentContactFragment extends IMFragment implements AdapterView.OnItemClickListener, Refreshable {

	IOSListView listView;
	ConversationAdapter adapter;
	boolean userVisible;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	/**
	 * This stays -1 only when there are no arguments. If arguments exist without the key, getInt
	 * gives 0.
	 */
	private int showType = -1;
	private RecentContactReceiver receiver;
	private UnreadListener listener;
	private boolean loading = false;
	private IMLoadStatusView loadStatusView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			showType = bundle.getInt("key_show_type");
		}
		// Unregistered in onDestroy, which also removes the unread listener added below.
		receiver = new RecentContactReceiver(this);
		IntentFilter filter = new IntentFilter(ActionNames.newMsgAction(getActivity()));
		filter.addAction(ActionNames.contactHistoryAction(getActivity()));
		filter.addAction(ActionNames.conversationChangeAction(getActivity()));
		// The priority affects only ordered broadcasts.
		filter.setPriority(5);
		getActivity().registerReceiver(receiver, filter);
		listener = new UnreadListener() {
			
			@Override
			public void onUnreadCountChanged(int totalUnreadCount) {
				reloadConversations();
			}
		};
		IMManager.getInstance().addUnreadListener(listener );
		//获得所有会话的置顶状态
		RoamingManager.getInstance().fillTopConversations();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lib_im_msglist_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (IOSListView) view.findViewById(R.id.listview);
		listView.setFooterEnabled(true);
		listView.setHeaderEnabled(true);
		loadStatusView = (IMLoadStatusView) view.findViewById(R.id.load_status);
		// The adapter starts empty and is filled when reloadConversations finishes.
		adapter = new ConversationAdapter(getActivity(), new ArrayList<ConversationMessages>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setRefreshListener(this);
		// This applies a loading state that was set before the view existed.
		setLoading(loading);
		registerForContextMenu(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//header会占用
		if(position >= listView.getHeaderViewsCount()){
			ConversationMessages conversation = adapter.getConversation(position - listView.getHeaderViewsCount());
			if(conversation != null){
				int chatType = conversation.chatType;
				// A type-0 conversation with contact id 100 is opened with type 1 when the intent
				// is built, but the key_chat_type extra still carries the original type.
				if(chatType == 0 && conversation.contact.mId == 100){
					chatType = 1;
				}
				Intent intent = createChatIntent(conversation.contact.mId, chatType);
				intent.putExtra("key_to_userid", conversation.contact.mId);
				intent.putExtra("key_chat_type", conversation.chatType);
				intent.putExtra("key_title", conversation.contact.getName());
				if (ImConfig.sendChatIntentAsBroadcast) {
					getActivity().sendBroadcast(intent);
					
				} else {
					AppUtils.startActivitySafely(getActivity(), intent);
				}
			}	
		}
	}

	/**
	 * An intent from chatIntentProvider is used when there is one. The fallback has only the
	 * start-chat action, plus CLEAR_TOP when it will be started as an activity.
	 */
	private Intent createChatIntent(long contactUid, int chatType){
		Intent intent = null;
		if(ImConfig.chatIntentProvider != null){
			intent = ImConfig.chatIntentProvider.createChatIntent(contactUid, chatType);
		}
		if(intent == null){
			intent  =new Intent();
			intent.setAction(ActionNames.startChatAction(getActivity()));
			if(!ImConfig.sendChatIntentAsBroadcast){
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}
		return intent;
	}
	

	public void reloadConversations(){
		// Before onViewCreated the adapter is null, so the call does nothing.
		if(adapter != null) {
			AppUtils.execute(new Runnable() {
				@Override
				public void run() {
					List<ConversationMessages> conver = ConversationManager.getInstance().getSortedConversations();
					onConversationsLoaded(conver);
				}
			});
		}
	}

	private void onConversationsLoaded(final List<ConversationMessages> conversations){
		UiUtils.post(new Runnable() {
			@Override
			public void run() {
				List<ConversationMessages> list = filterByShowType(conversations);
    			logger.debug("IMMsgRoaming-refreshInUIThread() and conversationlist size:" + list.size());
				adapter.setConversations(list);
				// The footer is enabled only for 150 or more conversations, and the header only
				// when the list is not empty.
				listView.setFooterEnabled(list.size() >= 150);
				listView.setHeaderEnabled(list.size() > 0);
        		updateEmptyView();
			}
		});
	}
	
	private List<ConversationMessages> filterByShowType(List<ConversationMessages> data){
		// With -1 the input list is returned unchanged. Contact id 100 always goes to the group
		// bucket before chat type is checked. A type-1 chat is kept only when showAllGroupChats is
		// set or its id is at least NEW_GROUP_INDEX_GID. Other chat types are dropped, and a
		// showType other than 0 or 1 gives an empty list.
		if(showType != -1){
			List<ConversationMessages> xtList = new ArrayList<ConversationMessages>();
			List<ConversationMessages> groupList = new ArrayList<ConversationMessages>();
			List<ConversationMessages> tmpList = new ArrayList<ConversationMessages>();
			for(ConversationMessages cm : data){
				if(cm.contact.mId == 100){
					groupList.add(cm);
				} else if(cm.chatType == 0){
					xtList.add(cm);
				} else if(cm.chatType == 1){
					if(ImConfig.showAllGroupChats){
						groupList.add(cm);
					}else if(cm.contact.mId >= IMChatGroup.NEW_GROUP_INDEX_GID){
						groupList.add(cm);
					}
				}
			}
			if(showType == 0){
				tmpList.addAll(xtList);
			} else if(showType == 1) {
				tmpList.addAll(groupList);
			}
			data = tmpList;
		}
		return data;
	}
	
	@Override
	public void setUserVisibleHint(boolean userVisible) {
		super.setUserVisibleHint(userVisible);
		this.userVisible = userVisible;
		if(!userVisible){
			reloadConversations();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume the list is reloaded only when userVisible is false, but the connection
		// request and the notification clearing run every time.
		if(!userVisible){
			reloadConversations();
		}
		IMSessionManager.getInstance().connectInBackground(true);
		if(showType == -1){
			//全部消息
			MessageNotifier.getInstance().clearAllNotifications();
		} else {
			// Only notifications for the type this fragment shows are cancelled.
			MessageNotifier.getInstance().cancelNotifications(showType);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(listView != null){
			listView.setAdapter(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering needs the activity, and receiver is set to null so this runs once.
		if(receiver != null && getActivity() != null){
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		if(listener != null) {
			IMManager.getInstance().removeUnreadListener(listener);
		}
	}
	final void updateEmptyView(){
		if(adapter != null && getView() != null){
			if(adapter.getCount() == 0){
				getView().findViewById(R.id.im_chat_no_message_container).setVisibility(View.VISIBLE);
			} else{
				getView().findViewById(R.id.im_chat_no_message_container).setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	public void cancel() {
		// A successful server sync ends the refresh and reloads through onConversationsUpdated. An
		// error only ends the refresh indicator.
		ConversationManager.getInstance().syncFromServer(new RoamingListener() {
			
			@Override
			public void onSuccess(Set<Long> needRoamingIds, Set<Long> updatedIds) {
				onConversationsUpdated(updatedIds);
			}
			
			@Override
			public void onError(int errorId, String errorMsg) {
				onLoadFinished();
			}
		});
	}

	@Override
	public void refresh() {
		ConversationManager.getInstance().loadAllConversations(new LoadListener() {
			
			@Override
			public void onComplete() {
				// The footer stays enabled only while ConversationManager reports roaming
				// candidates left to load.
				reloadAndSetFooter(ConversationManager.getInstance().hasRoamingCandidates());
			}
		});
	}


	/**
	 * 设置网络加载状态
	 * @param loading
	 */
	public void setLoading(boolean loading){
		this.loading = loading;
		if(loadStatusView != null){
			loadStatusView.setTopLineVisible(loading);
		}
		if(getView() == null){
			return;
		}
	}
	
	private void onConversationsUpdated(final Set<Long> ids){
		UiUtils.post(new Runnable() {
			@Override
			public void run() {
				// The list calls run on the UI thread, while fillTopConversations below runs on
				// the thread that delivered the sync result.
				listView.finishRefresh();
				reloadConversations();
			}
		});
		RoamingManager.getInstance().fillTopConversations();
	}

	private void reloadAndSetFooter(final boolean haveNext){
		UiUtils.post(new Runnable() {
			@Override
			public void run() {
				listView.finishLoadMore();
				reloadConversations();
				listView.setFooterEnabled(haveNext);
			}
		});
	}
	final void onLoadFinished(){
		UiUtils.post(new Runnable() {
			@Override
			public void run() {
				listView.finishRefresh();
			}
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		// The same header offset is removed here. Clamping to 0 makes a long press on a header act
		// on the first conversation.
		position -= listView.getHeaderViewsCount();
		position = Math.max(0, position);

		ConversationMessages cm = adapter.getConversation(position);
        String title = null;
		if(cm != null && cm.contact != null && !TextUtils.isEmpty(cm.contact.mName)){
            title = cm.contact.mName;
		}
        // A conversation without a contact name gets a fixed fallback title.
        menu.setHeaderTitle(TextUtils.isEmpty(title) ? "提示信息" : title);
		menu.add(Menu.NONE, 1, Menu.NONE, "删除");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 1:
			int position = info.position;
			//ListView getItemId得到的是listview本身的postion，而当listview存在header或者footer时
			//则listview的position与adapter中的position是不同的
			//而我们从adapter中获取conversation的时候，其实是从adapter中获取的
			position -= listView.getHeaderViewsCount();
			position = Math.max(0, position);
			
			ConversationMessages cm = adapter.getConversation(position);
			if(cm != null && cm.contact != null){
                // Without a network the conversation is kept and the menu event is reported as not
                // handled.
                if(!NetworkUtils.isNetworkAvailable(getActivity())){
                    Toast.makeText(getActivity(),"网络似乎存在问题，请检查后重试",Toast.LENGTH_SHORT).show();
                    return false;
                }
				// The conversation is removed from the manager, then from the adapter's own list
				// at the same index, and the adapter is notified without a full reload.
				ConversationManager.getInstance().removeConversation(cm.contact.mId, true);
				adapter.getConversations().remove(position);
				adapter.notifyDataSetChanged();
				return true;
			}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

}
