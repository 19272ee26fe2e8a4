package com.braravik.brand5.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ci;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.fragment.ProductListFragment;
import com.braravik.brand5.fragment.ProductListHost;
import com.braravik.brand5.model.ApiRequest;
import com.braravik.brand5.model.ProductListLoader;
import com.braravik.brand5.model.ProductListResult;
import com.braravik.brand5.model.SubThemeItem;
import com.braravik.brand5.model.ThemeInfo;
import com.braravik.brand5.model.ThemeInfoRequest;
import com.braravik.brand5.share.ImageShare;
import com.braravik.brand5.share.ImageShareParams;
import com.braravik.brand5.share.OnShareOptionListener;
import com.braravik.brand5.share.ShareChannel;
import com.braravik.brand5.share.ShareContent;
import com.braravik.brand5.share.ShareDialog;
import com.braravik.brand5.share.ShareManager;
import com.braravik.brand5.share.ShareParams;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.util.StringUtils;
import com.braravik.brand5.util.TimeUtils;
import com.braravik.brand5.util.ViewHitUtils;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one product-list page per sub-theme and keeps a ThemeInfo per page, so the share menu and
 * the countdown follow whichever page is current.
 */
public class SubThemeActivity extends BaseActivity implements ci, ProductListHost,
        OnShareOptionListener, com.viewpagerindicator.d {
    static final Logger2 LOG = LoggerFactory.getLogger(SubThemeActivity.class.getSimpleName());

    private String subjectName;
    private String subjectId;
    private String themeType;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;

    /**
     * Zero-based index of the page in view. Every themeInfos lookup and the tracked tab number
     * derive from it.
     */
    int currentPosition = 0;
    Map extras = new HashMap();
    /**
     * Keyed by page position as a boxed Integer. Lookups with an int autobox to the same key, so
     * storing any other key type would never match.
     */
    Map themeInfos = new HashMap();
    ProductListResult themeData;
    private LoadingInfoView loadingView;
    /**
     * Set on error and cleared on each reload, so a tap on the loading view retries only after a
     * failure.
     */
    private boolean loadFailed = false;
    TextView countdownText;
    View countdownLayout;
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
            // themeType is the required extra. subjectId may be empty, and then no page is
            // preselected.
            if (TextUtils.isEmpty(themeType)) {
                LOG.d("subject id is required!");
                finish();
            } else {
                setTitle(subjectName);
                viewPager = (ViewPager) findViewById(R.id.theme_viewpager);
                tabIndicator = (TabPageIndicator) findViewById(R.id.tabpage_indicator_theme);
                countdownText = (TextView) findViewById(R.id.text_time_countdown);
                countdownLayout = findViewById(R.id.theme_countdown_layout);
                loadingView = (LoadingInfoView) findViewById(R.id.loading_info_product_list);
                loadThemeData();
            }
        } else {
            LOG.d("intent is required!");
            finish();
        }

    }

    /**
     * Each call starts a fresh list request whose result arrives through onDataLoaded or onError.
     */
    private void loadThemeData() {
        Message msg = uiHandler.obtainMessage();
        Map params = new HashMap();
        params.put("themeType", themeType);
        params.put("themeId", subjectId);
        ProductListLoader loader = new ProductListLoader(this, params, msg);
        loader.load();
        loadingView.showLoadingDefault();
        loadFailed = false;
    }

    @Override
    protected void onDataLoaded(int requestCode, Object data) {
        super.onDataLoaded(requestCode, data);
        loadingView.hide();

        themeData = (ProductListResult) data;
        // A missing or empty list closes the screen. Returning here keeps the pager and tabs from
        // being set up with no pages.
        if (themeData.items == null || themeData.items.size() == 0) {
            UiUtil.showToast(context, "主题不存在啦");
            finish();
            return;
        }

        ThemePagerAdapter adapter = new ThemePagerAdapter(this, f());
        viewPager.b(5);
        viewPager.a(adapter);
        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.a(viewPager);
        tabIndicator.a((ci) this);
        tabIndicator.a((com.viewpagerindicator.d) this);
        // Preselects the page whose themeId equals the id from the intent. The loop does not stop
        // at a match, so with duplicate ids the last one wins; with no match the default page
        // stays.
        if (StringUtils.isNotEmpty(subjectId)) {
            for (int i = 0; i < themeData.items.size(); i++) {
                if (subjectId.equals(((SubThemeItem) themeData.items.get(i)).themeId)) {
                    viewPager.a(i);
                }
            }
        }
    }

    @Override
    protected void onError(int requestCode, ErrorInfo error) {
        loadFailed = true;
        // Code 11 gets the network-error view, codes above 10000 show the error's own message, and
        // everything else falls back to the generic load error.
        if (error.getCode() == 11) {
            UiUtil.showToast(context, getString(R.string.network_request_error));
            loadingView.showNetworkErrorDefault();
        } else if (error.getCode() > 10000) {
            UiUtil.showToast(context, error.getMessage());
            loadingView.showMessage(error.getMessage());
        } else {
            UiUtil.showToast(context, getString(R.string.product_load_error));
            loadingView.showMessage(getString(R.string.product_load_error));
        }
    }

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
        // The tab number is reported one-based, so the first page sends "1".
        String tabPosition = String.valueOf(currentPosition + 1);
        EventReporter.sendEvent(this, "click", "theme", subjectId, "", tabPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer was built with this activity; cancelling it stops further ticks once the
        // screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public Map getRequestParams(int position) {
        Map params = new HashMap();
        try {
            // Position indexes the item list from onDataLoaded, so page i requests the theme of
            // item i.
            params.put("themeId", ((SubThemeItem) themeData.items.get(position)).themeId);
        } catch (NullPointerException e) {
            e.printStackTrace();
            loadThemeData();
        }
        return params;
    }

    @Override
    public ApiRequest createRequest(Context context, Map params, Message msg) {
        return new ThemeInfoRequest(context, params, msg);
    }

    @Override
    public void onItemLoaded(int requestCode, Object data, int position) {
        ThemeInfo themeInfo = (ThemeInfo) data;
        // Only non-empty URLs get the source tag, joined with '&'. For example "…?id=1" with
        // themeId 42 becomes "…?id=1&fr=theme_42".
        if (!TextUtils.isEmpty(themeInfo.url)) {
            themeInfo.url = themeInfo.url + "&fr=theme_" + ((SubThemeItem) themeData.items.get(position)).themeId;
        }
        themeInfos.put(position, themeInfo);

        // Info for any page is cached, but only the current page drives the countdown. Other pages
        // get theirs in a_ once they become current.
        if (position == currentPosition) {
            // Both values come from the response, so whether the countdown shows does not depend
            // on the device clock.
            if (themeInfo.endTime > themeInfo.serverTime) {
                countdownLayout.setVisibility(View.VISIBLE);
                // Cancel before replacing, so at most one timer writes to the shared countdown
                // view.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                countdownTimer = new CountdownTimer(this, themeInfo.endTime, themeInfo.serverTime);
                countdownTimer.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onMenuItemSharePressed(View view) {
        // Three guards apply: the list must be loaded, the current page's info must have arrived,
        // and its URL must be non-empty.
        if (themeData == null) {
            LOG.d("load not finished yet, can't execute share action");
            return;
        }

        if (themeInfos.get(currentPosition) == null) {
            return;
        }

        if (TextUtils.isEmpty(((ThemeInfo) themeInfos.get(currentPosition)).url)) {
            LOG.d("share url is emtpy, do nothing!");
        } else {
            try {
                // These channel ids are the ones handled in onShareOptionSelected. A channel added
                // here needs a matching case there.
                ShareChannel[] channels1 = new ShareChannel[] { ShareDialog.getChannel(4),
                        ShareDialog.getChannel(5), ShareDialog.getChannel(2) };
                ShareChannel[] channels2 = new ShareChannel[] { ShareDialog.getChannel(1),
                        ShareDialog.getChannel(8), ShareDialog.getChannel(7) };

                ShareDialog dialog = new ShareDialog(this, "分享到", channels1, channels2, this);
                dialog.show();
            } catch (Exception e) {
                LOG.d(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onShareOptionSelected(int optionId) {
        // Ids 4 and 5 both share a downloaded image and differ only in the shareType passed on. 7
        // copies the URL alone, and 8 copies the text followed directly by the URL.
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
                copyToClipboard(((ThemeInfo) themeInfos.get(currentPosition)).url);
                break;

            case 8:
                ThemeInfo info = (ThemeInfo) themeInfos.get(currentPosition);
                copyToClipboard(info.text + info.url);
                break;

            default:
                break;
        }
    }

    private void downloadShareImage(final int shareType) {
        ThemeInfo themeInfo = (ThemeInfo) themeInfos.get(currentPosition);
        ImageLoader.getInstance().loadImage(themeInfo.imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LOG.d("load image for share-to-weixin failed, " + failReason);
                UiUtil.showToast(context, "分享失败，请稍候重试");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Looks up the page that is current when the image finishes, not when it was
                // requested.
                ThemeInfo themeInfo = (ThemeInfo) themeInfos.get(currentPosition);

                ImageShareParams shareParams = new ImageShareParams();
                shareParams.text = themeInfo.text;
                shareParams.description = themeInfo.description;
                shareParams.bitmap = loadedImage;
                shareParams.url = themeInfo.url;
                shareParams.shareType = shareType;
                shareParams.themeId = ((SubThemeItem) themeData.items.get(currentPosition)).themeId;
                shareParams.category = 2;
                shareParams.requestId = requestId;
                // For shareType 2 the description replaces the text.
                if (2 == shareParams.shareType) {
                    shareParams.text = shareParams.description;
                }

                ImageShare.share(context, shareParams);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    private void shareToWeixin() {
        ShareParams shareParams = new ShareParams(this);

        ThemeInfo info = (ThemeInfo) themeInfos.get(currentPosition);
        shareParams.url = info.url;
        shareParams.text = info.text;
        shareParams.imageUrl = info.imageUrl;

        shareParams.title = "今日半价";
        shareParams.description = info.description;
        shareParams.themeId = ((SubThemeItem) themeData.items.get(currentPosition)).themeId;
        shareParams.shareType = 2;
        shareParams.requestId = requestId;

        shareParams.share();
    }

    private void shareToWeibo() {
        ShareContent shareContent = new ShareContent();

        ThemeInfo info = (ThemeInfo) themeInfos.get(currentPosition);
        shareContent.text = info.text;
        shareContent.description = info.description;
        shareContent.type = "weibo_type";
        shareContent.themeId = ((SubThemeItem) themeData.items.get(currentPosition)).themeId;
        shareContent.shareType = 2;
        shareContent.imageUrl = info.imageUrl;
        shareContent.sourceId = "4";
        shareContent.url = info.url;

        ShareManager.share(shareContent);
        ShareManager.dispatch();
    }

    @Override
    public void d(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    /**
     * Records the new current page, then shows or hides the countdown from that page's cached
     * info. If that info has not arrived yet, the layout is left as it is and onItemLoaded sets it
     * on arrival.
     */
    @Override
    public void a_(int position) {
        currentPosition = position;

        ThemeInfo themeInfo = (ThemeInfo) themeInfos.get(currentPosition);
        if (themeInfo != null) {
            if (themeInfo.endTime > themeInfo.serverTime) {
                countdownLayout.setVisibility(View.VISIBLE);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                countdownTimer = new CountdownTimer(this, themeInfo.endTime, themeInfo.serverTime);
                countdownTimer.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        }

        // Uses the same one-based number as onResume.
        String tabPosition = String.valueOf(position + 1);
        EventReporter.sendEvent(this, "click", "theme", subjectId, "", tabPosition);
    }

    @Override
    public void b(int position) {
    }

    /**
     * Builds the countdown line with the number runs in the countdown color and each unit
     * character in the small size. It returns null when the hour part is negative, so callers must
     * handle null.
     */
    private SpannableString buildCountdownText(long millisecondsUntilFinished) {
        long hourUntilFinished;
        long minuteUntilFinished;
        long secondsUntilFinished;

        long[] countdowns = TimeUtils.splitCountdown(millisecondsUntilFinished);
        hourUntilFinished = countdowns[0];
        minuteUntilFinished = countdowns[1];
        secondsUntilFinished = countdowns[2];
        if (hourUntilFinished < 0) {
            return null;
        }

        int hourLength = (hourUntilFinished + "").length();
        int minuteLength = (minuteUntilFinished + "").length();
        int secondsLength = (secondsUntilFinished + "").length();
        String time = "距离结束还有 " + hourUntilFinished + "时" + minuteUntilFinished + "分"
                + secondsUntilFinished + "秒";
        SpannableString spanStr;
        spanStr = new SpannableString(time);
        // Example: 2 h 5 min 30 s gives "距离结束还有 2时5分30秒", and index is 7. The hour is [7,8), "时"
        // [8,9), minutes [9,10), "分" [10,11), seconds [11,13) and "秒" [13,14). Each unit is one
        // character, hence every "+ 1".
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
        // Any exception in the hit tests yields false, for example a null fragment.
        try {
            float x = ev.getX();
            float y = ev.getY();
            if (ViewHitUtils.isInView(tabIndicator, x, y)) {
                // The tab strip passes the gesture only when it is scrolled to x 0.
                return tabIndicator.getScrollX() == 0;
            }

            if (ViewHitUtils.isInView(viewPager, x, y)) {
                ThemePagerAdapter adapter = (ThemePagerAdapter) viewPager.b();
                ProductListFragment fragment = (ProductListFragment) adapter
                        .a(viewPager.c());
                // Inside the pager the list must be at or above its top and c() must be 0.
                return fragment.getListView().getScrollPosition() <= 0
                        && viewPager.c() == 0;
            }
        } catch (Exception e) {
            return false;
        }
        // Touches outside both views always pass.
        return true;
    }
}
