package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): a post of text, image and web
 * page together.
 */
public class WeiboMultiMessage {

    public TextObject textObject;

    public ImageObject imageObject;

    public BaseMediaObject mediaObject;
}
