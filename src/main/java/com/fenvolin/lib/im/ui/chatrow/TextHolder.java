package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ui.IMSpannbleTextView;

/**
 * Built by TextRow.createHolder, where text is read from the row layout.
 */
class TextHolder extends MessageViewHolder {
	public IMSpannbleTextView text;

	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
