/*
 * Maps bracketed text tokens to emoji drawables through a fixed table, used in two ways: split
 * into pages for the picker, each page ending with a delete item, and to lay image spans over
 * known tokens in text. The single instance builds its pages once, on first use.
 */
package com.fenvolin.lib.im.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.BitmapUtils;
import com.fenvolin.lib.im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

	/**
	 * Table order sets the order of cells in the picker.
	 */
	private static List<EmojiItem> emojis = new ArrayList<EmojiItem>();
	static {
		emojis.add(new EmojiItem(R.drawable.emoji_1, "[微笑]"));
		emojis.add(new EmojiItem(R.drawable.emoji_10, "[抠鼻]"));
		emojis.add(new EmojiItem(R.drawable.emoji_32, "[色]"));
		emojis.add(new EmojiItem(R.drawable.emoji_21, "[发呆]"));
		emojis.add(new EmojiItem(R.drawable.emoji_23, "[酷]"));
		emojis.add(new EmojiItem(R.drawable.emoji_7, "[流泪]"));
		emojis.add(new EmojiItem(R.drawable.emoji_33, "[害羞]"));
		emojis.add(new EmojiItem(R.drawable.emoji_4, "[疑问]"));
		emojis.add(new EmojiItem(R.drawable.emoji_34, "[偷笑]"));
		emojis.add(new EmojiItem(R.drawable.emoji_26, "[傻笑]"));
		emojis.add(new EmojiItem(R.drawable.emoji_8, "[亲亲]"));
		emojis.add(new EmojiItem(R.drawable.emoji_6, "[愤怒]"));
		emojis.add(new EmojiItem(R.drawable.emoji_27, "[淘气]"));
		emojis.add(new EmojiItem(R.drawable.emoji_2, "[呲牙]"));
		emojis.add(new EmojiItem(R.drawable.emoji_3, "[惊讶]"));
		emojis.add(new EmojiItem(R.drawable.emoji_35, "[委屈]"));
		emojis.add(new EmojiItem(R.drawable.emoji_36, "[抓狂]"));
		emojis.add(new EmojiItem(R.drawable.emoji_9, "[再见]"));
		emojis.add(new EmojiItem(R.drawable.emoji_18, "[赞]"));
		emojis.add(new EmojiItem(R.drawable.emoji_19, "[握手]"));
		emojis.add(new EmojiItem(R.drawable.emoji_5, "[流汗]"));
		emojis.add(new EmojiItem(R.drawable.emoji_11, "[对手指]"));
		emojis.add(new EmojiItem(R.drawable.emoji_30, "[眼花]"));
		emojis.add(new EmojiItem(R.drawable.emoji_12, "[难过]"));
		emojis.add(new EmojiItem(R.drawable.emoji_37, "[鄙视]"));
		emojis.add(new EmojiItem(R.drawable.emoji_38, "[可怜]"));
		emojis.add(new EmojiItem(R.drawable.emoji_14, "[收声]"));
		emojis.add(new EmojiItem(R.drawable.emoji_20, "[ok]"));
		emojis.add(new EmojiItem(R.drawable.emoji_24, "[玫瑰]"));
		emojis.add(new EmojiItem(R.drawable.emoji_17, "[嘴唇]"));
		emojis.add(new EmojiItem(R.drawable.emoji_39, "[晚安]"));
		emojis.add(new EmojiItem(R.drawable.emoji_40, "[抱抱]"));
		emojis.add(new EmojiItem(R.drawable.emoji_41, "[困了]"));
		emojis.add(new EmojiItem(R.drawable.emoji_42, "[拜托]"));
		emojis.add(new EmojiItem(R.drawable.emoji_43, "[土豪]"));
		emojis.add(new EmojiItem(R.drawable.emoji_31, "[眨眼]"));
		emojis.add(new EmojiItem(R.drawable.emoji_16, "[邪恶]"));
		emojis.add(new EmojiItem(R.drawable.emoji_22, "[胡子大叔]"));
		emojis.add(new EmojiItem(R.drawable.emoji_15, "[期待]"));
		// Never true; only keeps a class reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	private int pageSize = 20;
	
	private List<List<EmojiItem>> pages = new ArrayList<List<EmojiItem>>();
	
	private static EmojiManager instance;
	
	private EmojiManager() {
		// With 39 entries, 39 / 20 is 1 in integer division, plus 0.1 gives 1.1, and ceil yields 2
		// pages: 20 emojis and then 19, each with a delete item appended.
		int totalPages = (int) Math.ceil(emojis.size() / pageSize + 0.1);
		for (int i = 0; i < totalPages; i++) {
			pages.add(createPage(i));
		}
	}
	
	public static EmojiManager getInstance() {
		// Created on the first call and reused afterwards, so the pages are built only once.
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}
	
	public List<List<EmojiItem>> getPages() {
		return pages;
	}

	public SpannableString buildSpannableString(Context context, String text) {
		SpannableString spannableString = new SpannableString(text);
		
		// Matches a bracket, one or more characters other than a closing bracket, and a closing
		// bracket; the table then decides which matches become images.
		Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		try {
			replaceEmojis(context, spannableString, pattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		
		return spannableString;
	}
	
	public boolean containsEmoji(Context context, String text) {
		boolean containsEmoji = false;
		
		Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(text);
		
        int resourceId = 0;
		// Stops at the first bracketed token found in the table; a token such as "[OK]" doesn't
		// count, because findResourceId compares case-sensitively with equals.
		while (matcher.find()) {
			String match = matcher.group();
			resourceId = findResourceId(match);
			if (resourceId != 0) {
				containsEmoji = true;
				break;
			}
		}
		return containsEmoji;
	}
	
	/**
	 * Returns null for null or empty text; otherwise one centering EmojiImageSpan covers the whole
	 * text, unlike buildSpannableString, which puts plain ImageSpans on each token.
	 */
	public SpannableString buildEmojiSpannable(Context context, int resourceId, String text) {
		SpannableString spannableString = null;
		if (!TextUtils.isEmpty(text)) {
			spannableString = new SpannableString(text);
			ImageSpan span = createEmojiSpan(context, resourceId);
			spannableString.setSpan(span, 0, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;	
	}
	
	/**
	 * Sets a span on the first known token at or after start, then recurses from that token's end
	 * and stops, so each recursion level handles one emoji and rescans from the beginning,
	 * skipping earlier matches. Example: in "x[ok]y[ok]" the first call spans 1 to 5 and recurses
	 * with start 5, which skips the match at 1 and spans 6 to 10.
	 */
	private void replaceEmojis(Context context, SpannableString spanText, Pattern pattern, int start) {
	    int resourceId = 0;
		Matcher matcher = pattern.matcher(spanText);
		while (matcher.find()) {
			String match = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			resourceId = findResourceId(match);
			if (resourceId == 0) {
				continue;
			}
			
			int matchEnd = matcher.start() + match.length();

			ImageSpan span = createImageSpan(context, resourceId);
			spanText.setSpan(span, matcher.start(), matchEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (matchEnd < spanText.length()) {
				replaceEmojis(context, spanText, pattern, matchEnd);
			}
			break;
		}
	}
	
	private ImageSpan createEmojiSpan(Context context, int resourceId) {
		Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		int size = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_width);
		Bitmap bitmap = BitmapUtils.scale(sourceBitmap, size);
		ImageSpan span;
		// When scaling yields null, the span falls back to loading the drawable from the resource
		// id, unscaled.
		if (bitmap != null) {
			span = new EmojiImageSpan(context, bitmap);
		} else {
			span = new EmojiImageSpan(context, resourceId);
		}
		return span;
	}
	
	/**
	 * Same steps as createEmojiSpan, but builds a plain ImageSpan without the centering of
	 * EmojiImageSpan.
	 */
	private ImageSpan createImageSpan(Context context, int resourceId) {
		Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		int size = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_width);
		Bitmap bitmap = BitmapUtils.scale(sourceBitmap, size);
		ImageSpan span;
		if (bitmap != null) {
			span = new ImageSpan(context, bitmap);
		} else {
			span = new ImageSpan(context, resourceId);
		}
		return span;
	}

	private List<EmojiItem> createPage(int pageIndex) {
		int from = pageIndex * pageSize;
		int to = Math.min(from + pageSize, emojis.size());
		List<EmojiItem> page = new ArrayList<EmojiItem>();
		// Copies the slice so a page doesn't share a view of the static table, then appends the
		// delete item, which is not in the table and so never turns into an image in text.
		page.addAll(emojis.subList(from, to));
		page.add(new EmojiItem(R.drawable.lib_im_face_del_icon, "[删除]"));
		return page;
	}

	/**
	 * Linear scan returning the drawable of the first entry whose text equals the token, or 0 when
	 * none matches.
	 */
	private int findResourceId(String token) {
		int resourceId = 0;
    	for (int i = 0; i < emojis.size(); i++) {
    		if (emojis.get(i).text.equals(token)) {
    			resourceId = emojis.get(i).resId;
    			break;
    		}
    	}
    	return resourceId;
	}
}
