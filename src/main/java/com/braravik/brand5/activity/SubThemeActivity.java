/*
 * Reads a theme type and an optional theme id from the intent, requests that theme's tab list, and
 * shows one product-list page per returned tab in a ViewPager under a tab strip. Each page's
 * fragment gets its request params from getRequestParams and reports its theme reply through
 * onRequestSuccess, which caches the reply by page index in themeInfos. currentPosition is updated
 * in onPageSelected and picks which cached reply feeds the countdown line and the share actions.
 * The tab list must arrive through onDataLoaded before any page exists, because the adapter and
 * the share code both index themeData.subThemeTabs.
 */
package com.braravik.brand5.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.R;
import com.braravik.brand5.account.AbstractCountdown;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.GetSubThemeTabResult;
import com.braravik.brand5.bean.GetThemeResult;
import com.braravik.brand5.bean.SubThemeTab;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.ui.fragment.ProductListFragment;
import com.braravik.brand5.ui.presenter.RequestListener;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.TimeUtils;
import com.braravik.brand5.utils.ViewTouchUtils;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one product-list page per sub-theme and keeps a theme reply (GetThemeResult) per page, so
 * the share menu and the countdown follow whichever page is current.
 */
public class SubThemeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        RequestListener, OnShareClickListener, TabPageIndicator.OnTabReselectedListener {
    static final Logger2 LOG = LoggerFactory.getLogger(SubThemeActivity.class.getSimpleName());

    private String subjectName;
    private String subjectId;
    private String themeType;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;

    /**
     * Index of the page in view and the key used to read themeInfos for the countdown and for
     * sharing; it starts at 0, matching the pager's first page before any selection.
     */
    int currentPosition = 0;
    Map extras = new HashMap();
    /**
     * Maps a page index (boxed Integer) to that page's GetThemeResult. An entry appears only after
     * that page's request succeeds, so a lookup can return null.
     */
    Map themeInfos = new HashMap();
    /**
     * Tab list reply, null until onDataLoaded; every position used against it comes from the pager
     * built on it.
     */
    GetSubThemeTabResult themeData;
    private LoadingInfoView loadingView;
    /**
     * Set by onError and cleared when a request starts, so a tap on the loading view retries only
     * after a failure and not while a request is pending.
     */
    private boolean loadFailed = false;
    TextView countdownText;
    View countdownLayout;
    /**
     * At most one timer runs, because each new one is made only after the previous one is
     * cancelled.
     */
    private CountdownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sub_theme);
        subjectName = "主题";

        Intent intent = getIntent();
        if (intent != null) {
            subjectName = intent.getStringExtra("subjectName");
            themeType = intent.getStringExtra("themeType");
            subjectId = intent.getStringExtra("subjectId");
            // Only themeType is checked here. subjectId may be empty, and then no tab is
            // preselected in onDataLoaded.
            if (TextUtils.isEmpty(themeType)) {
                LOG.debug("subject id is required!");
                finish();
            } else {
                setTitle(subjectName);
                // Views are looked up only on this branch, so every later use of them assumes the
                // activity got past the themeType check.
                viewPager = (ViewPager) findViewById(R.id.theme_viewpager);
                tabIndicator = (TabPageIndicator) findViewById(R.id.tabpage_indicator_theme);
                countdownText = (TextView) findViewById(R.id.text_time_countdown);
                countdownLayout = findViewById(R.id.theme_countdown_layout);
                loadingView = (LoadingInfoView) findViewById(R.id.loading_info_product_list);
                loadThemeData();
            }
        } else {
            LOG.debug("intent is required!");
            finish();
        }

    }

    /**
     * Each call starts a fresh tab list request whose result arrives through onDataLoaded or onError.
     */
    private void loadThemeData() {
        // themeId is sent as given, even when empty, alongside the required themeType.
        Map<String, String> params = new HashMap<String, String>();
        params.put("themeType", themeType);
        params.put("themeId", subjectId);
        ShopApi.listSubThemeTabs(this, new MessageCallback<GetSubThemeTabResult>(uiHandler.obtainMessage()), params);
        // Showing the loading state and clearing loadFailed together means a second tap during
        // this request does not start another one.
        loadingView.showLoadingDefault();
        loadFailed = false;
    }

    @Override
    protected void onDataLoaded(int requestCode, Object data) {
        super.onDataLoaded(requestCode, data);
        loadingView.hide();

        // A missing or empty tab list closes the screen after a toast, so the adapter built below
        // always has at least one tab.
        themeData = (GetSubThemeTabResult) data;
        if (themeData.subThemeTabs == null || themeData.subThemeTabs.size() == 0) {
            UiUtil.showToast(context, "主题不存在啦");
            finish();
            return;
        }

        ThemePagerAdapter adapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        // Keeps up to five pages on each side of the current one alive, so their fragments are not
        // torn down while the user swipes among nearby tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        tabIndicator.setVisibility(View.VISIBLE);
        // Once the indicator is bound it acts as the pager's page listener. Handing this activity
        // to the indicator's setOnPageChangeListener is how onPageSelected is reached.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
        tabIndicator.setOnTabReselectedListener(this);
        if (!TextUtils.isEmpty(subjectId)) {
            // Every tab is scanned without a break, so if several tabs carry subjectId the last
            // one becomes current, and with no match page 0 stays current. For example, tabs with
            // ids a, b, c and subjectId b select page 1.
            for (int i = 0; i < themeData.subThemeTabs.size(); i++) {
                if (subjectId.equals(themeData.subThemeTabs.get(i).themeId)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    protected void onError(int requestCode, ErrorInfo error) {
        // The failure is marked first so that loadingInfoViewOnClick can retry whichever branch
        // below runs.
        loadFailed = true;
        // Code 11 gets the fixed network message, codes above 10000 show the server's own message,
        // and any other code falls back to the generic load-error string. Each message goes both
        // to a toast and to the loading view.
        if (error.getErrorCode() == 11) {
            UiUtil.showToast(context, getString(R.string.network_request_error));
            loadingView.showNetworkErrorDefault();
        } else if (error.getErrorCode() > 10000) {
            UiUtil.showToast(context, error.getErrorMessage());
            loadingView.showMessage(error.getErrorMessage());
        } else {
            UiUtil.showToast(context, getString(R.string.product_load_error));
            loadingView.showMessage(getString(R.string.product_load_error));
        }
    }

    /**
     * Retries the tab list request only after a failure. While a request is pending, or after a
     * success, a tap does nothing.
     */
    public void loadingInfoViewOnClick(View view) {
        if (loadFailed) {
            loadThemeData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_title_menu_user_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page in view as a 1-based tab number, so currentPosition 0 gives "1";
        // onPageSelected sends the same event.
        String tabPosition = String.valueOf(currentPosition + 1);
        EventReporter.sendEvent(this, "click", "theme", subjectId, "", tabPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps further ticks from reaching this activity's views after it
        // is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Each page's product list takes these params for each request it sends (ShopApi.getTheme).
     */
    @Override
    public HashMap<String, String> getRequestParams(int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // Position indexes the tab list from onDataLoaded, so page i requests the theme of
            // tab i.
            params.put("themeId", themeData.subThemeTabs.get(position).themeId);
        } catch (NullPointerException e) {
            // If themeData is still null, the NullPointerException lands here: the tab list is
            // requested again and the map is returned without a themeId.
            e.printStackTrace();
            loadThemeData();
        }
        return params;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data, int position) {
        // position is the fragment's page index, so the reply is stored under the same key that
        // currentPosition uses later.
        GetThemeResult themeInfo = (GetThemeResult) data;
        if (!TextUtils.isEmpty(themeInfo.shareUrl)) {
            // The tab's id is appended as an fr parameter. For example, a share URL ending in
            // ?id=7 on tab 42 becomes ?id=7&fr=theme_42. An empty or null URL is left as it is,
            // and that later blocks the share dialog.
            themeInfo.shareUrl = themeInfo.shareUrl + "&fr=theme_" + themeData.subThemeTabs.get(position).themeId;
        }
        themeInfos.put(position, themeInfo);

        // Info for any page is cached, but only the current page drives the countdown. Other pages
        // get theirs in onPageSelected once they become current.
        if (position == currentPosition) {
            // Both times come from the same reply. When the end time is not later than the server
            // time, the line is hidden and no new timer starts.
            if (themeInfo.themeEndTime > themeInfo.currentServerTimeStamp) {
                countdownLayout.setVisibility(View.VISIBLE);
                // The old timer is cancelled before the new one starts, so two timers never write
                // to the same text view.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                countdownTimer = new CountdownTimer(this, themeInfo.themeEndTime, themeInfo.currentServerTimeStamp);
                countdownTimer.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onMenuItemSharePressed(View view) {
        // Sharing needs both the tab list and the current page's reply; if either is missing, the
        // button does nothing.
        if (themeData == null) {
            LOG.debug("load not finished yet, can't execute share action");
            return;
        }

        if (themeInfos.get(currentPosition) == null) {
            return;
        }

        // An empty share URL also keeps the dialog closed, so the dialog opens only when the page
        // in view has a reply with a URL.
        if (TextUtils.isEmpty(((GetThemeResult) themeInfos.get(currentPosition)).shareUrl)) {
            LOG.debug("share url is emtpy, do nothing!");
        } else {
            try {
                // These channel ids are the ones handled in onShareSelected. A channel added
                // here needs a matching case there.
                ShareItem[] channels1 = new ShareItem[] { ShareDialog.getItem(4),
                        ShareDialog.getItem(5), ShareDialog.getItem(2) };
                ShareItem[] channels2 = new ShareItem[] { ShareDialog.getItem(1),
                        ShareDialog.getItem(9), ShareDialog.getItem(7) };

                ShareDialog dialog = new ShareDialog(this, "分享到", channels1, channels2, this, 3);
                dialog.show();
            } catch (Exception e) {
                // A failure while building or showing the dialog is logged, and the tap is
                // dropped.
                LOG.debug(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onShareSelected(int optionId) {
        // Ids 4 and 5 both share a downloaded image and differ only in the shareType passed on. 7
        // copies the URL alone, and 9 copies the text followed directly by the URL.
        switch (optionId) {
            case 1:
                shareToWeibo();
                break;

            case 2:
                shareToWeixin();
                break;

            case 4:
                downloadShareImage(1);
                break;

            case 5:
                downloadShareImage(2);
                break;

            case 7:
                // Reads the page in view at the moment of the choice, which is not necessarily the
                // page the dialog was opened from.
                copyToClipboard(((GetThemeResult) themeInfos.get(currentPosition)).shareUrl);
                break;

            case 9:
                GetThemeResult info = (GetThemeResult) themeInfos.get(currentPosition);
                copyToClipboard(info.shareTitle + info.shareUrl);
                break;

            default:
                break;
        }
    }

    private void downloadShareImage(final int shareType) {
        // Capturing the index and reply here is what ties the finished share to the requested
        // page; reading themeInfos inside the listener would follow the pager instead.
        final int position = currentPosition;
        final GetThemeResult themeInfo = (GetThemeResult) themeInfos.get(position);
        ImageLoader.getInstance().loadImage(themeInfo.shareImg, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed image load ends the share with a toast, and nothing is sent without a
                // thumbnail.
                LOG.debug("load image for share-to-weixin failed, " + failReason);
                UiUtil.showToast(context, "分享失败，请稍候重试");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Uses the page that was current when the image was requested, not when it
                // finishes.

                ShareInfo2 shareParams = new ShareInfo2();
                shareParams.title = themeInfo.shareTitle;
                shareParams.description = themeInfo.shareContent;
                shareParams.thumbnail = loadedImage;
                shareParams.jumpUrl = themeInfo.shareUrl;
                shareParams.shareType = shareType;
                shareParams.shareId = themeData.subThemeTabs.get(position).themeId;
                shareParams.sourceType = 2;
                // For shareType 2 the description replaces the title, so only shareType 1 sends
                // shareTitle.
                if (2 == shareParams.shareType) {
                    shareParams.title = shareParams.description;
                }

                WeixinShare.shareToWeixin(context, shareParams);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    private void shareToWeixin() {
        // Unlike the image path, this share carries no thumbnail and uses a fixed title in place
        // of shareTitle, with the page's share content as its description.
        ShareInfo2 shareParams = new ShareInfo2();

        GetThemeResult info = (GetThemeResult) themeInfos.get(currentPosition);
        shareParams.jumpUrl = info.shareUrl;

        shareParams.title = "今日半价";
        shareParams.description = info.shareContent;
        shareParams.shareId = themeData.subThemeTabs.get(currentPosition).themeId;
        shareParams.shareType = 2;

        WeixinShare.shareToWeixin(this, shareParams);
    }

    private void shareToWeibo() {
        // Weibo gets the share title as its text and the image as a URL rather than a downloaded
        // bitmap.
        ShareInfo shareContent = new ShareInfo();

        GetThemeResult info = (GetThemeResult) themeInfos.get(currentPosition);
        shareContent.content = info.shareTitle;
        shareContent.shareType = "weibo_type";
        shareContent.id = themeData.subThemeTabs.get(currentPosition).themeId;
        shareContent.imageStr = info.shareImg;
        shareContent.type = "4";
        shareContent.url = info.shareUrl;

        ShareAuth.setParams(shareContent);
        ShareAuth.share();
    }

    @Override
    public void onTabReselected(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition is updated before the lookup, so the countdown, the later share actions
        // and the event below all use the new page.
        currentPosition = position;

        GetThemeResult themeInfo = (GetThemeResult) themeInfos.get(currentPosition);
        // If no reply is cached for this page yet, the countdown is left as it is.
        // onRequestSuccess starts this page's timer when its reply arrives, because position then
        // equals currentPosition.
        if (themeInfo != null) {
            if (themeInfo.themeEndTime > themeInfo.currentServerTimeStamp) {
                countdownLayout.setVisibility(View.VISIBLE);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                countdownTimer = new CountdownTimer(this, themeInfo.themeEndTime, themeInfo.currentServerTimeStamp);
                countdownTimer.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        }

        String tabPosition = String.valueOf(position + 1);
        EventReporter.sendEvent(this, "click", "theme", subjectId, "", tabPosition);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    /**
     * Splits the remaining time with TimeUtils.splitDuration into hours, minutes and seconds, then
     * builds the prefix followed by each number and a one-character unit. Numbers are colored and
     * units shrunk. It returns null when the hour part is negative, and the timer then hides the
     * countdown line.
     */
    SpannableString buildCountdownText(long millisecondsUntilFinished) {
        long hourUntilFinished;
        long minuteUntilFinished;
        long secondsUntilFinished;

        long[] countdowns = TimeUtils.splitDuration(millisecondsUntilFinished);
        hourUntilFinished = countdowns[0];
        minuteUntilFinished = countdowns[1];
        secondsUntilFinished = countdowns[2];
        if (hourUntilFinished < 0) {
            return null;
        }

        // Digit counts drive every span offset, because the numbers are not zero-padded and their
        // widths change as time runs down.
        int hourLength = (hourUntilFinished + "").length();
        int minuteLength = (minuteUntilFinished + "").length();
        int secondsLength = (secondsUntilFinished + "").length();
        String time = "距离结束还有 " + hourUntilFinished + "时" + minuteUntilFinished + "分"
                + secondsUntilFinished + "秒";
        SpannableString spanStr;
        spanStr = new SpannableString(time);
        // Offsets start after the 7-character prefix. With 1 h 2 min 5 s the rest reads 1时2分5秒,
        // giving hour color [7,8), unit size [8,9), minutes [9,10), unit [10,11), seconds [11,12)
        // and unit [12,13).
        int index = "距离结束还有 ".length();
        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.red_time_countdown01)),
                index, index + hourLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(
                        R.dimen.time_countdown_text_small)), index + hourLength, index + hourLength
                        + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.red_time_countdown01)),
                index + hourLength + 1, index + hourLength + 1 + minuteLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(
                        R.dimen.time_countdown_text_small)), index + hourLength + 1 + minuteLength,
                index + hourLength + 1 + minuteLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.red_time_countdown01)),
                index + hourLength + 1 + minuteLength + 1, index + hourLength + 1 + minuteLength
                        + 1 + secondsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last span ends exactly at the string's length, so any change to the prefix or the
        // units must keep each unit one character long.
        spanStr.setSpan(
                new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(
                        R.dimen.time_countdown_text_small)), index + hourLength + 1 + minuteLength
                        + 1 + secondsLength, index + hourLength + 1 + minuteLength + 1
                        + secondsLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    // Lets the gesture through only when the touched tabs or list are at their start
    @Override
    public boolean onGestureTouchDown(MotionEvent ev) {
        // Any exception during these checks, such as a failed cast or a missing scroll header,
        // refuses the gesture.
        try {
            float x = ev.getX();
            float y = ev.getY();
            if (ViewTouchUtils.isTouchInside(tabIndicator, x, y)) {
                // Over the tab strip, the gesture passes only when the strip is scrolled fully to
                // its left edge.
                return tabIndicator.getScrollX() == 0;
            }

            if (ViewTouchUtils.isTouchInside(viewPager, x, y)) {
                ThemePagerAdapter adapter = (ThemePagerAdapter) viewPager.getAdapter();
                ProductListFragment fragment = (ProductListFragment) adapter
                        .getItem(viewPager.getCurrentItem());
                // Inside the pager the list must be at or above its top and the first page must be
                // current.
                return fragment.getScrollHeader().computeVerticalScrollOffset() <= 0
                        && viewPager.getCurrentItem() == 0;
            }
        } catch (Exception e) {
            return false;
        }
        // A touch outside both views lets the gesture through.
        return true;
    }

    /**
     * One product list per sub-theme tab. A page's fragment is made once and kept, so getItem also
     * gives the page in view (onGestureTouchDown).
     */
    static class ThemePagerAdapter extends FragmentPagerAdapter {
        private final SubThemeActivity activity;
        /**
         * Keyed by page index and filled lazily by getItem, with no entries ever removed, so each
         * index maps to a single fragment for the adapter's whole life.
         */
        private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

        ThemePagerAdapter(SubThemeActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                // Reads the tab list straight from the activity, so the adapter may only be used
                // once themeData holds tabs.
                SubThemeTab tab = activity.themeData.subThemeTabs.get(position);
                Bundle args = new Bundle();
                args.putString("themeId", tab.themeId);
                args.putString("themeTitle", tab.title);
                // fragment_position passes the page index to the fragment. listType is 1 for every
                // page, the same value ThemeActivity uses.
                args.putInt("fragment_position", position);
                args.putInt("listType", 1);
                fragment = new ProductListFragment();
                fragment.setArguments(args);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return activity.themeData.subThemeTabs.get(position).title;
        }

        @Override
        public int getCount() {
            // The page count follows the tab list's size; themeData is non-null and non-empty by
            // the time the adapter exists.
            return activity.themeData.subThemeTabs.size();
        }
    }

    /**
     * Ticks the current page's countdown line once a second from the reply's server time to the
     * theme's end, and hides it when the time is up (or the text can't be built).
     */
    static class CountdownTimer extends AbstractCountdown {
        private final SubThemeActivity activity;

        CountdownTimer(SubThemeActivity activity, long endTime, long serverTime) {
            super(endTime, serverTime);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A null text means splitDuration gave a negative hour part, so the line is hidden
            // instead of updated.
            SpannableString text = activity.buildCountdownText(millisUntilFinished);
            if (text == null) {
                activity.countdownLayout.setVisibility(View.GONE);
            } else {
                activity.countdownText.setText(text);
            }
        }

        @Override
        public void onFinish() {
            // Reaching the end hides the line; only a new reply with a later end time shows it
            // again.
            activity.countdownLayout.setVisibility(View.GONE);
        }
    }
}
