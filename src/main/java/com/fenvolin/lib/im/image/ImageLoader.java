/*
 * Loads an image request into an ImageView and reports the outcome through a callback.
 */
package com.fenvolin.lib.im.image;

import android.widget.ImageView;

public interface ImageLoader extends ViewCreator<ImageView> {

    void load(ImageView imageView, ImageRequest2 imageRequest, LoadCallback callback);

}
