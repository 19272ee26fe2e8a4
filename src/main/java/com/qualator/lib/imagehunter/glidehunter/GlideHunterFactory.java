/*
 * HunterFactory backed by Glide. Each createRequest call builds a fresh GlideRequestBuilder, so no
 * request state is shared between calls; the activity overload lets Glide tie the request to that
 * activity's lifecycle.
 */
package com.qualator.lib.imagehunter.glidehunter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.internal.util.Predicate;
import com.qualator.lib.imagehunter.core.HunterFactory;
import com.qualator.lib.imagehunter.core.RequestBuilder;

public class GlideHunterFactory implements HunterFactory {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public RequestBuilder createRequest(Context context) {
        return new GlideRequestBuilder(context);
    }

    @Override
    public RequestBuilder createRequest(FragmentActivity activity) {
        return new GlideRequestBuilder(activity);
    }

}
