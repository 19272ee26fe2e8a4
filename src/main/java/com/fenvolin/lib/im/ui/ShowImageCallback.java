/*
 * Load callback for a preview page that, on failure only, shows the image view and hides the
 * loading view. It first checks that the holder still exists and that its image view still carries
 * this path as its tag, so a page reused for another path is left alone.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;

import com.fenvolin.lib.im.image.LoadCallback;

import java.lang.ref.WeakReference;

class ShowImageCallback implements LoadCallback {

    private WeakReference<PreviewItemHolder> holderRef;
    private String tag;

    public ShowImageCallback(PreviewItemHolder holder, String tag) {
        this.holderRef = new WeakReference<PreviewItemHolder>(holder);
        this.tag = tag;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        PreviewItemHolder holder = holderRef.get();
        if (holder != null && tag != null && tag.equals(holder.imageView.getTag())) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }

}
