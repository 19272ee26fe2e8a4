package com.fenvolin.lib.im.image;

import android.content.Context;

/**
 * Generic factory producing a view of type T for a Context.
 */
public interface ViewCreator<T> {

    T createView(Context context);
}
