/*
 * Holds the share arguments captured in startShare and acts on messages posted by the image
 * callback. Code 100 runs the share with the downloaded bitmap. Code 101 finishes the activity and
 * shows a download-failed toast.
 */
package com.qualator.share.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualator.share.interfaces.ShareHandler;
import com.qualator.share.util.ShareUtil;

class ShareActivityHandler extends Handler {

    final ShareActivity activity;
    final Context context;
    final ShareHandler channel;
    final String title, content, jumpUrl, imageUrl, reportType, reportMore, requestId;

    ShareActivityHandler(ShareActivity activity, Context context, ShareHandler channel, String title, String content,
                                String jumpUrl, String imageUrl, String reportType, String reportMore, String requestId) {
        this.activity = activity;
        this.context = context;
        this.channel = channel;
        this.title = title;
        this.content = content;
        this.jumpUrl = jumpUrl;
        this.imageUrl = imageUrl;
        this.reportType = reportType;
        this.reportMore = reportMore;
        this.requestId = requestId;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // msg.obj carries the downloaded bitmap, which performShare uses as both image and
                // thumbnail.
                Bitmap bitmap = (Bitmap) msg.obj;
                // Both cases do nothing once the activity is finishing, so a message arriving
                // after the activity closed does not share again or show a stray toast.
                if (!activity.isFinishing()) {
                    activity.performShare(context, channel,
                            title, content, jumpUrl, imageUrl, bitmap, reportType, reportMore, requestId);
                }
                break;
            case 101:
                if (!activity.isFinishing()) {
                    activity.finish();
                    ShareUtil.makeToast(activity, "下载图片失败，请再试一下", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
