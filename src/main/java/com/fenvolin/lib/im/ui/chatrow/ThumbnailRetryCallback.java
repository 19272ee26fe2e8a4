package com.fenvolin.lib.im.ui.chatrow;

import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.im.image.LoadCallback;

class ThumbnailRetryCallback implements LoadCallback {
    final ImageRow owner;
    final ImageHolder holder;
    final ImageRequest2 request;
    /**
     * Starts at 1, and passing this same instance on each reload shares the count across calls. So
     * onError triggers at most one reload.
     */
    private int retriesLeft;

    // Always false; only makes this class reference Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ThumbnailRetryCallback(ImageRow imageRow, ImageHolder holder, ImageRequest2 request) {
        this.owner = imageRow;
        this.holder = holder;
        this.request = request;
        retriesLeft = 1;
    }

    // Called when the thumbnail fails to load; retries while attempts are left.
    @Override
    public void onError() {
        if (retriesLeft > 0) {
            --retriesLeft;
            owner.logger.debug("load thumb image fail,and retry ,has left retry times is :" + retriesLeft);
            // Reuses the same holder and request, so the reload targets the URL tagged in
            // bindReceivedPicture.
            owner.loadThumbnail(holder, request, this);
        }
    }

    // Called when the thumbnail has loaded.
    @Override
    public void onSuccess() {
        holder.progress.setVisibility(View.GONE);
    }
}
