/*
 * Holds the fixed values the top-level pages share: the deals base URL, the sort tabs with their
 * keys, and the pixel heights of the home page's parts. dp heights go through DensityUtils, mostly
 * with the system density. The status bar height comes from the platform's status_bar_height
 * resource, or for an activity from its window's visible frame.
 */
package com.braravik.brand5.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.DensityUtils;
import com.fenvolin.net.NetUtils;

/**
 * The top-level pages' fixed values: the API's base URL, the product list's sort tabs and the
 * heights the home page lays its title, ad strip, tab indicator and bottom bar out with.
 */
public class ActivityUtil {

	/** The deals API the top-level family calls (no "/" at the end: callers add "/path"). */
	public static final String baseUrl = ServerUrls.JRBJ_URL.endsWith("/")
			? ServerUrls.JRBJ_URL.substring(0, ServerUrls.JRBJ_URL.length() - 1) : ServerUrls.JRBJ_URL;

	/** The product list tabs and the sortKey each sends; sortKeys[3] (price) also sends order. */
	public static final String[] tabTitles = { "默认", "销量", "折扣", "价格" };
	/**
	 * sortKeys[i] goes with tabTitles[i], so both arrays must keep the same length and order.
	 */
	public static final String[] sortKeys = { "default", "sold", "discount", "price" };

	/** The app's channel (the manifest's channel value), e.g. "1000a". */
	public static String getChannelCode() {
		return NetUtils.getChannel(AppUtil.getAppContext());
	}

	/** The channel sent as cid with a buy page. */
	public static String getChannelId() {
		return getChannelCode();
	}

	public static int getStatusBarHeight() {
		Resources res = AppUtil.getAppContext().getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// When the platform has no such resource, 25dp is used, which is 50 pixels at density 2.
		return id > 0 ? res.getDimensionPixelSize(id) : DensityUtils.dpToPx(25);
	}

	/** The status bar as the activity's window sees it (before its first layout: the system's). */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// A frame top of 0 (no layout yet or no status bar) falls back to the resource value.
		return frame.top > 0 ? frame.top : getStatusBarHeight();
	}

	/** Where the activity's content starts below the status bar (its window's title, if any). */
	public static int getTitleBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int contentTop = activity.getWindow().findViewById(android.view.Window.ID_ANDROID_CONTENT).getTop();
		// A content view that starts above the frame's top gives 0 rather than a negative height.
		return Math.max(0, contentTop - frame.top);
	}

	/** The pages' own title bar. */
	public static int getTitleHeight() {
		return DensityUtils.dpToPx(48);
	}

	/** The shadow line under the title bar. */
	public static int getShadowHeight(Context context) {
		return DensityUtils.dpToPx(context, 3);
	}

	/** The sort tabs' indicator strip. */
	public static int getIndicatorHeight() {
		return DensityUtils.dpToPx(40);
	}

	public static int getBottomHeight() {
		return DensityUtils.dpToPx(50);
	}

	/** The home page's ad strip: a third of the screen width. */
	public static int getAdvertiseHeight() {
		// Integer division: a screen 1080 pixels wide gives 360, and one 1081 wide also gives 360.
		return AppUtil.getScreenWidth() / 3;
	}

	/** How far the home page's content scrolls up before the list scrolls: the ad strip. */
	public static int getPromotionHeight() {
		return getAdvertiseHeight();
	}

	/** Where the home page's content starts: below the status and title bars. */
	public static int getPromotionTop() {
		// Uses the resource-based status bar height rather than a window's, so it needs no
		// activity.
		return getStatusBarHeight() + getTitleHeight();
	}
}
