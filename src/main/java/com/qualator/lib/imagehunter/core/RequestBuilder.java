/*
 * Fluent contract for one image request: placeholder, error and load return the builder, and into
 * ends the chain by loading into a view.
 */
package com.qualator.lib.imagehunter.core;

import android.widget.ImageView;

import com.android.internal.util.Predicate;

public interface RequestBuilder {
    boolean LOADED = onClassLoad();

    static boolean onClassLoad() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    RequestBuilder placeholder(int resId);

    RequestBuilder error(int resId);

    RequestBuilder load(String url);

    void into(ImageView into);
}
