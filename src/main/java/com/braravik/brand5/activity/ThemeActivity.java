package com.braravik.brand5.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.fragment.ProductListFragment;
import com.braravik.brand5.fragment.ProductListHost;
import com.braravik.brand5.model.ApiRequest;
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
import com.braravik.brand5.util.TimeUtils;
import com.braravik.brand5.stats.EventReporter;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-theme screen with one product list for the id from the intent. Share data and the
 * countdown come from the most recent ThemeInfo.
 */
public class ThemeActivity extends BaseActivity implements ProductListHost, OnShareOptionListener {
    static final Logger2 LOG = LoggerFactory.getLogger(ThemeActivity.class.getSimpleName());

    private String subjectName;
    String themeId;

    private String imageUrl;
    String shareUrl;
    String shareText;
    String shareDescription;
    /**
     * Cleared when a request is created and set when its ThemeInfo arrives, so sharing is refused
     * while a request is in flight.
     */
    private boolean dataLoaded;

    TextView countdownText;
    View countdownLayout;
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
            // Finishes without a subject id. The fragment and countdown views are set up only when
            // the id is present.
            if (TextUtils.isEmpty(themeId)) {
                LOG.d("subject id is required!");
                finish();
            } else {
                setTitle(subjectName);
                // The fragment arguments are the theme id and title from the intent, plus listType
                // 1.
                Bundle params = new Bundle();
                params.putString("themeId", themeId);
                params.putString("themeTitle", subjectName);
                params.putInt("listType", 1);
                ProductListFragment productListFragment = new ProductListFragment();
                productListFragment.g(params);

                f().a()
                    .b(R.id.product_list_layout, productListFragment, "product_list_fragment_tag")
                    .a();
                countdownText = (TextView) findViewById(R.id.text_time_countdown);
                countdownLayout = findViewById(R.id.theme_countdown_layout);
            }
        } else {
            LOG.d("intent is required!");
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
        // "" + themeId turns a null id into the text "null" rather than throwing.
        EventReporter.reportEventWithLabel(this, "open", "theme", "" + themeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer was built with this activity; cancelling it stops further ticks after
        // destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public Map getRequestParams(int position) {
        // Position is ignored: every request asks for the one theme from the intent.
        Map params = new HashMap();
        params.put("themeId", themeId);
        params.put("istheme", "0");
        return params;
    }

    @Override
    public ApiRequest createRequest(Context context, Map params, Message msg) {
        // Reset here so sharing stays disabled until the new response reaches onItemLoaded.
        dataLoaded = false;
        return new ThemeInfoRequest(context, params, msg);
    }

    @Override
    public void onItemLoaded(int requestCode, Object data, int position) {
        dataLoaded = true;

        ThemeInfo themeInfo = (ThemeInfo) data;
        shareUrl = themeInfo.url;
        // Only non-empty URLs get the source tag, joined with '&'. For example "…?id=1" with
        // themeId 42 becomes "…?id=1&fr=theme_42".
        if (!TextUtils.isEmpty(shareUrl)) {
            shareUrl = shareUrl + "&fr=theme_" + themeId;
        }

        imageUrl = themeInfo.imageUrl;

        shareText = themeInfo.text;
        shareDescription = themeInfo.description;

        // The countdown shows only while the response's end time is ahead of its server time;
        // otherwise the layout is hidden.
        if (themeInfo.endTime > themeInfo.serverTime) {
            countdownLayout.setVisibility(View.VISIBLE);

            // Cancel the previous timer so a reload leaves only one running.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            countdownTimer = new ThemeCountdownTimer(this, themeInfo.endTime, themeInfo.serverTime);
            countdownTimer.start();
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
    }

    public void onMenuItemSharePressed(View view) {
        // Sharing needs a loaded response and a non-empty URL; otherwise it only logs.
        if (!dataLoaded) {
            LOG.d("load not finished yet, can't execute share action");
        } else {
            if (TextUtils.isEmpty(shareUrl)) {
                LOG.d("share url is emtpy, do nothing!");
            } else {
                try {
                    // Channel ids must match the cases in onShareOptionSelected.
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
    }

    @Override
    public void onShareOptionSelected(int optionId) {
        // 4 and 5 share a downloaded image with shareType 1 or 2. 7 copies the URL, and 8 copies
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

            case 8:
                copyToClipboard(shareText + shareUrl);
                break;

            default:
                break;
        }
    }

    private void downloadShareImage(final int shareType) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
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
                ImageShareParams shareParams = new ImageShareParams();
                shareParams.text = shareText;
                shareParams.description = shareDescription;
                shareParams.bitmap = loadedImage;
                shareParams.url = shareUrl;
                shareParams.shareType = shareType;
                shareParams.themeId = themeId;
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

        shareParams.url = shareUrl;
        shareParams.text = shareText;
        shareParams.imageUrl = imageUrl;
        shareParams.title = "今日半价";
        shareParams.description = shareDescription;
        shareParams.themeId = themeId;
        shareParams.shareType = 2;
        shareParams.requestId = requestId;

        shareParams.share();
    }

    private void shareToWeibo() {
        ShareContent shareContent = new ShareContent();
        shareContent.text = shareText;
        shareContent.description = shareDescription;
        shareContent.themeId = themeId;
        shareContent.type = "weibo_type";
        shareContent.shareType = 2;
        shareContent.imageUrl = imageUrl;
        shareContent.url = shareUrl;
        shareContent.sourceId = "4";

        ShareManager.share(shareContent);
        ShareManager.dispatch();
    }

    /**
     * Colors the number runs and shrinks each unit character. It returns null when the hour part
     * is negative, so callers must handle null.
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
        // Example: 2 h 5 min 30 s gives "距离结束还有 2时5分30秒", and index is 7. The spans cover hour
        // [7,8), "时" [8,9), minutes [9,10), "分" [10,11), seconds [11,13) and "秒" [13,14).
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
}
