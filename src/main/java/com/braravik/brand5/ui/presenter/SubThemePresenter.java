/*
 * Presents a paged set of sub-theme tabs, with a countdown to each theme's end and sharing for the
 * visible page. onCreate reads the theme type, id and name from the launching intent;
 * removeEmptyParams then requests the tab list. A successful result opens the pager or ends the
 * screen, while a failure picks an error view and allows a retry. Each page's details arrive
 * through onThemeLoaded and are cached by page position. onPageSelected and onThemeLoaded both
 * restart the single SubThemeCountDown for the current page, and sharing reads that page's cached
 * details.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.GetSubThemeTabResult;
import com.braravik.brand5.bean.GetThemeResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.ui.view.CountDownView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TimeUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;

import java.util.HashMap;
import java.util.Map;

public class SubThemePresenter extends BasePresenter<CountDownView> implements
		ViewPager.OnPageChangeListener, OnShareClickListener {
	private Logger2 logger = LogHolder.getLogger();
	/**
	 * Zero-based index of the visible page; it keys the themeResults lookups and the share
	 * actions, and onPageSelected updates it.
	 */
	private int currentPosition = 0;
	/**
	 * At most one timer is kept; each restart cancels the previous timer first, and onDestroy
	 * cancels it and clears the field.
	 */
	private SubThemeCountDown countDownTimer;
	private GetSubThemeTabResult subThemeTabResult;
	/**
	 * Set by showLoadError and cleared at the start of each request; loadingInfoViewOnClick
	 * retries only while it is true.
	 */
	private boolean loadFailed = false;
	private String themeType;
	/**
	 * Theme details per page position, filled by onThemeLoaded; a position stays absent until that
	 * page's data arrives.
	 */
	private Map<Integer, GetThemeResult> themeResults = new HashMap<>();
	private String subjectId;
	private String subjectName;
	private String sourcePage;
	private Context context;
	private Intent intent;

	// Never runs; only references Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public SubThemePresenter(Context context, Intent intent, String sourcePage) {
		// Keeps the application context rather than the one passed in, so the presenter holds no
		// reference to the screen's own context.
		this.context = context.getApplicationContext();
		this.intent = intent;
		this.sourcePage = sourcePage;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This default survives only when the intent is null, because getStringExtra replaces it,
		// with null if the extra is missing.
		subjectName = "主题";
		if (intent != null) {
			subjectName = intent.getStringExtra("subjectName");
			themeType = intent.getStringExtra("themeType");
			subjectId = intent.getStringExtra("subjectId");
			// An empty theme type ends the screen; the id and name are not checked here.
			if (TextUtils.isEmpty(themeType)) {
				logger.error("subject id is required!");
				CountDownView view = getView();
				if (view != null) {
					view.finishActivity();
				}
			}
		} else {
			logger.error("intent is required!");
			CountDownView view = getView();
			if (view != null) {
				view.finishActivity();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CountDownView view = getView();
		if (view != null) {
			view.setTitle(subjectName);
		}
		// Events carry a one-based position, so page 0 is sent as "1".
		String posi = String.valueOf(currentPosition + 1);
		sendEventWithExtras(context, "click", "theme", subjectId, "", posi);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Resets the failure flag, sends the theme type and id through ShopApi.listSubThemeTabs and
	 * returns what that call returns; both callbacks pass the fixed request type 100, which the
	 * handlers ignore.
	 */
	public String removeEmptyParams() {
		loadFailed = false;
		HashMap reqParam = clearParams()
				.putParam("themeType", themeType)
				.putParam("themeId", subjectId)
				.getParams();

		ResponseCallback<GetSubThemeTabResult> callback = new ResponseCallback<GetSubThemeTabResult>() {
			@Override
			public void onFailure(ErrorInfo error) {
				onTabsError(100, error);
			}

			@Override
			public void onSuccess(GetSubThemeTabResult body) {
				onTabsLoaded(100, body);
			}
		};
		return ShopApi.listSubThemeTabs(context, callback, reqParam);
	}

	private void onTabsLoaded(int requestType, Object responseObj) {
		showTabs(responseObj);
	}

	private void showTabs(Object body) {
		// Assumes a non-null GetSubThemeTabResult; getTabCount, getTabTitle, createTabArguments
		// and the share actions read this stored result later.
		subThemeTabResult = (GetSubThemeTabResult) body;
		if (subThemeTabResult.subThemeTabs == null
				|| subThemeTabResult.subThemeTabs.size() == 0) {
			CountDownView view = getView();
			if (view != null) {
				view.showToast("主题不存在啦");
				view.finishActivity();
			}
		} else {
			// With an id, the pager opens at each tab whose themeId matches it, so no match means
			// showViewPager is never called and duplicates call it once per match; without an id
			// it opens with -1.
			if (!TextUtils.isEmpty(subjectId)) {
				for (int i=0;i<subThemeTabResult.subThemeTabs.size();i++) {
					if(subjectId.equals(subThemeTabResult.subThemeTabs.get(i).themeId)) {
						CountDownView view = getView();
						if (view != null) {
							view.showViewPager(i);
						}
					}
				}
			} else {
				CountDownView view = getView();
				if (view != null) {
					view.showViewPager(-1);
				}
			}

		}
	}

	private void onTabsError(int requestType, ErrorInfo error) {
		showLoadError(error);
	}

	private void showLoadError(ErrorInfo errorInfo) {
		loadFailed = true;
		CountDownView view = getView();
		if (view != null) {
			// Code 11 shows the no-network view, codes above 10000 (e.g. 10001) show the server's
			// own message, and every other code shows the generic server error.
			if (errorInfo.getErrorCode() == 11) {
				view.showNoNetwork();
			} else if (errorInfo.getErrorCode() > 10000) {
				view.showForbiddenMsg(errorInfo.getErrorMessage());
			} else {
				view.showServerError();
			}
		}
	}

	public void loadingInfoViewOnClick() {
		// Retries only after a failure, so taps during or after a successful load send no new
		// request.
		if (loadFailed) {
			removeEmptyParams();
		}
	}

	public void onMenuItemSharePressed() {
		// Sharing needs both the tab list and the current page's details with a non-empty share
		// URL; otherwise it logs or simply returns without opening the dialog.
		if (subThemeTabResult == null) {
			logger.error("load not finished yet, can't execute share action");
		} else {
			if (themeResults.get(this.currentPosition) == null) {
				return;
			}
			if (TextUtils.isEmpty(themeResults.get(this.currentPosition).shareUrl)) {
				logger.error("share url is emtpy, do nothing!");
				return;
			} 
			try {
				CountDownView view = getView();
				if (view != null) {
					view.showDialogWithCode(1);
				}
			} catch (Exception e) {
				logger.error(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * @return the subThemeTabResult
	 */
	public GetSubThemeTabResult getSubThemeTabResult() {
		return subThemeTabResult;
	}

	@Override
	public void onPageSelected(int position) {
		// The position is stored first so that the countdown and later share actions use the newly
		// selected page.
		currentPosition = position;
		GetThemeResult themeResult = themeResults.get(this.currentPosition);
		// If this page's details have not arrived, the countdown is left as it was; onThemeLoaded
		// sets it up once they arrive for the current position.
		if (themeResult != null) {
			// A countdown runs only while the end time is later than the server time; an equal or
			// earlier end time hides the row.
			if (themeResult.themeEndTime > themeResult.currentServerTimeStamp) {
				CountDownView view = getView();
				if (view != null) {
					view.setCountDownParentVisibility(true);
				}
				// Cancelling first keeps a single timer updating the shared countdown row.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new SubThemeCountDown(this, themeResult.themeEndTime, themeResult.currentServerTimeStamp);
				countDownTimer.start();
			} else {
				CountDownView view = getView();
				if (view != null) {
					view.setCountDownParentVisibility(false);
				}
			}
		}
		String posi = String.valueOf(position + 1);
		sendEventWithExtras(context, "click", "theme", subjectId, "", posi);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Needs a loaded tab list and an index in range; the bundle carries the tab's id, its title,
	 * its index and a fixed list type of 1.
	 */
	public Bundle createTabArguments(int index) {
		Bundle bundle = new Bundle();
		bundle.putString("themeId",
				subThemeTabResult.subThemeTabs.get(index).themeId);
		bundle.putString("themeTitle",
				subThemeTabResult.subThemeTabs.get(index).title);
		bundle.putInt("fragment_position", index);
		bundle.putInt("listType",
				1);
		return bundle;
	}

	public String getTabTitle(int index) {
		return subThemeTabResult.subThemeTabs.get(index).title;
	}

	public int getTabCount() {
		return subThemeTabResult.subThemeTabs.size();
	}

	public void onThemeLoaded(int requestType, Object responseObj, int position) {
		GetThemeResult result = (GetThemeResult) responseObj;
		// The source suffix goes only on a non-empty URL, e.g. tab id 42 adds "&fr=theme_42";
		// position must index an existing tab.
		if (!TextUtils.isEmpty(result.shareUrl)) {
			result.shareUrl = result.shareUrl + "&fr=theme_"
					+ subThemeTabResult.subThemeTabs.get(position).themeId;
		}
		// A later result for the same position replaces the cached one.
		themeResults.put(position, result);
		// Only the visible page's result touches the countdown; results for other pages are cached
		// until onPageSelected reaches them.
		if (position == this.currentPosition) {
			if (result.themeEndTime > result.currentServerTimeStamp) {
				CountDownView view = getView();
				if (view != null) {
					view.setCountDownParentVisibility(true);
				}
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new SubThemeCountDown(this, 
						result.themeEndTime,
						result.currentServerTimeStamp);
				countDownTimer.start();
			} else {
				CountDownView view = getView();
				if (view != null) {
					view.setCountDownParentVisibility(false);
				}
			}
		}
	}

	/**
	 * Called by SubThemeCountDown on each tick; returns null when splitDuration gives a negative
	 * hour, which makes the timer hide the row.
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
		// Numbers are not zero-padded, so their digit counts place the spans. For 2 h 5 min 30 s
		// after the 7-char prefix: red [7,8), unit [8,9), red [9,10), unit [10,11), red [11,13),
		// unit [13,14).
		int hourLen =("" + hour).length();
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
		// Expects the current page's details to be cached, which onMenuItemSharePressed checks
		// before opening the dialog. Choice 7 copies the URL, 9 copies title and URL joined by ":
		// ", and any other value goes to ShareHelper with the current tab's themeId.
		GetThemeResult themeResult = themeResults.get(currentPosition);
		if (which == 7) {
			ShareUtil.copyToClipboard(context, themeResult.shareUrl);
		} else if (which == 9) {
			ShareUtil.copyToClipboard(context, themeResult.shareTitle + ": "
					+ themeResult.shareUrl);
		} else {
			ShareHelper.share(context, themeResult.shareTitle,
					themeResult.shareContent, themeResult.shareImg,
					themeResult.shareUrl, which,
					String.valueOf(2), sourcePage,
					subThemeTabResult.subThemeTabs.get(currentPosition).themeId);
		}
	}
}
