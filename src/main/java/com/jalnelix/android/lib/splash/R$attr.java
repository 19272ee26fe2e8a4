package com.jalnelix.android.lib.splash;

public final class R$attr {
    /**
     * Attribute resource ID read by SplashImageView. It must match the packaged resources.
     */
    public static final int default_image = 2130772177;
}
