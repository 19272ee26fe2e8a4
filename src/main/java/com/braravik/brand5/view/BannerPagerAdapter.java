/*
 * Pager adapter that creates a new BannerAdView for each ad position it is asked for and removes
 * that view when the pager discards the page.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.vap.bean.VapAdResponse;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, so clearAds also empties the list the caller passed in; null means zero
     * pages.
     */
    private List<VapAdResponse.AdInfo> ads;

    private String tag;

    private String pageName;

    private Context context;

    public BannerPagerAdapter(Context context, List<VapAdResponse.AdInfo> ads, String tag,
            String pageName) {
        this.ads = ads;
        this.tag = tag;
        this.pageName = pageName;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    public List<VapAdResponse.AdInfo> getAds() {
        return ads;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, as returned from instantiateItem, so an identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call builds a new view with the adapter's tag and page name, binds the ad at this
        // index and starts loading its banner image.
        BannerAdView view = new BannerAdView(context, tag, pageName);
        VapAdResponse.AdInfo info = ads.get(position);
        view.setAdInfo(info);

        ImageUtils.loadImage(view, info.bannerImg);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void clearAds() {
        if (ads != null) {
            ads.clear();
            notifyDataSetChanged();
        }
    }
}
