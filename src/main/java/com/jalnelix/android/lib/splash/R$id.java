package com.jalnelix.android.lib.splash;

public final class R$id {
    /**
     * View IDs looked up in splash_layout by SplashImageView.init. They must match the layout.
     */
    public static final int default_image = 2131690454;
    public static final int splash_image = 2131690455;
}
