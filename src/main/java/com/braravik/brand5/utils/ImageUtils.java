/*
 * Thin static entry points for loading images, either into a WdImageView or, with no view, through
 * a fetch request that reports to a callback.
 */
package com.braravik.brand5.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;
import com.qualator.wdimage.imagelib.fetch.CallbackFetcher;
import com.qualator.wdimage.imagelib.fetch.FetchRequestBuilder;
import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * 图片相关处理
 *
 */

public class ImageUtils {

    static {
        // 永远不会执行，仅保留对Predicate的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void loadImage(WdImageView imageView, String uri) {

        // Null or empty URIs and a null view are ignored rather than passed to the view.
        if (!TextUtils.isEmpty(uri) && imageView != null) {
            imageView.load(uri);
        }
    }

    public static void loadImageWithListener(WdImageView imageView, String uri, ControllerListener<ImageInfo> controllerListener) {
        if (imageView != null) {
            // Unlike loadImage, the URI is not checked here, so a null or empty value reaches the
            // view as it is.
            imageView.loadWithListener(uri, controllerListener);
        }

    }

    public static void loadImageWithCallback(String uri, ImageLoadCallback callback) {

        if (!TextUtils.isEmpty(uri)) {

            Uri theUri = Uri.parse(uri);

            // Builds a one-off request with a CallbackFetcher and starts it at once; the method
            // returns nothing, so the outcome reaches the caller through the callback.
            FetchRequestBuilder.of(theUri).setCallBack(callback)
                    .setFetchBehavior(new CallbackFetcher()).build().fetch();

        }
    }
}
