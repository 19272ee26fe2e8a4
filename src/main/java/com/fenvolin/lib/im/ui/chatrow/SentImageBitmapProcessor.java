/*
 * Bitmap transformation that ImageRow attaches to sent thumbnail requests. transform hands back
 * the source bitmap untouched, and the stored owner row is not read here.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.graphics.Bitmap;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.image.Transformation;

class SentImageBitmapProcessor implements Transformation {
    final ImageRow owner;

    // Always false; only makes this class reference Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    SentImageBitmapProcessor(ImageRow imageRow) {
        this.owner = imageRow;
    }

    @Override
    public Bitmap transform(Bitmap src) {
        return src;
    }
}
