package com.fenvolin.lib.im.emoji;

import com.android.internal.util.Predicate;

/**
 * resId is a drawable, and text is the bracketed token matched in messages, e.g. "[微笑]".
 */
public class EmojiItem {
	public int resId;
	public String text;

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public EmojiItem(int resId, String text) {
		this.resId = resId;
		this.text = text;
	}
}
