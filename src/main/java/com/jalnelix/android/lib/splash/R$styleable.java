package com.jalnelix.android.lib.splash;

public final class R$styleable {
    /**
     * Index of default_image within the SplashImageView array below. It stays 0 while that array
     * has one entry.
     */
    public static final int SplashImageView_default_image = 0;
    public static final int[] SplashImageView = {R$attr.default_image};
}
