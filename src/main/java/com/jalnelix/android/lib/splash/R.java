package com.jalnelix.android.lib.splash;

public final class R {

    public static final class attr {
        /**
         * Attribute resource ID read by SplashImageView. It must match the packaged resources.
         */
        public static final int default_image = 2130772177;
    }

    public static final class id {
        /**
         * View IDs looked up in splash_layout by SplashImageView.init. They must match the layout.
         */
        public static final int default_image = 2131690454;
        public static final int splash_image = 2131690455;
    }

    public static final class layout {
        /**
         * Layout inflated into SplashImageView. The ID must match the packaged resources.
         */
        public static final int splash_layout = 2130968851;
    }

    public static final class string {
        /**
         * String resource ID. The value must match the packaged resources.
         */
        public static final int app_name = 2131230754;
    }

    public static final class styleable {
        /**
         * Index of default_image within the SplashImageView array below. It stays 0 while that array
         * has one entry.
         */
        public static final int SplashImageView_default_image = 0;
        public static final int[] SplashImageView = {R.attr.default_image};
    }
}
