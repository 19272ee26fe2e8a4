/*
 * Fluent builder for ImageRequest2: each setter returns the same builder, so calls can be chained,
 * and build copies the current fields into a new request. forceReload and transformation have no
 * setter here and stay false and null unless assigned directly from this package.
 */
package com.fenvolin.lib.im.image;

import com.fenvolin.lib.im.R;

public class ImageRequestBuilder2 {
    String url;
    int width;
    int height;
    boolean forceReload = false;
    int placeholder = R.drawable.im_picwall_default;
    Transformation transformation;

    public ImageRequestBuilder2() {

    }

    public ImageRequestBuilder2 placeholder(int resid) {
        this.placeholder = resid;
        return this;
    }

    public ImageRequestBuilder2 url(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestBuilder2 width(int width) {
        this.width = width;
        return this;
    }

    public ImageRequestBuilder2 height(int height) {
        this.height = height;
        return this;
    }

    public ImageRequest2 build() {
        return new ImageRequest2(this);
    }
}
