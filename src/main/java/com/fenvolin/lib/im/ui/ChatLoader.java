/*
 * Loads a ChatFragment's conversation in a task handed to fragment.postTask. If the message
 * adapter exists, it then binds the conversation to both the adapter and the audio player, and
 * hooks player state changes back into the fragment's message list.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.im.audio.PlayStateListener;
import com.fenvolin.lib.im.DataLoader;
import com.fenvolin.lib.im.db.RoamingManager;

/**
 * 获取会话以及历史消息
 *
 */
class ChatLoader extends DataLoader {
	final ChatFragment fragment;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	ChatLoader(ChatFragment fragment){
		super();
		this.fragment = fragment;
	}
	
    @Override
    public void loadData(){
        fragment.postTask(new Runnable(){
            @Override
            public void run() {
                RoamingManager.getInstance().fillConversation(fragment.conversation);
                // Without an adapter the conversation is still filled, but nothing is bound to it.
                if(fragment.messageAdapter != null){
                    fragment.messageAdapter.setDataSource(fragment.conversation);
                    fragment.audioPlayer.setMessageManager(fragment.conversation);
                    fragment.audioPlayer.setStateListener(new PlayStateListener(){
                        @Override
                        public void onStateChanged() {
                            // Every player state change refreshes the message list.
                            fragment.refreshMessages();
                        }

                        // Always allows playback; when something is already playing, it first
                        // shows the record tip view in state 4.
                        @Override
                        public boolean isPlayable() {
                            if(fragment.audioPlayer.isPlaying()){
                                fragment.recordTipView.setVisibility(View.VISIBLE);
                                fragment.recordTipView.setState(4);
                            }
                            return true;
                        }
                    });
                }
            }
        });
        
    }
}
