package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): a web page card.
 */
public class WebpageObject extends BaseMediaObject {
}
