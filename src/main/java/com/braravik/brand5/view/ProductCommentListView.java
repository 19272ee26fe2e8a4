/*
 * Inflates a comment list layout into itself and adds one CommentItemView for each of the first
 * five entries of item.comments. It hides itself when that list is empty.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Comments;
import com.braravik.brand5.bean.ProductInfo;

import java.util.List;

public class ProductCommentListView extends LinearLayout {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ProductCommentListView(Context context, ProductInfo item, boolean isFromList) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.bj_item_product_comment_list_view, this);

		ViewGroup listContainer = (ViewGroup) findViewById(R.id.list_container);

		List<Comments> items = item.comments;
		if (items.size() == 0) {
			setVisibility(View.GONE);
		}
		// At most five rows are added, and isLast is true only for the final one. With eight
		// comments, rows 0 to 4 are built and row 4 is last.
		int length = Math.min(5,items.size());
		for (int i = 0; i < length; i++) {
			boolean  isLast = (i == length -1)? true:false;
			listContainer.addView(new CommentItemView(context,
					items.get(i), isFromList,isLast));
		}
	}
}
