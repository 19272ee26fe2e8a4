/*
 * Chooses the row renderer for a message show type and returns a new instance on each call. The
 * listed cases are the same types ChatAdapter.getItemViewType handles, with 101, 103, 104 and 105
 * all sharing GroupTipRow. Any unlisted type gets a TextRow.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;

public class RowFactory {
	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static MessageRowFactory createRow(int messageType, ChatAdapter adapter) {
		switch (messageType) {
		case 1:
			return new TextRow(adapter);
		case 2:
			return new ImageRow(adapter);
		case 3:
			return new AudioMessageRow(adapter);
		case 100:
			return new ApplicationNotificationRow(adapter);
		case 101:
		case 103:
		case 104:
		case 105:
			return new GroupTipRow(adapter);
		case 102:
			return new KickedRow(adapter);
		case 106:
			return new SendProductRenderer(adapter);
		case 1000:
			return new ProductLinkRenderer(adapter);
		default:
			return new TextRow(adapter);
		}
	}

}
