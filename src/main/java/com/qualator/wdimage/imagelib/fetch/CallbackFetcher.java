/*
 * Loads an image through Fresco's pipeline and hands the decoded Bitmap to an ImageLoadCallback
 * instead of a view. fetch turns the FetchRequest into a Fresco ImageRequest. Network URIs are
 * rewritten by ImageUrlUtils.buildUrl and recorded in the component's primary map. Other URIs keep
 * their form and may get ResizeOptions. The pipeline result then goes to an anonymous subscriber
 * on the UI thread, which forwards it to the callback.
 */
package com.qualator.wdimage.imagelib.fetch;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.cache.ImageCacheManager;
import com.qualator.wdimage.imagelib.cache.ImageStatsReporter;
import com.qualator.wdimage.imagelib.cache.ImageUrlUtils;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;

public class CallbackFetcher implements FetchStrategy {

    @Override
    public void fetch(FetchRequest fetchRequest) {
//        对于图片链接


        final Uri uri = fetchRequest.getUri();
        final ImageLoadCallback callback = fetchRequest.getCallBack();
        final String scheme = UriUtil.getSchemeOrNull(uri);
        // A scheme and a callback are both required. ViewFetcher returns quietly in the same case,
        // but this path throws, so a request built without setCallBack fails here at once.
        if (scheme == null || callback == null) {
            throw new UnsupportedOperationException("Unsupported image url: " + uri + "callBack:" + callback);
        }

        ImageRequest imageRequest;
        String newUrl;
        // No ResizeOptions are passed on this branch. The width and height reach
        // ImageUrlUtils.buildUrl inside the ImgUrlFormat instead.
        if (UriUtil.isNetworkUri(uri)) {
            newUrl = ImageUrlUtils.buildUrl(fetchRequest.getDraweeView(), uri, fetchRequest.getUrlFormat());
            imageRequest = RequestFactory.buildRequest(Uri.parse(newUrl), fetchRequest.getRequestLevel(), fetchRequest.getPriority(), null, fetchRequest.isAutoRotateEnabled(), fetchRequest.getPostprocessor());
            // The primary map links the rewritten URL back to the original one.
            // WdOkHttpNetworkFetcher later reads it with the pipeline URI, which is this rewritten
            // URL, so it can report the original address.
            ImageComponent.getInstance().getPrimaryHeaderMap().put(newUrl, uri.toString());

            if (ImageCacheManager.getInstance().isInBitmapMemoryCache(Uri.parse(newUrl))
                    || ImageCacheManager.getInstance().isInEncodedMemoryCache(Uri.parse(newUrl))) {
                ImageStatsReporter.reportCacheMiss(uri.toString(), newUrl, "1");
            }

            if (ImageComponent.getInstance().isDebug()) {
                Log.e("FetchImgForCallback", "old url:" + fetchRequest.getUri().toString() + " |new url:" + newUrl);
            }
        } else {
            ResizeOptions resizeOptions = null;
            // Both sides must be positive. With width 200 and height 0, for example, no
            // ResizeOptions are built and the image is decoded at full size.
            if (fetchRequest.getWidth() > 0 && fetchRequest.getHeight() > 0) {
//                        resize
                resizeOptions = new ResizeOptions(fetchRequest.getWidth(), fetchRequest.getHeight());
            }
            imageRequest = RequestFactory.buildRequest(fetchRequest.getUri(), fetchRequest.getRequestLevel(), fetchRequest.getPriority(), resizeOptions, fetchRequest.isAutoRotateEnabled(), fetchRequest.getPostprocessor());
            if (ImageComponent.getInstance().isDebug()) {
                Log.e("FetchImgForCallback", "imageUrl:" + fetchRequest.getUri().toString());
            }
        }

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The caller context is null and the data source is not kept, so the subscriber below is
        // the only consumer of the result.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        // UiThreadImmediateExecutorService runs these methods on the main thread, directly when
        // the caller is already there, so the callback may touch views.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap, as for a result that is not a static bitmap, produces no
                // callback. Fresco closes the image reference once this method returns, so a
                // callback that keeps the bitmap after onSuccess must copy it.
                if (bitmap != null) {
                    callback.onSuccess(uri.toString(), bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The cause is logged only in debug mode and only when Fresco supplied one.
                if (ImageComponent.getInstance().isDebug() && dataSource.getFailureCause() != null) {
                    Log.e("FetchImgForCallback", "Failed Reason:" + dataSource.getFailureCause().getMessage());
                }
                callback.onStart(uri.toString());
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onFailure(uri.toString());
            }

        }, UiThreadImmediateExecutorService.getInstance());

    }
}
