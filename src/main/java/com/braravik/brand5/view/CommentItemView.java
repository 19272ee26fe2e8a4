/*
 * Inflates the comment row into itself and fills in the user name, text and time when it is built.
 * Nothing updates it afterwards, so a changed comment needs a new view.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.Comments;

/**
 * One comment of a product page's comment list: user, text and time; the divider under it is
 * left out for the last one.
 */
public class CommentItemView extends LinearLayout {

	public CommentItemView(Context context, Comments comment, boolean isFromList, boolean isLast) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bj_item_product_comment, this);
		((TextView) findViewById(R.id.comment_user)).setText(comment.username);
		((TextView) findViewById(R.id.comment_content)).setText(comment.content);
		((TextView) findViewById(R.id.comment_time)).setText(comment.time);
		// GONE rather than INVISIBLE also removes the divider's space under the last comment.
		findViewById(R.id.comment_divider).setVisibility(isLast ? View.GONE : View.VISIBLE);
	}
}
