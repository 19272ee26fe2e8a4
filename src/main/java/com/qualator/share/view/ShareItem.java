/*
 * Holds one share option's id, icon drawable resource and label, which ShareDialog reads directly
 * from the same package.
 */
package com.qualator.share.view;

import com.android.internal.util.Predicate;

public class ShareItem {

	int shareId;
	int iconRes;
	String label;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

    public ShareItem(int shareId, int iconRes, String label) {
        this.shareId = shareId;
        this.iconRes = iconRes;
        this.label = label;
    }

}
