/*
 * Holds the image loader and URL resolver in static fields shared by the whole process. init sets
 * both, and the getters return null until it runs. defaultRequest builds a request with the given
 * size and the default placeholder.
 */
package com.fenvolin.lib.im.image;

import com.fenvolin.lib.im.R;

public class ImageConfig {
  private static ImageLoader loader;
  private static UrlResolver urlResolver;
  
  public static void init(ImageLoader loader,
                           UrlResolver urlResolver) {
    ImageConfig.loader = loader;
    ImageConfig.urlResolver = urlResolver;
  }

  public static ImageLoader getLoader() {
    return loader;
  }

  public static UrlResolver getUrlResolver() {
    return urlResolver;
  }


  public static ImageRequest2 defaultRequest(String url, int width, int height) {
    return new ImageRequestBuilder2().width(width).height(height).
        placeholder(R.drawable.im_picwall_default).url(url).build();
  }
}
