/*
 * Binds text message rows. The sent or received layout is chosen by direction, and the content
 * view is kept in a TextHolder. Each bind turns the message text into a Spannable with emoji
 * through EmojiManager. Spannables for text containing emoji are kept in ObjectCache, keyed by the
 * final string, so repeated text skips the rebuild, while plain text is rebuilt every time.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.TextMsgBody;
import com.fenvolin.lib.im.emoji.EmojiManager;
import com.fenvolin.lib.im.ui.IMSpannbleTextView;
import com.fenvolin.lib.im.ui.ObjectCache;

class TextRow extends BaseMessageRow {

	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public TextRow(ChatAdapter adapter) {
		super(adapter);
	}

	@Override
	public View newView(Context context, IMMessage message, ViewGroup view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// direction 2: received
		if (message.mMsgDirect == 2) {
			return inflater.inflate(R.layout.lib_im_row_received_text, null);
		} else {
			return inflater.inflate(R.layout.lib_im_row_sent_text, null);
		}
	}

	@Override
	protected MessageViewHolder createHolder(View view) {
		TextHolder textHolder = new TextHolder();
		textHolder.text = (IMSpannbleTextView) view.findViewById(R.id.im_id_msg_content);
		return textHolder;
	}

	@Override
	protected void bindContent(Context context, IMMessage message, MessageViewHolder holder, int position) {
		TextHolder textHolder = (TextHolder) holder;
		// The message is handed to the text view before its text is set, so the view holds the
		// current message when the text arrives.
		textHolder.text.setMessage(message);
		bindText(context, message, textHolder);
	}

	private void bindText(Context context, IMMessage message, TextHolder holder) {
		TextMsgBody textMsgBody = (TextMsgBody) message.mMsgBody;
		// A missing body shows a fixed Chinese fallback notice instead of content.
		if (textMsgBody == null) {
			holder.text.setText("暂时不支持查看此类型的消息");
		} else {
			String data = textMsgBody.getMsgBodyData();

			if (message.mGroupAllFlag) {
				// The prefix is added before the cache lookup, so the same text with and without
				// the group-all flag is stored under two different keys.
				data = context.getString(R.string.message_all_notify) + data;
			}

			Spannable span = null;
			if (EmojiManager.getInstance().containsEmoji(context, data)) {
				// A cached object under this key is used only if it is a Spannable. Anything else
				// is ignored and replaced by a freshly built span.
				Object ret = ObjectCache.getInstance().get(data);
				if (ret instanceof Spannable) {
					span = (Spannable) ret;
				}
				if (span == null) {
					span = buildSpannable(context, data);
					ObjectCache.getInstance().put(data, span);
				}
			} else {
				// Text without emoji is neither looked up in nor added to the cache.
				span = buildSpannable(context, data);
			}

			holder.text.setText(span, TextView.BufferType.SPANNABLE);
		}
	}

	private Spannable buildSpannable(Context context, String content) {
		return EmojiManager.getInstance().buildSpannableString(context, content);
	}
}
