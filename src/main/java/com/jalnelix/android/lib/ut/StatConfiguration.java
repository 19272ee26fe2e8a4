/*
 * Holds the analytics settings built through Builder; application, appKey and traceCrash are fixed
 * once built, while enable and debug stay mutable so shutdown can switch collection off and
 * persist the change.
 */
package com.jalnelix.android.lib.ut;

import android.app.Application;
import android.support.annotation.NonNull;

public final class StatConfiguration {
    public final Application application;
    public final String appKey;
    public final boolean traceCrash;
    public boolean enable;
    public boolean debug;

    /**
     * Copies the builder's values, so later builder calls do not change this instance.
     */
    StatConfiguration(Builder builder) {
        this.application = builder.application;
        this.appKey = builder.appKey;
        this.traceCrash = builder.traceCrash;
        this.enable = builder.enable;
        this.debug = builder.debug;
    }

    public static class Builder {
        Application application;
        String appKey;
        /**
         * Defaults: crash tracing and collection on, debug off; appKey stays null unless set.
         */
        boolean traceCrash = true;
        boolean enable = true;
        boolean debug = false;


        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setTraceCrash(boolean traceCrash) {
            this.traceCrash = traceCrash;
            return this;
        }

        public Builder setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        /**
         * Can be called repeatedly; each call gives a separate configuration.
         */
        public StatConfiguration build() {
            return new StatConfiguration(this);
        }
    }
}
