package com.qualator.share.interfaces;

/**
 * Defines a callback what ShareActivity# finish do
 */
public interface FinishCallback {

    /**
     * Called after ShareActivity#finish()
     */
    public void onFinish();
}
