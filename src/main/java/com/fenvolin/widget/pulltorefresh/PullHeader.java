/*
 * The contract a pull-to-refresh list uses to drive its header: show or hide it, set its state and
 * pull offset, and read back the offset and refresh height.
 */
package com.fenvolin.widget.pulltorefresh;

import android.view.View;

/**
 * The view a list pulls down above its first item. State 0: pulling, 1: pulled past the refresh
 * height (release to refresh), 2: refreshing. The offset is how far it is pulled, in pixels.
 */
public interface PullHeader {

    View getView();

    void enable();

    void disable();

    void setState(int state);

    void setOffset(int offset);

    int getOffset();

    /**
     * How far the header must be pulled to refresh, and the height it keeps while refreshing.
     */
    int getRefreshHeight();
}
