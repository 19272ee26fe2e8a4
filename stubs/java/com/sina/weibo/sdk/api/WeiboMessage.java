package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): a post of one object.
 */
public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
