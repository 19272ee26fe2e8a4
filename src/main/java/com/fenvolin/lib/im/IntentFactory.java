package com.fenvolin.lib.im;

import android.content.Intent;

/**
 * <p>Title:IntentFactory</p>
 * <p>Description: builds the intents the IM library opens</p>
 */
public interface IntentFactory {

	/**
	 * @param msgType
	 * @param contact
	 * @param msgId
	 * @return
	 */
	Intent createChatIntent(int msgType, IMChatContact contact, long msgId);
	
	Intent createLoginIntent();
	
	
	/**
	 * Each method returns an intent for the library to open; msgId identifies the message it
	 * concerns.
	 */
	Intent createAckIntent(long msgId, int state);
	
	Intent createRetryIntent(long msgId, int msgType);
	
	
}
