/*
 * Loads an image into a DraweeView by giving the view a new Fresco controller for the request. The
 * ImageRequest is built as in CallbackFetcher: network URIs are rewritten with
 * ImageUrlUtils.buildUrl and recorded in the primary map. The view's controller is then replaced,
 * after which the view drives loading and display and the request's ControllerListener receives
 * the results.
 */
package com.qualator.wdimage.imagelib.fetch;

import android.net.Uri;
import android.util.Log;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.cache.ImageCacheManager;
import com.qualator.wdimage.imagelib.cache.ImageStatsReporter;
import com.qualator.wdimage.imagelib.cache.ImageUrlUtils;

public class ViewFetcher implements FetchStrategy {

    @Override
    public void fetch(FetchRequest fetchRequest) {

        String newUrl;
        final Uri uri = fetchRequest.getUri();
        DraweeView draweeView = fetchRequest.getDraweeView();
        final String scheme = UriUtil.getSchemeOrNull(uri);
        // A missing scheme or view makes the call a silent no-op, so nothing is shown and no
        // listener is notified.
        if (scheme == null || draweeView == null) {
            return;
        }
        ImageRequest imageRequest;
        if (UriUtil.isNetworkUri(uri)) {
            newUrl = ImageUrlUtils.buildUrl(fetchRequest.getDraweeView(), uri, fetchRequest.getUrlFormat());
            imageRequest = RequestFactory.buildRequest(Uri.parse(newUrl), fetchRequest.getRequestLevel(), fetchRequest.getPriority(), null, fetchRequest.isAutoRotateEnabled(), fetchRequest.getPostprocessor());
            // The rewritten URL is mapped to the original so that the network fetcher can report
            // the original address for this download.
            ImageComponent.getInstance().getPrimaryHeaderMap().put(newUrl, uri.toString());

            if (ImageCacheManager.getInstance().isInBitmapMemoryCache(Uri.parse(newUrl))
                    || ImageCacheManager.getInstance().isInEncodedMemoryCache(Uri.parse(newUrl))) {
                ImageStatsReporter.reportCacheMiss(uri.toString(), newUrl, "1");
            }

            if (ImageComponent.getInstance().isDebug()) {
                Log.e("FetchImgForView", "old url:" + uri.toString() + " |new url:" + newUrl);
            }
        } else {
            ResizeOptions resizeOptions = null;
            // Width and height shape decoding only on this branch, and only when both are
            // positive.
            if (fetchRequest.getWidth() > 0 && fetchRequest.getHeight() > 0) {
//                        resize
                resizeOptions = new ResizeOptions(fetchRequest.getWidth(), fetchRequest.getHeight());
            }
            imageRequest = RequestFactory.buildRequest(uri, fetchRequest.getRequestLevel(), fetchRequest.getPriority(), resizeOptions, fetchRequest.isAutoRotateEnabled(), fetchRequest.getPostprocessor());
            if (ImageComponent.getInstance().isDebug()) {
                Log.e("FetchImgForView", "url:" + uri.toString());
            }
        }

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();

        pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
        // Passing the current controller lets Fresco reuse it instead of allocating a new one, as
        // happens when a view is recycled in a list.
        pipelineDraweeControllerBuilder.setOldController(fetchRequest.getDraweeView().getController());
        pipelineDraweeControllerBuilder.setControllerListener(fetchRequest.getControllerListener());
        // Animated images start playing as soon as they are loaded.
        pipelineDraweeControllerBuilder.setAutoPlayAnimations(true);

        AbstractDraweeController controller = pipelineDraweeControllerBuilder.build();
        // The request is handed to the view here, and the view loads it while attached to a
        // window.
        fetchRequest.getDraweeView().setController(controller);
    }
}
