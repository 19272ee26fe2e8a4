/*
 * A plain Serializable holder for the splash entries of a reply. Each entry has an image, a target
 * link, a stand time, and start, end and current times, all kept as strings.
 */
package com.jalnelix.android.lib.splash.vap.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of vgate getSimpleThemeData: the splash entries of the theme, the first one is shown.
 * Times are milliseconds and the stand time seconds, all as strings.
 */
public class SplashConfigResult implements Serializable {
    public List<SplashConfigData> data;

    public List<SplashConfigData> getData() {
        return data;
    }

    /**
     * Times stay strings, so a caller must parse them before comparing start, end and current
     * time.
     */
    public static class SplashConfigData implements Serializable {
        public String screenImg;
        public String screenUrl;
        public String screenSecond;
        public String startTime;
        public String endTime;
        public String currentTime;

        public String getScreenImg() {
            return screenImg;
        }

        public String getScreenUrl() {
            return screenUrl;
        }

        public String getScreenSecond() {
            return screenSecond;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        @Override
        public String toString() {
            // Lists all six fields; null ones print as "null".
            return "{screenImg=" + screenImg + ", screenUrl=" + screenUrl + ", screenSecond=" + screenSecond
                    + ", startTime=" + startTime + ", endTime=" + endTime + ", currentTime=" + currentTime + "}";
        }
    }
}
