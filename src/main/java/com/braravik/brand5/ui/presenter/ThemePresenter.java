/*
 * Presents a single theme. onCreate reads the theme id and name from the launching intent, and
 * removeEmptyParams and buildRequestParams supply list arguments and request parameters for that
 * id. onThemeLoaded stores the share fields, sets the loaded flag and starts or hides one
 * ThemeCountDown, which calls formatCountdown back on each tick. The loaded flag gates the share
 * menu, and onShareSelected then uses the stored share fields.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.GetThemeResult;
import com.braravik.brand5.ui.view.CountDownDialogView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TimeUtils;
import com.fenvolin.lib.log.Logger2;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;
import com.braravik.brand5.share.ShareHelper;

import java.util.HashMap;

public class ThemePresenter extends BasePresenter<CountDownDialogView> 
		implements OnShareClickListener {
	private Logger2 logger = LogHolder.getLogger();
	/**
	 * At most one timer at a time; onThemeLoaded cancels any previous one, and onDestroy cancels
	 * it and clears the field.
	 */
	private ThemeCountDown countDownTimer;
	private String shareTitle;
	private String shareContent;
	private String shareImage;
	private String shareUrl;
	private String subjectId;
	private String subjectName;
	/**
	 * Set by onThemeLoaded and settable through setLoaded; onMenuItemSharePressed only logs until
	 * it is true.
	 */
	private boolean loaded;
	private String sourcePage;
	private Context context;
	private Intent intent;

	// Never runs; only references Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ThemePresenter(Context context, Intent intent, String sourcePage) {
		super();
		// Unlike SubThemePresenter, the context is kept exactly as passed.
		this.context = context;
		this.intent = intent;
		this.sourcePage = sourcePage;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Kept only when the intent is null; otherwise getStringExtra replaces it, with null if
		// the extra is missing.
		subjectName = "主题";
		if (intent != null) {
			subjectName = intent.getStringExtra("subjectName");
			subjectId = intent.getStringExtra("subjectId");
			// An empty subject id ends the screen.
			if (TextUtils.isEmpty(subjectId)) {
				logger.error("subject id is required!");
				CountDownDialogView view = getView();
				if (view != null) {
					view.finishActivity();
				}
			}
		} else {
			logger.error("intent is required!");
			CountDownDialogView view = getView();
			if (view != null) {
				view.finishActivity();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CountDownDialogView view = getView();
		if (view != null) {
			view.setTitle(subjectName);
		}
		// A null id becomes the label "null" through string concatenation.
		sendEventWithLabel(context, "open", "theme", "" + subjectId);
	}

	/**
	 * List arguments: the id, the name as title and a fixed list type of 1.
	 */
	public Bundle removeEmptyParams() {
		Bundle args = new Bundle();
		args.putString("themeId", subjectId);
		args.putString("themeTitle", subjectName);
		args.putInt("listType", 1);
		return args;
	}
	
	public HashMap buildRequestParams() {
		HashMap map = new HashMap<>();
		map.put("themeId", subjectId);
		// The flag is always sent as the string "0" alongside the id.
		map.put("istheme", "0");
		return map;
	}

	public void onThemeLoaded(int requestType, Object responseObj, int position) {
		loaded = true;
		GetThemeResult result = (GetThemeResult) responseObj;
		shareUrl = result.shareUrl;
		// Only a non-empty URL gets the suffix and subject id, e.g. id 42 adds "&fr=theme_42".
		if (!TextUtils.isEmpty(shareUrl)) {
			shareUrl = shareUrl + "&fr=theme_" + subjectId;
		}
		shareImage = result.shareImg;
		shareTitle = result.shareTitle;
		shareContent = result.shareContent;

		// The countdown runs only while the end time is after the server time; otherwise the row
		// is hidden.
		if (result.themeEndTime > result.currentServerTimeStamp) {
			CountDownDialogView view = getView();
			if (view != null) {
				view.setCountDownParentVisibility(true);
			}
			// Cancelling first keeps a repeated load from leaving two timers driving the row.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new ThemeCountDown(this, 
					result.themeEndTime,
					result.currentServerTimeStamp);
			countDownTimer.start();
		} else {
			CountDownDialogView view = getView();
			if (view != null) {
				view.setCountDownParentVisibility(false);
			}
		}
	}

	public void onMenuItemSharePressed() {
		if (!loaded) {
			logger.error("load not finished yet, can't execute share action");
		} else {
			// A loaded theme without a share URL opens no dialog.
			if (TextUtils.isEmpty(shareUrl)) {
				logger.error("share url is emtpy, do nothing!");
				return;
			}
			try {
				CountDownDialogView view = getView();
				if (view != null) {
					// The countdown row is hidden before the share dialog with code 1 opens.
					view.setCountDownParentVisibility(false);
				}
				view.showDialogWithCode(1);
			} catch (Exception e) {
				logger.error(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * @param loaded
	 *            the loaded to set
	 */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * Same layout as in SubThemePresenter: after the 7-char prefix, unpadded red numbers, each
	 * followed by one unit character at the ft_12 size; returns null when splitDuration gives a
	 * negative hour.
	 */
	SpannableString formatCountdown(final long millisUntilFinished) {
		long[] countdown = TimeUtils.splitDuration(millisUntilFinished);
		// 时
		final long hour = countdown[0];
		// 分
		final long minute = countdown[1];
		// 秒
		final long second = countdown[2];
		if (hour < 0) {
			return null;
		}
		int hourLen = ("" + hour).length();
		int minuteLen = ("" + minute).length();
		int secondLen = ("" + second).length();
		final String time = "距离结束还有 " + hour + "时" + minute + "分" + second + "秒";
		
		SpannableString spanableText = new SpannableString(time);
		int pos = "距离结束还有 ".length();
		spanableText.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.global_red)), pos, pos+hourLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pos += hourLen;
		spanableText.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.ft_12)), pos, pos+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pos += 1;
		spanableText.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.global_red)), pos, pos+minuteLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
		
		pos += minuteLen;
		spanableText.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.ft_12)), pos, pos+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pos += 1;
		spanableText.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.global_red)), pos, pos+secondLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
		pos += secondLen;
		spanableText.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.ft_12)), pos, pos+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spanableText;
	}

	@Override
	public void onShareSelected(int which) {
		// Choice 7 copies the URL, 9 copies "title: url", and any other value goes to ShareHelper
		// with the subject id; all of them use fields set by onThemeLoaded, which are null before
		// a load.
		if (which == 7) {
			ShareUtil.copyToClipboard(context, shareUrl);
		} else if (which == 9) {
			ShareUtil.copyToClipboard(context, shareTitle + ": " + shareUrl);
		} else {
			ShareHelper.share(context, shareTitle, shareContent, shareImage,
					shareUrl, which, String.valueOf(2),
					sourcePage, subjectId);
		}
	}
}
