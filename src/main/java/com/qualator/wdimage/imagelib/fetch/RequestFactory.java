/*
 * Translates the fetchers' settings into a Fresco ImageRequest. Both fetchers call buildRequest,
 * which maps each argument onto ImageRequestBuilder.
 */
package com.qualator.wdimage.imagelib.fetch;

import android.net.Uri;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequest.RequestLevel;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

public class RequestFactory {

    /**
     * A null resizeOptions or postprocessor leaves that feature off. requestLevel is the lowest
     * level Fresco may reach, so any level other than FULL_FETCH never touches the network.
     */
    public static ImageRequest buildRequest(Uri uri, RequestLevel requestLevel, Priority priority, ResizeOptions resizeOptions, boolean autoRotate, Postprocessor postprocessor) {
        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(requestLevel)
                .setRequestPriority(priority)
                .setResizeOptions(resizeOptions)
                .setAutoRotateEnabled(autoRotate)
                .setPostprocessor(postprocessor)
                .build();
    }

}
