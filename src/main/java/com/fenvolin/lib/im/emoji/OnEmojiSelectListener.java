package com.fenvolin.lib.im.emoji;

import com.android.internal.util.Predicate;

public interface OnEmojiSelectListener {
	/**
	 * Always true; computed by begin$() when the interface is initialised.
	 */
	boolean begin$ = begin$();

	// The branch never runs; it only keeps a class reference to Predicate.
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}

	void onEmojiSelected(EmojiItem emoji);
	
	void onDeleteClicked();
	
}
