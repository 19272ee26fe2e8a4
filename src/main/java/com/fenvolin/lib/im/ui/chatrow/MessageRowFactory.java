/*
 * Base for every row kind in the chat list: a subclass creates a row view for a message and later
 * binds a message to a view it created.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;

/**
 * 不同类型的消息行的生成
 *
 */
public abstract class MessageRowFactory {

	/**
	 * Shared with subclasses for the data source, contact listeners and list refreshes.
	 */
	protected ChatAdapter adapter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public MessageRowFactory(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	public abstract View newView(Context context, IMMessage msg, ViewGroup parent, int position);
	public abstract void bindView(Context context, IMMessage msg, View view, int position);
}
