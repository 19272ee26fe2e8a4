/*
 * Serves images that the app's image library already holds in its disk cache, so the WebView does
 * not download them again. matchResource asks ImageCacheManager for the cached file. Because the
 * answer comes through a callback, the calling thread blocks on lock until the callback sets done.
 * Only URLs whose path ends in a known image extension are considered, and only while the image
 * switch is on.
 */
package com.qualator.phoenix.matcher;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.qualator.phoenix.config.FeatureSwitches;
import com.qualator.wdimage.imagelib.cache.ImageCacheManager;
import com.qualator.wdimage.imagelib.callback.CacheCheckCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ImageResourceMatcher can match image resources
 */

public class ImageResourceMatcher extends AbstractResourceMatcher {

    private static final String TAG = "ImageResourceMatcher";

    /**
     * Monitor shared by matchResource and the callback. done[0] is written and waited on under it,
     * so a notify that comes before the wait is not lost.
     */
    private final Object lock = new Object();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public WebResourceResponse matchResource(WebView webView, final String url, WebResourceRequest request) {
        WebResourceResponse response = null;
        if (null != url && isImageUrl(url) && FeatureSwitches.isImageEnabled()) {
            // One-element arrays let the anonymous callback write results into locals, which must
            // be effectively final to be captured.
            final WebResourceResponse[] responses = new WebResourceResponse[1];
            final boolean[] done = new boolean[1];
            ImageCacheManager.getInstance().checkInDiskCache(webView.getContext(), Uri.parse(url), new CacheCheckCallback<String>() {
                @Override
                public void onResult(boolean cached, String path) {
                    Log.i(TAG, "url:" + url);
                    if (cached) {
                        try {
                            File file = new File(path);
                            if (file.exists()) {
                                Log.e(TAG, "getImage");
                                responses[0] = new WebResourceResponse("image/*", "utf-8", new FileInputStream(file));
                            } else {
                                Log.i(TAG, "cann't getImage");
                            }
                        } catch (Exception e) {
                            // Waking waiters here before done is set does no harm, because the
                            // wait loop checks done again and keeps waiting.
                            releaseLock();
                            e.printStackTrace();
                        }
                    } else {
                        Log.i(TAG, "cann't getImage");
                    }
                    synchronized (lock) {
                        done[0] = true;
                    }
                    releaseLock();
                }
            });
            //判断responses是否被赋值，是的话直接返回responses。
            if (responses[0] != null) {
                // This covers the case where the callback already ran inside checkInDiskCache, so
                // the result returns without taking the lock.
                return responses[0];
            }
            //上述判断为否则进入锁的逻辑。
            synchronized (lock) {
                try {
                    if (responses[0] != null) {
                        releaseLock();
                    }
                    Log.i(TAG, "lock lock");
                    // Looping on done, rather than waiting once, handles wakeups that arrive
                    // before the callback finishes. Once done is true, responses[0] holds the file
                    // response or null.
                    while (!done[0]) {
                        lock.wait();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            response = responses[0];
        }

        return response;
    }

    final void releaseLock() {

        synchronized (lock) {
            Log.i(TAG, "release lock");
            lock.notifyAll();
        }
    }

    /**
     * The URL path is lowercased before matching and excludes the query, so a path /p/a.PNG from a
     * URL with a query still counts as an image.
     */
    private boolean isImageUrl(String resource) {
        String path = getUriPath(resource);
        if (!TextUtils.isEmpty(path)) {
            Pattern pattern = Pattern.compile(".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png|.webp|.WEBP)$");
            Matcher matcher = pattern.matcher(path.toLowerCase());
            return matcher.find();
        }
        return false;
    }

    /**
     * Returns null for an empty URL or for one that fails to parse.
     */
    private String getUriPath(String url) {
        try{
            if (!TextUtils.isEmpty(url)) {
                return Uri.parse(url).getPath();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
