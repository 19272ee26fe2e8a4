/*
 * Identity transformation for preview pages: transform returns the bitmap it is given, so the
 * image is shown unchanged.
 */
package com.fenvolin.lib.im.ui;

import android.graphics.Bitmap;

import com.fenvolin.lib.im.image.Transformation;

class PreviewImageTransform implements Transformation {

    final PreviewPagerAdapter owner;

    PreviewImageTransform(PreviewPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

}
