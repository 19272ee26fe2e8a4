/*
 * Identity transformation for grid thumbnails: transform hands back the same bitmap it receives,
 * so loaded images are shown unchanged.
 */
package com.fenvolin.lib.im.ui;

import android.graphics.Bitmap;

import com.fenvolin.lib.im.image.Transformation;

class ChooseImageTransform implements Transformation {

    final ChooseImageAdapter2 owner;

    ChooseImageTransform(ChooseImageAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

}
