/*
 * Views of one preview page; the holder itself serves as the pager's key object.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class PreviewItemHolder {
    View itemView;
    ImageView imageView;
    LinearLayout imageContainer;
    View loadingView;
}
