/*
 * Opens the image preview activity when an image is tapped. It passes the preview URL, the
 * thumbnail URL and whether the message was received, then plays a scale animation for the
 * transition.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.ImageMsgBody;
import com.fenvolin.lib.im.ui.IMImgMsgPreviewActivity;

class ImagePreviewClickListener implements View.OnClickListener {

    final ImageRow owner;
    final ImageMsgBody body;
    final IMMessage message;

    // Always false; only makes this class reference Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ImagePreviewClickListener(ImageRow owner, ImageMsgBody body, IMMessage message) {
        this.owner = owner;
        this.body = body;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(v.getContext(), IMImgMsgPreviewActivity.class);
        it.putExtra("imgUrl", body.getPreviewPicUrl());
        it.putExtra("thumbImgUrl", body.getThumbnailsUrl());

        // Any direction other than 1 (sent) counts as received, so direction 2 and any unexpected
        // value both pass true.
        it.putExtra("isreceive", !(message.mMsgDirect == 1));

        // The context is cast to Activity for the transition call, so the clicked view must belong
        // to an Activity.
        v.getContext().startActivity(it);
        ((Activity) v.getContext()).overridePendingTransition(R.anim.lib_im_anima_scale_in, R.anim.lib_im_anim_scale_out);
    }
}
