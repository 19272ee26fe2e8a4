/*
 * Image view for one banner ad that opens the ad's link on tap: web URLs go to an in-app web page
 * and other links go through the Nav router.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.vap.bean.VapAdResponse;
import com.fenvolin.nav.Nav;
import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * 轮播广告图
 */
public class BannerAdView extends WdImageView implements View.OnClickListener {
    /**
     * Ad bound by setAdInfo; while it is null a tap does nothing.
     */
    private VapAdResponse.AdInfo adInfo;

    /**
     * Page label sent with the click report.
     */
    private String pageTag;

    public BannerAdView(Context context, String tag, String pageName) {
        super(context);
        pageTag = tag;
        // 广告图片居中裁剪展示
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setOnClickListener(this);
    }

    public void setAdInfo(VapAdResponse.AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        if (adInfo != null) {
            // Only links with an http or https scheme go to WebViewActivity, loaded with a GET
            // request; anything else is treated as a route URI.
            if (adInfo.bannerUrl.startsWith("http://") || adInfo.bannerUrl.startsWith("https://")) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webview_url", adInfo.bannerUrl);
                intent.putExtra("webview_http_method", "get");
                getContext().startActivity(intent);

            } else {
                Nav.from(getContext()).prepare().toUri(adInfo.bannerUrl);
                // Only the routed path reports the click, with the ad's string form and the page
                // tag.
                if (adInfo != null) {
                    // 上报banner图的点击信息
                    EventReporter.reportBanner(getContext(), "open",
                            adInfo.toString(), pageTag);
                }
            }

        }
    }
}
