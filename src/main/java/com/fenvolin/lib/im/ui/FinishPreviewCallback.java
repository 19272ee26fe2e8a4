/*
 * Image load callback for the preview screen that calls resizeImageView on the activity after both
 * success and failure, so sizing runs however the load ends. The activity is held weakly, and the
 * call is skipped once the activity has been collected.
 */
package com.fenvolin.lib.im.ui;

import com.fenvolin.lib.im.image.LoadCallback;

import java.lang.ref.WeakReference;

class FinishPreviewCallback implements LoadCallback {

    private WeakReference<IMImgMsgPreviewActivity> activityRef;

    public FinishPreviewCallback(IMImgMsgPreviewActivity activity) {
        this.activityRef = new WeakReference<IMImgMsgPreviewActivity>(activity);
    }

    @Override
    public void onSuccess() {
        IMImgMsgPreviewActivity activity = activityRef.get();
        if (activity != null) {
            activity.resizeImageView();
        }
    }

    @Override
    public void onError() {
        IMImgMsgPreviewActivity activity = activityRef.get();
        if (activity != null) {
            activity.resizeImageView();
        }
    }

}
