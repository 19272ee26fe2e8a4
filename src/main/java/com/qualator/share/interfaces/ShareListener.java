package com.qualator.share.interfaces;

import com.tencent.tauth.UiError;

/**
 * Defines a callback what sns' share do
 */
public interface ShareListener{

    public void onStart();

    public void onCancel();

    public void onError(UiError error);

    public void onComplete(Object response);

    /**
     * call weibo interface : share
     */
    public boolean onWeiboSent(boolean isSent);

    /**
     * call wechat interface : share
     */
    public boolean onWechatSent(boolean isSent);

    public void onResponse(Object response);

    public void onException(UiError error);

}
