/*
 * Shows the message history with one participant in a ListView. onCreate reads the participant id
 * and chat type from the fragment arguments and builds a ConversationMessages session.
 * onActivityCreated then finds the list, adds its headers and footer, binds a ChatAdapter over
 * that session, creates the audio player and requests the first page of history. The history reply
 * is applied to the session and adapter through UiUtils.post, and the hasMore flag records whether
 * more pages may exist. The shared AudioPlayer instance is set on resume, the player is stopped on
 * pause, and the shared instance is cleared on destroy.
 */
package com.fenvolin.lib.im.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvolin.im.audio.AudioPlayer;
import com.fenvolin.im.audio.PlayStateListener;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.handler.HistoryHandler;
import com.fenvolin.lib.im.handler.HistoryResult;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.ui.chatrow.ChatAdapter;
import com.fenvolin.lib.log.Logger2;

import java.util.List;

/**
 * @file ChatHistoryFragment.java
 * @desc 聊天历史Fragment:用于显示聊天记录Fragment<br>
 *
 */
public class ChatHistoryFragment extends Fragment{
	/** 日志输出对象 */
	Logger2 logger = ImHelper.getLogger();
	/** 聊天的人*/
	IMContact contact;
	/** 会话 */
	ConversationMessages session;
	/** 聊天记录列表*/
	ListView listView;
	/** 适配器*/
	ChatAdapter adapter;
	/** listview header 的容器*/
	ViewGroup headerContainer;
	/** 前一个聊天界面传过来的chat type*/
	private int chatType = 0;
	/** 音频播放器*/
	private AudioPlayer audioPlayer;
	/** 是否还有更多聊天记录*/
	boolean hasMore = true;
	/** 是否正在加载聊天记录*/
	boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取参数
		long participantId = getArguments().getLong("key_to_userid", 0L);
		chatType = getArguments().getInt("key_chat_type", 0);
		contact = ContactManager.getContact(participantId, chatType);
		session = new ConversationMessages(participantId, chatType);
	}
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lib_im_chat_history_fragment, null);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onActivityCreated runs after onCreateView, so getView() is already inflated; listView
		// must be assigned before setupListHeaderAndAdapter adds headers to it.
		initListView(getView());
		setupListHeaderAndAdapter();
	}

	/**
	 * 初始化聊天记录View
	 * @param view - 聊天记录列表
	 */
	private void initListView(View view) {
		listView = (ListView)view.findViewById(R.id.list);
		listView.setOnScrollListener(new ChatHistoryScrollListener(this));
	}

	/**
	 * 初始化ListView的header、footer和adapter，以及音频播放器等
	 */
	private void setupListHeaderAndAdapter() {
		ViewGroup listHeader = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.lib_im_chat_listview_header, null);
		headerContainer = (ViewGroup)listHeader.findViewById(R.id.im_listview_header);
		// Passing false makes this header unselectable; headerContainer keeps a handle to its
		// inner group.
		listView.addHeaderView(listHeader, null, false);

		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.lib_im_chat_foot_view,
				null);
		listView.addFooterView(footer);
		IMLoadStatusView topView = new IMLoadStatusView(getActivity());
		topView.setTopLineVisible(false);

		listView.addHeaderView(topView);

		// The adapter reads from the same session that loadHistory later fills, so
		// notifyDataSetChanged alone is enough to show new messages.
		adapter = new ChatAdapter(getActivity(), session);
		listView.setAdapter(adapter);
		// Each play state change calls notifyDataSetChanged so the rows redraw with the current
		// playback state.
		audioPlayer = AudioPlayer.create(getActivity(), session, chatType,
				new PlayStateListener() {

			@Override
			public void onStateChanged() {
				adapter.notifyDataSetChanged();
			}

			@Override
			public boolean isPlayable() {

				return true;
			}
		});
		// The shared player is registered only when creation succeeded; onResume() retries creation
		// later.
		if (null != audioPlayer) {
			AudioPlayer.setInstance(audioPlayer);
		}
		loadHistory(session.contact.mId);
		// Participant id 100 gets no history request and no initial scroll; for the others, the
		// list jumps to its end.
		if(session.contact.mId!=100L){
			listView.setSelection(adapter.getCount());
		}
	}


	/**
	 * 如果没有聊天记录，显示无消息提示
	 */
	final void showNoMessage(){
		getView().findViewById(R.id.im_chat_no_message_container).
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {

		super.onResume();
        // A background connection is requested on every resume, before the player is prepared.
        IMSessionManager.getInstance().connectInBackground(true);
		// The player is rebuilt here only if creation in setupListHeaderAndAdapter returned null,
		// and it is registered as the shared instance on each resume.
		if(audioPlayer==null){
			audioPlayer = AudioPlayer.create(getActivity(), session, chatType,
					new PlayStateListener() {
				
				@Override
				public void onStateChanged() {
					adapter.notifyDataSetChanged();
				} 
				
				@Override
				public boolean isPlayable() {
					return true;
				}
			});
		}
		AudioPlayer.setInstance(audioPlayer);
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
		// Nulling adapter makes the pending history callback skip its list updates if the reply
		// arrives after destroy.
		listView.setAdapter(null);
		adapter = null;
		AudioPlayer.clearInstance();
	}

	@Override
	public void onPause() {

		super.onPause();
		if(audioPlayer!=null){
			audioPlayer.stopPlay();
		}

	}
	/**
	 * 查询 历史消息
	 * @param userId
	 */
	private void loadHistory(final long userId){
		if(userId!=100L){
			logger.verbose("start to load history message, participantID:" + userId);
			// The request asks for 20 messages, with both id bounds at Long.MAX_VALUE; the same 20
			// is the page size checked below.
			Packet packet = PacketBuilder.buildHistoryMsgPacket(userId, Long.MAX_VALUE,
					Long.MAX_VALUE, 20, true);
			ImSdk.getInstance().sendRequest(packet, new HistoryHandler() {
				@Override
				public void onHistory(HistoryResult result) {
					// A null result or a lastMsgId of 0 counts as no history: paging stops and the
					// empty-state view is shown.
					if (null == result || 0 == result.lastMsgId) {
						hasMore = false;
						showNoMessage();
						return;
					}
					final List items = result.messages;

					if (null != items && items.size() > 0) {
						LOG.debug("receive history message from " + userId + ",size:"
								+ items.size());
						UiUtils.post(new Runnable() {
							@Override
							public void run() {

								session.addMessages(items);
								if (adapter!=null) {
									adapter.notifyDataSetChanged();
									listView.setSelection(adapter.getCount());
								}
								// A short page ends paging: 12 items sets hasMore to false, while
								// exactly 20 leaves it true.
								if (items.size() < 20) {
									hasMore = false;
								}
							}
						});
					}
				}

				@Override
				public void onError(int packetType, String errorMsg) {
				}
			});
		}
	}

}
