/*
 * Base image loader that completes scheme-less URLs through the resolver registered in ImageConfig
 * and then hands the request to the subclass's loadImage; createView likewise delegates to
 * newImageView.
 */
package com.fenvolin.lib.im.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

public abstract class AbstractImageLoader implements ImageLoader {
  
  @Override
  public void load(ImageView imageView, ImageRequest2 imageRequest, LoadCallback callback) {
    // A URL with no "://" counts as relative and is replaced in place on the request, with 3
    // passed as the resolver's width argument; with no resolver set, the URL is left as is.
    if (ImageConfig.getUrlResolver() != null && !TextUtils.isEmpty(imageRequest.url) && imageRequest.url.indexOf("://") == -1) {
      imageRequest.url = ImageConfig.getUrlResolver().resolveUrl(imageRequest.url, 3);
    }
    loadImage(imageView, imageRequest, callback);
  }

  @Override
  public ImageView createView(Context context) {
    return newImageView(context);
  }

  public abstract ImageView newImageView(Context context);
  
  public abstract void loadImage(ImageView imageView, ImageRequest2 imageRequest,
                                       LoadCallback callback);
}
