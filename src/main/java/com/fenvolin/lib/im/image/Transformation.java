package com.fenvolin.lib.im.image;

import android.graphics.Bitmap;

/**
 * Maps a source bitmap to the bitmap to be displayed.
 */
public interface Transformation {

    Bitmap transform(Bitmap source);
}
