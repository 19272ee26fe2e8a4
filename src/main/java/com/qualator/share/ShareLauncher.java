/*
 * Starts ShareActivity for a chosen channel. Both share overloads funnel into launchActivity,
 * which maps the channel type to a scene code and an fr source tag and appends that tag to the
 * jump URL. It copies the text, image and report fields into Intent extras and publishes any
 * static listener and callback through ShareUtil before starting the activity.
 */
package com.qualator.share;

import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.qualator.share.activity.ShareActivity;
import com.qualator.share.interfaces.FinishCallback;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareUtil;

public class ShareLauncher
{
    /**
     * Static, so a listener set through withListener stays in effect for every later share call
     * until it is replaced.
     */
    private static ShareListener listener;

    private static FinishCallback callback;

    static
    {
        // never runs; only references Predicate
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    private ShareLauncher()
    {

    }

    /**
     * Only stores the listener. The returned instance holds no state, and share must still be
     * called statically.
     */
    public static ShareLauncher withListener(ShareListener li)
    {
        listener = li;
        return new ShareLauncher();
    }

    public static void share(Context context, String title, String content,
            String imageUrl, String url, int sharedType)
    {
        // Report type, source and request id are passed as empty strings.
        launchActivity(context, title, content, imageUrl, url, sharedType,
                "", "", "");
    }

    public static void share(Context context, String title, String content,
            String imageUrl, String url, int sharedType, String type, String source, String requestId)
    {
        launchActivity(context, title, content, imageUrl, url, sharedType,
                type, source, requestId);
    }

    private static void launchActivity(Context context, String title,
            String content, String imageUrl, String url, int sharedType, String type, String source, String requestId)
 {

        String scene;
        String shareSource;
        // Unknown types return without starting anything. For example, type 2 gives scene "3" and
        // appends "&fr=qqShare". This numbering differs from SharerFactory, where 3 is QQ.
        switch (sharedType)
        {
            case 4:
                scene = "1";
                shareSource = "weixinShare";
                break;

            case 5:
                scene = "2";
                shareSource = "weixinShare";
                break;

            case 2:
                scene = "3";
                shareSource = "qqShare";
                break;

            case 3:
                scene = "4";
                shareSource = "qzoneShare";
                break;

            case 1:
                scene = "5";
                shareSource = "weiboShare";
                break;
            default:
                return;
        }

        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("image_url", imageUrl);
        // The fr parameter is always joined with "&", whatever the URL already holds, and the
        // result then goes through ShareUtil.normalizeUrl.
        url = ShareUtil
                .normalizeUrl(url + "&fr=" + shareSource);
        intent.putExtra("jump_url", url);
        intent.putExtra("scene", scene);
        intent.putExtra("reportType", type);
        intent.putExtra("reportMore", source);
        intent.putExtra("requestID", requestId);

        // When no listener is set here, ShareUtil.shareListener is left unchanged, so a listener
        // from an earlier launch can carry over.
        if (listener != null)
        {
            ShareUtil.shareListener = listener;
        }

        if (callback != null)
        {
            ShareUtil.finishCallback = callback;
        }

        // Required because Android only lets a context that is not an Activity start an activity
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
