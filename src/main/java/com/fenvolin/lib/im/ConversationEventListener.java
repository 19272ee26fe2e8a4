/*
 * Declares callbacks that a caller implements to hear about changes in conversations, each keyed
 * by a contact id. Message-level events add a message id plus a status, type or content, and
 * custom events carry a numeric type and a string parameter.
 */
package com.fenvolin.lib.im;

public interface ConversationEventListener {

	/**
	 * 未读数变化
	 */
	public void onUnreadChanged(long contactId, long unreadCount);

	/**
	 * 会话删除
	 */
	public void onConversationDeleted(long contactId);

	/**
	 * 消息状态变化
	 */
	public void onMessageStatusChanged(long contactId, long messageId, long status);

	/**
	 * 消息变化 
	 */
	public void onMessageTextChanged(long contactId, long messageId, long type, String content);

	/**
	 * 消息更新
	 */
	public void onMessageUpdated(long contactId, long messageId, long type, String content, String extra);

	/**
	 * 消息删除
	 */
	public void onMessageDeleted(long contactId, long messageId, long status);
	
	/**
	 * 自定义事件通知 
	 */
	public void onCustomEvent(long contactId, long type, String param);
}
