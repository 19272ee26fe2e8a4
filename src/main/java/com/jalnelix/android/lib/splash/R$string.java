package com.jalnelix.android.lib.splash;

public final class R$string {
    /**
     * String resource ID. The value must match the packaged resources.
     */
    public static final int app_name = 2131230754;
}
