package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): the text of a post.
 */
public class TextObject extends BaseMediaObject {

    public String text;
}
