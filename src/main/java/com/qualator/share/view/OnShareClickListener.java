/*
 * Callback that ShareDialog invokes with the share id of the tile the user tapped.
 */
package com.qualator.share.view;

import com.android.internal.util.Predicate;

public interface OnShareClickListener {

	boolean PRELOADED = preload();

	static boolean preload() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}
	
	void onShareSelected(int shareType);

}
