/*
 * Implements RequestBuilder on top of Glide. A builder wraps a Glide RequestManager obtained from
 * the given context or activity, gathers placeholder and error ids in one RequestOptions and
 * remembers one image source. into() then assembles the Glide request and starts it. The builder's
 * state is mutable, so reusing one instance carries over earlier options and the last source.
 */
package com.qualator.lib.imagehunter.glidehunter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.qualator.lib.imagehunter.core.LoadListener;
import com.qualator.lib.imagehunter.core.RequestBuilder;
import com.qualator.lib.imagehunter.glidehunter.listener.RequestListenerAdapter;

import java.io.File;

public class GlideRequestBuilder implements RequestBuilder {

    private RequestManager requestManager;

    private boolean useBitmap = true;
    private LoadListener listener;

    /**
     * One RequestOptions is shared by every into() call on this builder, so placeholder and error
     * settings persist across loads.
     */
    private RequestOptions requestOptions;

    /**
     * Only one source is used per load: into() checks url first, then uri, file and resId.
     */
    private File file;
    private Uri uri;
    private String url;
    private int resId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GlideRequestBuilder(Context context) {
        requestManager = Glide.with(context);
        requestOptions = new RequestOptions();
    }

    public GlideRequestBuilder(FragmentActivity activity) {
        requestManager = Glide.with(activity);
        requestOptions = new RequestOptions();
    }

    @Override
    public RequestBuilder placeholder(int resId) {
        requestOptions.placeholder(resId);
        return this;
    }

    @Override
    public RequestBuilder error(int resId) {
        requestOptions.error(resId);
        return this;
    }

    @Override
    public RequestBuilder load(String url) {
        if (uri != null) {
            uri = null;
        }
        if (file != null) {
            file = null;
        }
        if (resId != 0) {
            resId = 0;
        }
        this.url = url;
        return this;
    }

    @Override
    public void into(ImageView into) {
        // Declared with the raw Glide RequestBuilder type because the bitmap and drawable branches
        // produce different generic types.
        com.bumptech.glide.RequestBuilder builder;
        // A listener is wrapped in RequestListenerAdapter so Glide's callbacks reach the
        // LoadListener with an Origin attached.
        if (listener != null) {
            if (useBitmap) {
                builder = requestManager.asBitmap().listener(new RequestListenerAdapter(listener));
            } else {
                builder = requestManager.asDrawable().listener(new RequestListenerAdapter(listener));
            }
        } else {
            if (useBitmap) {
                builder = requestManager.asBitmap();
            } else {
                builder = requestManager.asDrawable();
            }
        }

        // A resId of 0 counts as unset, so a source is chosen only when it is non-null or
        // non-zero.
        if (url != null) {
            builder.load(url)
                    .apply(requestOptions)
                    .into(into);
        } else if (uri != null) {
            builder.load(uri)
                    .apply(requestOptions)
                    .into(into);
        } else if (file != null) {
            builder.load(file)
                    .apply(requestOptions)
                    .into(into);
        } else if (resId != 0) {
            builder.load(resId)
                    .apply(requestOptions)
                    .into(into);
        } else {
            builder.load("")
                    .apply(requestOptions)
                    .into(into);
        }
    }
}
