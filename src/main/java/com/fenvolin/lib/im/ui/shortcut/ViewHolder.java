/*
 * Holds the views of one shortcut message row, which ShortCutMessageAdapter.getView looks up once
 * and keeps in the row's tag so that recycled rows can reuse them.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;

class ViewHolder {
    final ShortCutMessageAdapter adapter;
    TextView contentView;
    TextView editView;
    TextView deleteView;
    View editContainer;
    View deleteContainer;
    View rightItemContainer;

    static {
        // Never runs; only references the Predicate class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ViewHolder(ShortCutMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
