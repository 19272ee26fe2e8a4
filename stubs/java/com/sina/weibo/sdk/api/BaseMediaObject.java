package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): the common fields of a shared
 * object (a web page, a text, an image).
 */
public abstract class BaseMediaObject {

    public String actionUrl;

    public String identify;

    public String title;

    public String description;

    public byte[] thumbData;
}
