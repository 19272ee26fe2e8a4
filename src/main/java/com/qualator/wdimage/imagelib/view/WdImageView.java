/*
 * Image view that loads by url: load is loadWithListener without a listener, and loadWithListener
 * hands the parsed uri, this view, the listener and a new ViewFetcher to FetchRequestBuilder and
 * fetches at once. Both constructors pass straight through to SimpleDraweeView.
 */
package com.qualator.wdimage.imagelib.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.qualator.wdimage.imagelib.fetch.FetchRequestBuilder;
import com.qualator.wdimage.imagelib.fetch.ViewFetcher;

/**
 * Drawee view of the image library: placeholder, fade and scale come from its hierarchy (XML
 * attributes or setHierarchy); load runs the url through FetchRequestBuilder and ViewFetcher, so CDN
 * urls are sized from the layout and the pipeline's memory and disk caches answer repeated loads.
 * Fresco must be initialized (ImageComponent.init) before one is created.
 */
public class WdImageView extends SimpleDraweeView {

    public WdImageView(Context context) {
        super(context);
    }

    public WdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        loadWithListener(url, null);
    }

    /**
     * An empty url has no scheme, which ViewFetcher ignores, so the view keeps what it shows.
     */
    public void loadWithListener(String url, ControllerListener<ImageInfo> listener) {
        // Null and empty urls both become Uri.EMPTY, which keeps null away from Uri.parse, since
        // that would throw.
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        // A null listener is passed through as is, and each call builds a new request and a new
        // fetcher.
        FetchRequestBuilder.of(uri)
                .setDraweeView(this)
                .setControllerListener(listener)
                .setFetchBehavior(new ViewFetcher())
                .build()
                .fetch();
    }
}
