/*
 * Callback given the old and new vertical scroll offsets on each scroll change.
 */
package com.fenvolin.widget;

public interface ScrollChangeListener {

    public void onScrolled(int oldY, int newY);
}
