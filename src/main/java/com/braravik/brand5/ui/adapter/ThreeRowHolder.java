/*
 * Groups the views of a row with three image-and-title cells and a footer text. It has no
 * constructor or lookups, so its fields stay null until code elsewhere in the package assigns
 * them.
 */
package com.braravik.brand5.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.qualator.wdimage.imagelib.view.WdImageView;

class ThreeRowHolder {
    View containerOne;
    WdImageView imageOne;
    TextView titleOne;

    View containerTwo;
    WdImageView imageTwo;
    TextView titleTwo;

    View containerThree;
    WdImageView imageThree;
    TextView titleThree;

    TextView footerText;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
