/*
 * Adapts Glide's RequestListener to LoadListener. A failure passes the model and GlideException
 * through unchanged, and a success maps Glide's DataSource onto Origin. Both callbacks return
 * false, so Glide still applies its normal result or error image to the target. A null listener is
 * accepted and turns both callbacks into no-ops.
 */
package com.qualator.lib.imagehunter.glidehunter.listener;

import android.support.annotation.Nullable;

import com.android.internal.util.Predicate;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qualator.lib.imagehunter.Origin;
import com.qualator.lib.imagehunter.core.LoadListener;

public class RequestListenerAdapter<R> implements RequestListener<R> {

    private LoadListener listener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public RequestListenerAdapter(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        if (listener != null) {
            listener.onFailure(model, e);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        if (listener != null) {
            // NETWORK is the default, so any DataSource not matched below, such as REMOTE, is
            // reported as NETWORK. Both kinds of disk cache map to DISK_CACHE.
            Origin origin = Origin.NETWORK;
            if (DataSource.MEMORY_CACHE == dataSource) {
                origin = Origin.MEMORY_CACHE;
            } else if (DataSource.RESOURCE_DISK_CACHE == dataSource
                    || DataSource.DATA_DISK_CACHE == dataSource) {
                origin = Origin.DISK_CACHE;
            } else if (DataSource.LOCAL == dataSource) {
                origin = Origin.LOCAL;
            }
            listener.onSuccess(model, resource, origin);
        }
        return false;
    }
}
