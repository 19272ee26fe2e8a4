/*
 * Lets a list use its own header and footer types; DefaultPullViewFactory gives the stock ones.
 */
package com.fenvolin.widget.pulltorefresh;

import android.content.Context;

/**
 * Makes the header and footer a pull-to-refresh list starts with.
 */
public interface PullViewFactory {

    PullHeader createHeaderView(Context context);

    PullFooter createFooterView(Context context);
}
