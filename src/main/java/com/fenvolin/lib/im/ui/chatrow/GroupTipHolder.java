package com.fenvolin.lib.im.ui.chatrow;

import android.widget.TextView;

import com.android.internal.util.Predicate;

/**
 * Stored as the row view's tag by GroupTipRow.newView and read back in bindView.
 */
class GroupTipHolder {
	public TextView groupTipText;
	public TextView timestamp;

	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
