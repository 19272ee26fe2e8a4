/*
 * Builds the stock pieces: a DefaultPullHeader whose height follows the pull and a click-to-load
 * DefaultPullFooter. Each call makes a fresh view.
 */
package com.fenvolin.widget.pulltorefresh;

import android.content.Context;

public class DefaultPullViewFactory implements PullViewFactory {

    @Override
    public PullHeader createHeaderView(Context context) {
        return new DefaultPullHeader(context);
    }

    @Override
    public PullFooter createFooterView(Context context) {
        return new DefaultPullFooter(context);
    }
}
