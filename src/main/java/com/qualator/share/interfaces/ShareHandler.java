/*
 * Defines the contract each share channel implements: attach a listener, share content, and report
 * whether sharing is possible.
 */
package com.qualator.share.interfaces;

import android.content.Context;

import com.qualator.share.ShareContent;

public interface ShareHandler {

    /**
     * Set {@link ShareListener}
     */
    public void setListener(ShareListener listener);

    /**
     * Share to channel
     */
    public boolean share(Context context, ShareContent shareInfo);

    /**
     * When this is false, ShareActivity skips the image download and shares at once.
     */
    public boolean isAvailable();

}
