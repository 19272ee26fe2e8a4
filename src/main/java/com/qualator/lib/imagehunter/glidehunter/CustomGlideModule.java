/*
 * Glide module that swaps Glide's default disk cache for GlideDiskCache while Glide is being
 * built. registerComponents adds nothing, so Glide's default components stay in place.
 */
package com.qualator.lib.imagehunter.glidehunter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

public class CustomGlideModule implements GlideModule {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new GlideDiskCache(context));
    }

    @Override
    public void registerComponents(Context context, Registry registry) {
        //暂不处理
    }
}
