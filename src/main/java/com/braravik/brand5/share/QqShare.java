/*
 * Builds and sends a link share to QQ or to QQ Zone from public fields the caller sets after
 * construction. shareToQq checks the title and target URL, appends a separator and a per-channel
 * wfr parameter to targetUrl, packs a Bundle and calls the SDK on a new thread. On success it
 * shows a toast and uploads the encoded URL through ShareData, and it reports a share event when
 * id and channel are set. shareToQzone packs a similar Bundle with the image as a one-item list
 * and only logs the outcome.
 */
package com.braravik.brand5.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.lib.log.Logger2;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * QQ&空间等分享工具类
 */
public class QqShare {

    Tencent qzoneApi;

    static final Logger2 logger = LogHolder.getLogger();
    /**
     * Static, so one auth instance is created on the first construction and shared by every later
     * QqShare, while the QQ Zone client in qzoneApi is created anew for each instance.
     */
    private static QQAuth qqApi;

    Activity activity;
    QQShare qqShareApi;

    /**
     * Used with channel and statsTag only for the share event in shareToQq; an empty id or a
     * channel of 0 or less skips that event.
     */
    public String id;

    /**
     * 渠道标识
     */
    public int channel;

    /**用于其他数据上报*/
    public String statsTag;

    /**目标链接，不能为空*/
    public String targetUrl = "";

    /**分享消息标题，不能为空*/
    public String title = "";

    /**分享消息图片*/
    public String imageUrl = "";

    /**App名称*/
    public String appName = "";

    /**分享消息正文*/
    public String summary = "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Fills appName from the activity and builds the QQ share client from the shared auth token,
     * so only the share content is left for the caller to set.
     */
    public QqShare(Activity activity) {
        this.activity = activity;

        if (qqApi == null) {
            qqApi = QQAuth.createInstance("YOUR_QQ_APP_ID", AppUtil.getAppContext());
        }
        appName = AppUtil.getAppName(activity);
        qqShareApi = new QQShare(this.activity, qqApi.getQQToken());
        qzoneApi = Tencent.createInstance("YOUR_QQ_APP_ID", AppUtil.getAppContext());
    }

    /**
     * Returns early with only a log line when title or targetUrl is null or empty. targetUrl is
     * rewritten in place, so a second call on the same instance appends a separator to the already
     * rewritten URL.
     */
    public void shareToQq() {
        if (TextUtils.isEmpty(title)) {
            logger.error("title is required!");
            return;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            logger.error("target url is required!");
            return;
        }

        int wpos = targetUrl.indexOf('?');
        if (wpos == -1) {
            targetUrl = targetUrl + '?';
        } else if (!targetUrl.endsWith("&")) {
            targetUrl = targetUrl + "&";
        }
        if (!targetUrl.contains("wfr=")) {
            switch (channel) {
                case 1:
                    targetUrl = targetUrl + "&wfr=riKPXfHH";
                    break;
                case 2:
                    targetUrl = targetUrl + "&wfr=8TzuSDu8";
                    break;
                case 3:
                    targetUrl = targetUrl + "&wfr=bG19ruD0";
                    break;
                case 5:
                    targetUrl = targetUrl+"&wfr=4LL59fCS";
                    break;
            }
        }

        if (!URLUtil.isNetworkUrl(targetUrl)) {
            logger.error("invalid target url!");
        }
        // The Bundle holds copies of the current field values, but onComplete below reads
        // targetUrl from this instance at callback time rather than from the Bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("appName", appName);
        // Logs through toString, which shows the rewritten targetUrl.
        logger.debug("start to share to qq, params=" + this);
        // A new thread is started on every call; any exception from the SDK call or the event
        // report is caught and logged there, so it never reaches the caller.
        new Thread(){
            @Override
            public void run() {
                try {
                    qqShareApi.shareToQQ(activity, bundle, new IUiListener() {
                        @Override
                        public void onError(UiError error) {
                            logger.error("share to qq failed, exception=" + error.errorMessage);
                            UiUtil.showToast(activity, error.errorMessage);
                        }

                        @Override
                        public void onCancel() {
                            logger.debug("share to qq canceled");
                        }

                        @Override
                        public void onComplete(Object response) {
                            logger.debug("share to qq successfully");
                            UiUtil.showToast(activity, activity.getString(R.string.shared));

                            // UTF-8 encodes the current targetUrl and uploads it with flag "qq";
                            // if encoding threw, data would stay null and still be uploaded.
                            if (!TextUtils.isEmpty(targetUrl)) {
                                ShareData data = new ShareData();
                                data.flag = "qq";
                                try {
                                    data.data = URLEncoder.encode(targetUrl, "UTF-8");
                                } catch (UnsupportedEncodingException ex) {
                                }
                                data.upload(activity);
                            }
                        }
                    });

                    // Runs once shareToQQ returns, whatever the listener later reports; statsTag
                    // is sent as the source and the channel as its decimal string.
                    if (!TextUtils.isEmpty(id) && channel > 0) {
                        EventReporter.sendEvent(activity,
                                                "share",
                                                "qq",
                                                id,
                                                statsTag,
                                                "" + channel);
                    }

                } catch (Exception e) {
                    logger.error(Log.getStackTraceString(e));
                }
            }
        }.start();
    }

    /**
     * Unlike shareToQq, checks neither title nor targetUrl and leaves targetUrl unchanged; only a
     * null summary is replaced with an empty string.
     */
    public void shareToQzone() {
        // QQ空间
        if (summary == null) {
            summary = "";
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("appName", appName);
        // The Zone share takes its images as a list, so the single imageUrl is wrapped, even when
        // it is empty.
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(imageUrl);
        bundle.putStringArrayList("imageUrl", urls);

        logger.debug("start to share to qzone, params=" + this);
        new Thread() {
            @Override
            public void run() {
                try {
                    qzoneApi.shareToQzone(activity, bundle, new IUiListener() {
                        @Override
                        public void onError(UiError error) {
                            logger.error("share to qzone failed, exception=" + error.errorMessage);
                            UiUtil.showToast(activity, error.errorMessage);
                        }

                        @Override
                        public void onCancel() {
                            logger.debug("share to qzone canceled");
                        }

                        @Override
                        public void onComplete(Object response) {
                            logger.debug("share to qzone successfully");
                        }
                    });
                } catch (Exception e) {
                    logger.error(Log.getStackTraceString(e));
                }
            }
        }.start();
    }

    /**
     * Lists the share content for the debug logs; id, channel and statsTag are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[appName=").append(appName).append(", title=").append(title);
        sb.append(", summary=").append(summary).append(", imageUrl=").append(imageUrl);
        sb.append(", targetUrl=").append(targetUrl);
        sb.append("]");
        return sb.toString();
    }
}
