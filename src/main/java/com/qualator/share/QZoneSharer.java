/*
 * Shares a link to QZone through the Tencent SDK. doShare checks for a title and an http(s) target
 * URL, then builds the SDK parameter Bundle. It picks the image field's format from the installed
 * QQ app's version code and calls shareToQzone on a new background thread. The result reaches the
 * ShareListener set through setListener, read when the callback fires, with complete, error and
 * cancel mapped to onResponse, onException and onCancel.
 */
package com.qualator.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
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

import java.util.ArrayList;

public class QZoneSharer extends AbstractSharer
{

    ShareListener listener;
    /**
     * Replaced by a new SDK instance on every share.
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

    public QZoneSharer()
    {

    }

    @Override
    public void setListener(ShareListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected boolean doShare(final Context context, final ShareContent content)
    {
        // Stays false only when validation fails. Once the worker thread starts, it becomes true,
        // before the share itself completes.
        boolean sucess = false;
        // An empty title, or a jumpUrl that URLUtil does not accept as http or https, stops the
        // share with a warning and no listener call.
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
            params.putInt("req_type", 1);
            params.putString("appName", ShareUtil.appName);
            params.putString("title", content.shareTitle);
            params.putString("summary", content.shareDescription);
            params.putString("targetUrl", content.jumpUrl);
            // Stays null when the QQ package is missing or the lookup throws; that case falls back
            // to a single image URL string.
            PackageInfo pi = null;
            try
            {
                pi = context.getPackageManager().getPackageInfo(
                        "com.tencent.mobileqq", 0);
            }
            catch (Exception e)
            {
                if (LogConfig.isEnabled())
                {
                    logger.warn("share to qqZone error.", e);
                }
            }
            if (pi != null)
            {

                // newer QQ versions take a list of image urls
                if (pi.versionCode >= 90)
                {
                    // An empty or null imageUrl still sends an empty list rather than leaving the
                    // key out.
                    ArrayList<String> imgs = new ArrayList<String>();
                    if (!TextUtils.isEmpty(content.imageUrl))
                    {
                        imgs.add(content.imageUrl);
                    }
                    params.putStringArrayList("imageUrl", imgs);
                }
                else
                {
                    // Single-string form; a null URL is stored in the Bundle as null.
                    String img = content.imageUrl;
                    params.putString("imageUrl", img);
                }
            }
            else
            {

                String img = content.imageUrl;
                params.putString("imageUrl", img);
            }

            // Built from the caller's context, whereas QqSharer uses the application context.
            tencentApi = Tencent.createInstance(ShareUtil.qqAppId, context);
            new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {

                        // The context must be an Activity. Otherwise the cast throws inside the
                        // thread, where it is caught and at most logged, and no listener method is
                        // called.
                        tencentApi.shareToQzone((Activity) context, params,
                                new IUiListener()
                                {
                                    @Override
                                    public void onComplete(Object response)
                                    {
                                        if (listener != null)
                                        {
                                            listener.onResponse(response);
                                        }
                                    }

                                    @Override
                                    public void onError(UiError error)
                                    {
                                        if (listener != null)
                                        {
                                            listener.onException(error);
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
                        if (LogConfig.isEnabled())
                        {
                            logger.warn("share to qqZone error.", ex);
                        }
                    }

                }
            }.start();
            sucess = true;
        }

        return sucess;
    }

    @Override
    public String getChannel()
    {
        return ShareUtil.qzoneChannel;
    }

    @Override
    public boolean isAvailable()
    {
        // Always reports this channel as unavailable.
        return false;
    }

}
