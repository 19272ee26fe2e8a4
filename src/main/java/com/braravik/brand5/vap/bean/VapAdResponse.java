/*
 * Holds the ad list of a theme. The list starts empty rather than null, so iterating over a fresh
 * response needs no null check.
 */
package com.braravik.brand5.vap.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of a theme, in the order they show.
 */
public class VapAdResponse {
    public List<AdInfo> data = new ArrayList<>();

    /**
     * One banner: its picture and the link a tap opens. Two ads are the same when both match, so an
     * unchanged banner list is not shown again.
     */
    public static class AdInfo {
        public String bannerImg;
        public String bannerUrl;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof AdInfo)) {
                return false;
            }
            AdInfo other = (AdInfo) o;
            // TextUtils.equals treats two nulls as equal, so two ads with no picture and the same
            // link match.
            return TextUtils.equals(bannerImg, other.bannerImg) && TextUtils.equals(bannerUrl, other.bannerUrl);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: a null field counts as 0, so equal ads always have the same
            // hash, which hash-based collections rely on.
            return (bannerImg == null ? 0 : bannerImg.hashCode()) * 31 + (bannerUrl == null ? 0 : bannerUrl.hashCode());
        }

        @Override
        public String toString() {
            return "AdInfo{bannerImg=" + bannerImg + ", bannerUrl=" + bannerUrl + "}";
        }
    }
}
