/*
 * Feeds the home ad strip's pager one full-size image per ad. Each page loads its picture through
 * ImageLoader under the "advertise" tag. A tap passes the link that AppState builds from the ad's
 * url to JumpHandler, using the context the adapter was created with.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braravik.brand5.api.InitRequest;
import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.jump.JumpHandler;
import com.braravik.brand5.model.Advertise;
import com.braravik.brand5.util.AppState;

import java.util.List;

/**
 * The top-level home page's ad strip: a page per ad that InitRequest kept, its picture; a tap opens
 * the ad's jump query. position names the strip ("0": the home page's); there is one strip.
 */
public class AdvertiseAdapter extends PagerAdapter {

	private final Context context;
	private final List<Advertise> advertises;

	/**
	 * Takes InitRequest's ad list once, at construction. getCount and instantiateItem both read
	 * that same reference.
	 */
	public AdvertiseAdapter(Context context, String position) {
		this.context = context;
		this.advertises = InitRequest.getAdvertises();
	}

	@Override
	public int getCount() {
		return advertises.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is the ImageView itself, returned as its key by instantiateItem, so the two
		// are compared by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int index) {
		final Advertise ad = advertises.get(index);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setContentDescription(ad.title);
		ImageLoader.display("advertise", ad.imageUrl, image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpHandler.jump(AppState.buildUrl(ad.url, false), context);
			}
		});
		container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int index, Object object) {
		// Removes the page view that instantiateItem added and returned as its key.
		container.removeView((View) object);
	}
}
