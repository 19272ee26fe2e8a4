/*
 * Receives a share request through Intent extras, picks a share handler for the scene and runs the
 * share. It first downloads the image when an image URL is given and the handler is available. The
 * listener and finish callback are taken from static slots in ShareUtil and cleared there.
 * Download results come back through ShareActivityImageCallback, which posts to the handler field.
 * ShareActivityHandler then calls performShare, which shares, finishes the activity and runs the
 * finish callback.
 */
package com.qualator.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.qualator.share.ShareContent;
import com.qualator.share.SharerFactory;
import com.qualator.share.interfaces.FinishCallback;
import com.qualator.share.interfaces.ShareHandler;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareUtil;
import com.qualator.wdimage.imagelib.fetch.CallbackFetcher;
import com.qualator.wdimage.imagelib.fetch.FetchRequestBuilder;

public class ShareActivity extends Activity {

    private static final Logger2 LOG = LoggerFactory.getLogger("ShareActivity");

    /**
     * Created in startShare before the image fetch starts. The image callback posts to it, so it
     * must exist before any callback fires.
     */
    Handler handler;

    ShareListener listener;
    FinishCallback finishCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            String desc = intent.getStringExtra("content");
            String url = intent.getStringExtra("jump_url");
            String imageurl = intent.getStringExtra("image_url");
            String scene = intent.getStringExtra("scene");
            String reportType = intent.getStringExtra("reportType");
            String reportMore = intent.getStringExtra("reportMore");
            String requestID = intent.getStringExtra("requestID");

            // Reading and then nulling the static slots makes the handoff one-shot: a later
            // ShareActivity gets null for both unless they are assigned again.
            listener = ShareUtil.shareListener;
            ShareUtil.shareListener = null;
            finishCallback = ShareUtil.finishCallback;
            ShareUtil.finishCallback = null;
            // scene 为 6、7 时分别转为 1、2，并把 url 置为空字符串
            if ("6".equals(scene)) {
                scene = "1";
                url = "";
            } else if ("7".equals(scene)) {
                scene = "2";
                url = "";
            }
            startShare(this, parseScene(scene), imageurl, title, desc, url, reportType, reportMore, requestID);
        } else {
            finish();
        }
    }

    /**
     * Only the strings "1" through "5" map to their numbers; null or any other value gives -1.
     */
    private int parseScene(String scene) {
        if ("1".equals(scene)) {
            return 1;
        } else if ("2".equals(scene)) {
            return 2;
        } else if ("3".equals(scene)) {
            return 3;
        } else if ("4".equals(scene)) {
            return 4;
        } else if ("5".equals(scene)) {
            return 5;
        }
        return -1;
    }

    /**
     * start share request
     */
    private void startShare(final Context context, int channel, String imageurl,
                                  final String title, final String desc, final String url,
                                  final String reportType, final String reportMore, final String requestId) {

        final ShareHandler sharer = new SharerFactory().createSharer(channel);
        // When the factory returns no handler, the activity closes without sharing or calling the
        // finish callback.
        if (sharer == null) {
            finish();
            return;
        }
        if (listener != null) {
            Log.e("shareactivity", "shareactivity");
            sharer.setListener(listener);
        }

        handler = new ShareActivityHandler(this, context,
                sharer, title,
                desc, url, imageurl,
                reportType, reportMore, requestId);
        // With no image URL, or a handler reporting itself unavailable, sharing runs at once with
        // a null bitmap and skips the download.
        if (TextUtils.isEmpty(imageurl) || !sharer.isAvailable()) {
            performShare(context, sharer, title, desc, url, imageurl, null, reportType, reportMore, requestId);
        } else {
            try {
                ShareActivityImageCallback imageCallback = new ShareActivityImageCallback(this);
                FetchRequestBuilder.of(Uri.parse(imageurl))
                        .setCallBack(imageCallback).setFetchBehavior(new CallbackFetcher()).build().fetch();
            } catch (Exception exception) {
                finish();
                LOG.error("WdImageFetch", exception);
                ShareUtil.makeToast(this, "下载图片失败，请再试一下", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Maps reportType to shareType, reportMore to requestId and requestID to shareId. It passes
     * the same bitmap as both image and thumbnail. The share result is not checked, so the
     * activity finishes and the finish callback runs either way.
     */
    final void performShare(Context context, ShareHandler handler, String title, String content,
                            String url, String imageUrl, Bitmap image,
                            String reportType, String reportMore, String requestID) {
        ShareContent shareInfo = new ShareContent();
        shareInfo.shareType = reportType;
        shareInfo.requestId = reportMore;
        shareInfo.shareId = requestID;
        shareInfo.shareTitle = title;
        shareInfo.shareDescription = content;
        shareInfo.jumpUrl = url;
        shareInfo.imageUrl = imageUrl;
        shareInfo.image = image;
        shareInfo.thumbnail = image;
        handler.share(context, shareInfo);

        Log.e("shareInfo", "" + shareInfo.toString());

        finish();
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

}
