/*
 * The contract a pull-to-refresh list uses to drive its footer: show or hide it, set its state and
 * offset, and read back its offset, refresh height and whether it loads on click.
 */
package com.fenvolin.widget.pulltorefresh;

import android.view.View;

/**
 * The view below a list's last item that loads the next page. State 0: idle, 1: pulled past the
 * refresh height (release to load), 2: loading. A click-to-load footer loads when tapped or
 * reached instead of when pulled.
 */
public interface PullFooter {

    View getView();

    void enable();

    void disable();

    void setState(int state);

    void setOffset(int offset);

    int getOffset();

    int getRefreshHeight();

    boolean isClickToLoad();

    /**
     * Back to idle, not pulled.
     */
    void reset();
}
