/*
 * Supplies the emoji grid cells: each position shows the drawable of its EmojiItem in a row
 * inflated from the expression layout, reusing a recycled row when the list offers one.
 */
package com.fenvolin.lib.im.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;

import java.util.List;

class EmojiAdapter extends ArrayAdapter<EmojiItem> {

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public EmojiAdapter(Context context, int textViewResourceId,
			List<EmojiItem> objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is kept as is and only its image is replaced, so every row must share the
		// same layout.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.lib_im_row_expression,
					null);
		}

		((ImageView) convertView.findViewById(R.id.iv_expression))
				.setImageResource(getItem(position).resId);
		return convertView;
	}

}
