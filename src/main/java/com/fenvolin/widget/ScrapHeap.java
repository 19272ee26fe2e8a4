/*
 * Pool of spare item views to recycle, obtain and clear.
 */
package com.fenvolin.widget;

import android.view.View;

public interface ScrapHeap {

    public void recycle(View view);

    public View obtain();

    public void clear();
}
