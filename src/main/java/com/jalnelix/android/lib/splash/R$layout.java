package com.jalnelix.android.lib.splash;

public final class R$layout {
    /**
     * Layout inflated into SplashImageView. The ID must match the packaged resources.
     */
    public static final int splash_layout = 2130968851;
}
