/*
 * Mutable image request holding the URL, placeholder resource, target size, reload flag and an
 * optional bitmap transformation.
 */
package com.fenvolin.lib.im.image;

public class ImageRequest2 {
  public String url;
  public int placeholder;
  public int width;
  public int height;
  public boolean forceReload = false;
  public Transformation transformation;

  /**
   * Leaves placeholder at 0 and the URL and transformation at null, unlike the builder, which
   * defaults placeholder to the picwall drawable.
   */
  public ImageRequest2() {
  }

  /**
   * Copies every builder field, so later builder changes do not affect this request.
   */
  public ImageRequest2(ImageRequestBuilder2 builder) {
    this.url = builder.url;
    this.placeholder = builder.placeholder;
    this.width = builder.width;
    this.height = builder.height;
    this.forceReload = builder.forceReload;
    this.transformation = builder.transformation;
  }
}
