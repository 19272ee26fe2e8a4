/*
 * Starts a share through ShareLauncher with a completion listener, after first saving a record for
 * WeChat shares. cacheShareData stores a flag and the encoded download page URL under a key built
 * from the share id, but only for channels 4 and 5. The listener reacts only to completion,
 * showing a toast and uploading the encoded target URL through ShareData.
 */
package com.braravik.brand5.share;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.qualator.share.ShareLauncher;
import com.qualator.share.interfaces.ShareListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareHelper {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void share(final Context context, final String title, final String summary,
                             final String url, final String targetUrl,
                             final int channel, final String id, final String statsTag, final String imageStr) {
        // Runs before the share is launched, so the entry already exists when anything later looks
        // it up by id.
        cacheShareData(context, channel, id);
        // The listener is registered before share is called; every callback except onComplete does
        // nothing, and the two sent callbacks return false.
        ShareLauncher.withListener(new ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onException(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public boolean onWeiboSent(boolean result) {
                return false;
            }

            @Override
            public boolean onWechatSent(boolean result) {
                return false;
            }

            @Override
            public void onComplete(Object response) {
                // Uploads with flag "qq" whatever the channel; nothing is uploaded when targetUrl
                // is null or empty.
                UiUtil.showToast(context, context.getString(R.string.shared));

                if (!TextUtils.isEmpty(targetUrl)) {
                    ShareData data = new ShareData();
                    data.flag = "qq";
                    try {
                        data.data = URLEncoder.encode(targetUrl, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                    }
                    data.upload(context);
                }
            }
        });

        ShareLauncher.share(context, title, summary, url, targetUrl, channel, id, statsTag, imageStr);
    }

    /**
     * Channel 4 maps to flag "wx" and channel 5 to "wx_pyq"; any other channel leaves the flag
     * empty, and nothing is stored. The stored data is always the fixed download page, not the
     * share's own URL.
     */
    private static void cacheShareData(Context context, int channel, String id) {
        String targetUrl = "https://h5.example/m/banjia/down-m/index.html";
        String flag = "";

        if (channel == 4) {
            flag = "wx";
        } else if (channel == 5) {
            flag = "wx_pyq";
        }
        if (TextUtils.isEmpty(flag)) {
            return;
        }

        ShareData data = new ShareData();
        data.flag = flag;
        try {
            data.data = URLEncoder.encode(targetUrl, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }

        // The key ends with the share's id, which ShareLauncher hands on as the WeChat request's
        // transaction, under which WXEntryActivity reads the entry back (and removes it).
        String cacheKey = "share_data_cache_key-" + id;
        // Example for channel 5: the value is JSON with flag "wx_pyq" and data
        // "https%3A%2F%2Fh5.example%2Fm%2Fbanjia%2Fdown-m%2Findex.html"; a null id gives a key
        // ending in "null".
        String value = data.toString();
        StorageUtils.putString(context, cacheKey, value);
    }

    private static String appendTimestamp(String url) {
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return url + System.currentTimeMillis();
    }
}
