/*
 * Shares a link to QQ through the Tencent SDK, using the same validation and background-thread
 * pattern as QZoneSharer. Title, summary, image URL, target URL and app name go into one Bundle
 * along with fixed req_type and cflag values. shareToQQ then runs on a new thread, and SDK
 * callbacks go to the ShareListener as onComplete, onError and onCancel.
 */
package com.qualator.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareUtil;

public class QqSharer extends AbstractSharer
{
    ShareListener listener;
    /**
     * Recreated on each share from the application context.
     */
    Tencent tencentApi;

    static
    {
        // never runs; only references Predicate
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public String getChannel()
    {
        return ShareUtil.qqChannel;
    }

    @Override
    public void setListener(ShareListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean isAvailable()
    {
        // Always reports this channel as unavailable.
        return false;
    }

    @Override
    protected boolean doShare(final Context context, final ShareContent content)
    {
        // True means the worker thread was started. The outer catch only covers creating and
        // starting the thread, so errors in the share itself never change the result.
        boolean sucess = false;
        // Same checks as QZoneSharer: an empty title or a jumpUrl that is not http(s) logs a
        // warning and returns false.
        if (TextUtils.isEmpty(content.shareTitle))
        {
            logger.warn("title cannot be empty!");
        }
        else if (TextUtils.isEmpty(content.jumpUrl)
                || !URLUtil.isNetworkUrl(content.jumpUrl))
        {
            logger.warn("invalid targetUrl! at least starts with 'http(s)'");
        }
        else
        {
            final Bundle params = new Bundle();
            params.putString("title", content.shareTitle);
            params.putString("summary", content.shareDescription);
            // The image URL is always sent as a single string, with no check of the installed QQ
            // version.
            params.putString("imageUrl", content.imageUrl);
            params.putString("targetUrl", content.jumpUrl);
            params.putString("appName", ShareUtil.appName);
            params.putInt("req_type", 1);
            params.putInt("cflag", 2);

            tencentApi = Tencent.createInstance(ShareUtil.qqAppId,
                    context.getApplicationContext());
            try
            {
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // A context that is not an Activity makes the cast fail inside the
                            // thread. That failure, and any SDK exception, is swallowed with no
                            // log and no listener call.
                            tencentApi.shareToQQ((Activity) context, params,
                                    new IUiListener()
                                    {
                                        @Override
                                        public void onComplete(Object response)
                                        {
                                            // The listener field is read when the callback fires,
                                            // so a listener set after doShare still receives the
                                            // result.
                                            if (listener != null)
                                            {
                                                listener.onComplete(response);
                                            }
                                        }

                                        @Override
                                        public void onError(UiError error)
                                        {
                                            if (listener != null)
                                            {
                                                listener.onError(error);
                                            }
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            if (listener != null)
                                            {
                                                listener.onCancel();
                                            }
                                        }
                                    });
                        }
                        catch (Exception ex)
                        {
                            // ignored
                        }

                    }
                }.start();
                sucess = true;
            }
            catch (Exception e)
            {
                if (LogConfig.isEnabled())
                {
                    logger.warn("share to qq error.", e);
                }
            }
        }

        return sucess;
    }

}
