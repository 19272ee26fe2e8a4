package com.fenvolin.lib.im.image;

/**
 * Turns a virtual image URL into a loadable one, given a width.
 */
public interface UrlResolver {

    String resolveUrl(String virtualUrl, int width);
}
