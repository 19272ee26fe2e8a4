/*
 * Shows one product list for the theme id in the intent and acts as that list's RequestListener,
 * supplying its request params and receiving each theme reply. onRequestSuccess copies the reply's
 * share fields into activity fields and starts or hides the countdown, and the share menu and
 * channel handlers read those fields. getRequestParams clears dataLoaded and onRequestSuccess sets
 * it, so the share dialog is offered only between a reply and the next request. The countdown text
 * is built here and pushed by a nested timer bound to this activity.
 */
package com.braravik.brand5.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.account.AbstractCountdown;
import com.braravik.brand5.bean.GetThemeResult;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.ui.fragment.ProductListFragment;
import com.braravik.brand5.ui.presenter.RequestListener;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.TimeUtils;
import com.braravik.brand5.stats.EventReporter;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.HashMap;

/**
 * Single-theme screen with one product list for the id from the intent. Share data and the
 * countdown come from the most recent theme reply (GetThemeResult).
 */
public class ThemeActivity extends BaseActivity implements RequestListener, OnShareClickListener {
    static final Logger2 LOG = LoggerFactory.getLogger(ThemeActivity.class.getSimpleName());

    private String subjectName;
    /**
     * Required, or the screen closes. It is sent with every request and appended to the share URL.
     */
    String themeId;

    /**
     * imageUrl, shareUrl, shareText and shareDescription hold the latest reply's share data and
     * stay null until the first reply arrives.
     */
    private String imageUrl;
    String shareUrl;
    String shareText;
    String shareDescription;
    /**
     * Cleared when a request's params are taken and set when its reply arrives, so sharing is
     * refused while a request is in flight.
     */
    private boolean dataLoaded;

    TextView countdownText;
    View countdownLayout;
    /**
     * One timer at a time: it is replaced on each reply that has a future end time and cancelled
     * in onDestroy.
     */
    private ThemeCountdownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_theme);

        subjectName = "主题";

        Intent intent = getIntent();
        if (intent != null) {
            subjectName = intent.getStringExtra("subjectName");
            themeId = intent.getStringExtra("subjectId");
            // An empty subjectId closes the screen before the fragment or the countdown views are
            // set up.
            if (TextUtils.isEmpty(themeId)) {
                LOG.debug("subject id is required!");
                finish();
            } else {
                setTitle(subjectName);
                // The fragment gets the theme id, the title and listType 1 as arguments. No page
                // index is passed, because there is only one list.
                Bundle params = new Bundle();
                params.putString("themeId", themeId);
                params.putString("themeTitle", subjectName);
                params.putInt("listType", 1);
                ProductListFragment productListFragment = new ProductListFragment();
                productListFragment.setArguments(params);

                // replace puts the list into the container. commit schedules the transaction, so
                // the fragment is attached later rather than on this line.
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.product_list_layout, productListFragment, "product_list_fragment_tag")
                    .commit();
                countdownText = (TextView) findViewById(R.id.text_time_countdown);
                countdownLayout = findViewById(R.id.theme_countdown_layout);
            }
        } else {
            LOG.debug("intent is required!");
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_title_menu_user_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the theme id as the event label each time the screen comes to the front.
        EventReporter.reportEventWithLabel(this, "open", "theme", "" + themeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from reaching this activity's views once it is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * The product list takes these params for each request it sends (ShopApi.getTheme).
     */
    @Override
    public HashMap<String, String> getRequestParams(int position) {
        // Reset here so sharing stays disabled until the new response reaches onRequestSuccess.
        dataLoaded = false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themeId", themeId);
        params.put("istheme", "0");
        return params;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data, int position) {
        dataLoaded = true;

        GetThemeResult themeInfo = (GetThemeResult) data;
        // These fields are overwritten on every reply, so a refresh of the list changes what the
        // next share sends.
        shareUrl = themeInfo.shareUrl;
        if (!TextUtils.isEmpty(shareUrl)) {
            // The theme id is appended as an fr parameter. For example, a URL ending in ?a=1 with
            // id 42 becomes ?a=1&fr=theme_42. An empty URL stays empty and keeps the share dialog
            // closed.
            shareUrl = shareUrl + "&fr=theme_" + themeId;
        }

        imageUrl = themeInfo.shareImg;

        shareText = themeInfo.shareTitle;
        shareDescription = themeInfo.shareContent;

        // Both times come from the reply itself. When the end is not later than the server time,
        // the line is hidden and no new timer starts.
        if (themeInfo.themeEndTime > themeInfo.currentServerTimeStamp) {
            countdownLayout.setVisibility(View.VISIBLE);

            // Cancelling first keeps two timers from writing to the same text view.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            countdownTimer = new ThemeCountdownTimer(this, themeInfo.themeEndTime, themeInfo.currentServerTimeStamp);
            countdownTimer.start();
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
    }

    public void onMenuItemSharePressed(View view) {
        // The dialog opens only after a finished reply and when the share URL is non-empty.
        if (!dataLoaded) {
            LOG.debug("load not finished yet, can't execute share action");
        } else {
            if (TextUtils.isEmpty(shareUrl)) {
                LOG.debug("share url is emtpy, do nothing!");
            } else {
                try {
                    // Channel ids must match the cases in onShareSelected.
                    ShareItem[] channels1 = new ShareItem[] { ShareDialog.getItem(4),
                            ShareDialog.getItem(5), ShareDialog.getItem(2) };
                    ShareItem[] channels2 = new ShareItem[] { ShareDialog.getItem(1),
                            ShareDialog.getItem(9), ShareDialog.getItem(7) };

                    ShareDialog dialog = new ShareDialog(this, "分享到", channels1, channels2, this, 3);
                    dialog.show();
                } catch (Exception e) {
                    // Errors while building or showing the dialog are logged, and the tap is
                    // dropped.
                    LOG.debug(Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public void onShareSelected(int optionId) {
        // 4 and 5 share a downloaded image with shareType 1 or 2. 7 copies the URL, and 9 copies
        // the text followed directly by the URL.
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
                copyToClipboard(shareUrl);
                break;

            case 9:
                copyToClipboard(shareText + shareUrl);
                break;

            default:
                break;
        }
    }

    private void downloadShareImage(final int shareType) {
        // The listener reads the activity's share fields when the image arrives, so a reply that
        // lands in between changes what is shared.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed image load ends the share with a toast.
                LOG.debug("load image for share-to-weixin failed, " + failReason);
                UiUtil.showToast(context, "分享失败，请稍候重试");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ShareInfo2 shareParams = new ShareInfo2();
                shareParams.title = shareText;
                shareParams.description = shareDescription;
                shareParams.thumbnail = loadedImage;
                shareParams.jumpUrl = shareUrl;
                shareParams.shareType = shareType;
                shareParams.shareId = themeId;
                shareParams.sourceType = 2;
                // shareType 2 sends the description in place of the title.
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
        // No thumbnail is attached here, and a fixed title replaces shareText.
        ShareInfo2 shareParams = new ShareInfo2();

        shareParams.jumpUrl = shareUrl;
        shareParams.title = "今日半价";
        shareParams.description = shareDescription;
        shareParams.shareId = themeId;
        shareParams.shareType = 2;

        WeixinShare.shareToWeixin(this, shareParams);
    }

    private void shareToWeibo() {
        // Weibo gets the image as a URL rather than a downloaded bitmap.
        ShareInfo shareContent = new ShareInfo();
        shareContent.content = shareText;
        shareContent.id = themeId;
        shareContent.shareType = "weibo_type";
        shareContent.imageStr = imageUrl;
        shareContent.url = shareUrl;
        shareContent.type = "4";

        ShareAuth.setParams(shareContent);
        ShareAuth.share();
    }

    /**
     * Same layout as the sub-theme screen: the prefix, then each number followed by a
     * one-character unit. It returns null when splitDuration gives a negative hour part.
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

        int hourLength = (hourUntilFinished + "").length();
        int minuteLength = (minuteUntilFinished + "").length();
        int secondsLength = (secondsUntilFinished + "").length();
        String time = "距离结束还有 " + hourUntilFinished + "时" + minuteUntilFinished + "分"
                + secondsUntilFinished + "秒";
        SpannableString spanStr;
        spanStr = new SpannableString(time);
        // With 12 h 5 min 30 s after the 7-character prefix, the spans are hour color [7,9), unit
        // size [9,10), minutes [10,11), unit [11,12), seconds [12,14) and unit [14,15), which ends
        // at the string's length.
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

    /**
     * Ticks the page's countdown line once a second from the reply's server time to the theme's end,
     * and hides it when the time is up (or the text can't be built).
     */
    static class ThemeCountdownTimer extends AbstractCountdown {
        private final ThemeActivity activity;

        ThemeCountdownTimer(ThemeActivity activity, long endTime, long serverTime) {
            super(endTime, serverTime);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SpannableString text = activity.buildCountdownText(millisUntilFinished);
            // Null text means a negative hour part, so the line is hidden instead of updated.
            if (text == null) {
                activity.countdownLayout.setVisibility(View.GONE);
            } else {
                activity.countdownText.setText(text);
            }
        }

        @Override
        public void onFinish() {
            // The line stays hidden until a later reply with a future end time shows it again.
            activity.countdownLayout.setVisibility(View.GONE);
        }
    }
}
